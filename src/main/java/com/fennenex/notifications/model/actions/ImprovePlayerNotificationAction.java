/*
 * Posts an UpdateImproveLayer event wrapping the notification bundle on the default EventBus for
 * registered subscribers to handle.
 */
package com.fennenex.notifications.model.actions;

import android.content.Context;
import android.os.Bundle;

import com.fennenex.busevents.improveplayer.UpdateImproveLayer;

import de.greenrobot.event.EventBus;

public class ImprovePlayerNotificationAction implements NotificationAction {
    @Override
    public void execute(Context context, Bundle notification) {
        EventBus.getDefault().post(new UpdateImproveLayer(notification));
    }
}
