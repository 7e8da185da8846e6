/*
 * Merges a freshly parsed User with the previous one: the constructor fills the new User's
 * sections and connection info from the old User wherever the payload left them null. getMixedUser
 * then returns that same, now modified, new object.
 */
package com.fennenex.data.user;

public class UserUpdater {
    private User oldUser, updatedUser;

    public UserUpdater(User oldUser, User updatedUser) {
        this.oldUser = oldUser;
        this.updatedUser = updatedUser;

        mixUsers();
    }

    // Keeps the old user's parts that the update did not include
    private void mixUsers() {
        if (updatedUser.getSections() == null) {
            updatedUser.setSections(oldUser.getSections());
        }
        // A null here also comes from the UserConnectionInfo adapter in UserManager when parsing
        // fails.
        if (updatedUser.getConnectionInfo() == null) {
            updatedUser.setConnectionInfo(oldUser.getConnectionInfo());
        }
    }

    public User getMixedUser() {
        return updatedUser;
    }
}
