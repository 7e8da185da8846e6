/*
 * Lists the notification actions together with the action strings that select them.
 */
package com.fennenex.notifications.model;

public enum NotificationActionType {

    GENERIC("GENERICO"),
    AUCTION("SUBASTA"),
    IMPROVE_PLAYER("MEJORAR"),
    FANS("SOCIOS"),
    RENEWAL("RENOVACION");

    private String value;

    NotificationActionType(String value) {
        this.value = value;
    }

    /**
     * Matches the action string exactly and case-sensitively; null or unknown input falls back to
     * GENERIC instead of returning null.
     */
    public static NotificationActionType getNotificationActionType(String stringValue) {
        NotificationActionType notificationActionTypeFound = GENERIC;
        for (NotificationActionType notificationActionType : values()) {
            if (notificationActionType.value.equals(stringValue)) {
                notificationActionTypeFound = notificationActionType;
                break;
            }
        }

        return notificationActionTypeFound;
    }
}
