/*
 * Posts an OnRenewalsNotification event with the notification bundle on the default EventBus,
 * leaving the handling to registered subscribers.
 */
package com.fennenex.notifications.model.actions;

import android.content.Context;
import android.os.Bundle;

import com.fennenex.busevents.renewals.OnRenewalsNotification;

import de.greenrobot.event.EventBus;

public class RenewalNotificationAction implements NotificationAction {
    @Override
    public void execute(Context context, Bundle notification) {
        EventBus.getDefault().post(new OnRenewalsNotification(notification));
    }
}
