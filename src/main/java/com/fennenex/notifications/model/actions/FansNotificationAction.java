/*
 * Posts an UpdateFansLayer event with the notification bundle on the default EventBus so
 * registered subscribers can react.
 */
package com.fennenex.notifications.model.actions;

import android.content.Context;
import android.os.Bundle;

import com.fennenex.busevents.fans.UpdateFansLayer;

import de.greenrobot.event.EventBus;

public class FansNotificationAction implements NotificationAction {
    @Override
    public void execute(Context context, Bundle notification) {
        EventBus.getDefault().post(new UpdateFansLayer(notification));
    }
}
