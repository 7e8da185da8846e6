/*
 * Handles a broadcast that carries a notification bundle. The bundle's action string picks a
 * NotificationAction, which then runs against that same bundle.
 */
package com.fennenex.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fennenex.notifications.model.NotificationActionFactory;
import com.fennenex.notifications.model.NotificationActionType;
import com.fennenex.notifications.model.actions.NotificationAction;

public class NotificationReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getExtras() != null && intent.getExtras().getBundle("notificacion") != null) {
			// Información de la notificación
			Bundle notification = intent.getExtras().getBundle("notificacion");

			// Click sobre la notificación
			String action = notification.getString("accion");
			// A null or empty action skips handling entirely, and the notificacion extra then
			// stays on the intent.
			if (action != null && action.length() != 0) {
				// Action strings that are not recognised resolve to GENERIC, so they show the
				// generic dialog.
				NotificationAction notificationAction = new NotificationActionFactory().createNotificationAction(NotificationActionType.getNotificationActionType(action));
				if (notificationAction != null) {
					notificationAction.execute(context, notification);
				}

				// Se borra el extra de la notificación
				intent.removeExtra("notificacion");
			}
		}
	}

}
