/*
 * Posts an UpdateFreeAgentsLayer event carrying the notification bundle on the default EventBus,
 * leaving the response to whatever subscribers are registered.
 */
package com.fennenex.notifications.model.actions;

import android.content.Context;
import android.os.Bundle;

import com.fennenex.busevents.freeagents.UpdateFreeAgentsLayer;

import de.greenrobot.event.EventBus;

public class AuctionNotificationAction implements NotificationAction {
    @Override
    public void execute(Context context, Bundle notification) {
        EventBus.getDefault().post(new UpdateFreeAgentsLayer(notification));
    }
}
