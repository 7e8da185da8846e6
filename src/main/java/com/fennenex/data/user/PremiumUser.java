package com.fennenex.data.user;

/**
 * Whether the user plays with a premium code, and that code.
 */
public class PremiumUser {
    private boolean isPremiumUser;
    /**
     * userCode is kept apart from the flag; nothing here ties the two together.
     */
    private String userCode;

    public boolean isPremiumUser() {
        return isPremiumUser;
    }

    public void setIsPremiumUser(boolean isPremiumUser) {
        this.isPremiumUser = isPremiumUser;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }
}
