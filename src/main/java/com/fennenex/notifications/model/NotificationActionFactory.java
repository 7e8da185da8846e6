/*
 * Maps each notification action type to its action class and builds a new instance by reflection
 * on every request, through the class's public no-argument constructor.
 */
package com.fennenex.notifications.model;

import com.fennenex.notifications.model.actions.AuctionNotificationAction;
import com.fennenex.notifications.model.actions.FansNotificationAction;
import com.fennenex.notifications.model.actions.GenericNotificationAction;
import com.fennenex.notifications.model.actions.ImprovePlayerNotificationAction;
import com.fennenex.notifications.model.actions.NotificationAction;
import com.fennenex.notifications.model.actions.RenewalNotificationAction;

import java.util.HashMap;
import java.util.Map;

public class NotificationActionFactory {
    /**
     * Holds raw Class values. Every type in NotificationActionType has an entry, filled once for
     * each factory instance.
     */
    private Map<NotificationActionType, Class> notificationActionTypeClassMap;

    public NotificationActionFactory() {
        initializeNotificationActionTypeClassMap();
    }

    private void initializeNotificationActionTypeClassMap() {
        notificationActionTypeClassMap = new HashMap<>();
        notificationActionTypeClassMap.put(NotificationActionType.GENERIC, GenericNotificationAction.class);
        notificationActionTypeClassMap.put(NotificationActionType.AUCTION, AuctionNotificationAction.class);
        notificationActionTypeClassMap.put(NotificationActionType.IMPROVE_PLAYER, ImprovePlayerNotificationAction.class);
        notificationActionTypeClassMap.put(NotificationActionType.FANS, FansNotificationAction.class);
        notificationActionTypeClassMap.put(NotificationActionType.RENEWAL, RenewalNotificationAction.class);
    }

    /**
     * Returns null instead of throwing when construction fails. That covers a class without a
     * public no-argument constructor and a type with no entry, because calling getConstructor on
     * the null lookup then fails inside the try.
     */
    public NotificationAction createNotificationAction(final NotificationActionType notificationActionType) {
        NotificationAction notificationAction = null;
        final Class notificationActionClass = notificationActionTypeClassMap.get(notificationActionType);
        try {
            notificationAction = (NotificationAction) notificationActionClass.getConstructor().newInstance();
        }
        catch (final Exception e) {
            notificationAction = null;
        }

        return notificationAction;
    }
}
