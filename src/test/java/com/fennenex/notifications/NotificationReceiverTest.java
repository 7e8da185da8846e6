/*
 * Calls NotificationReceiver.onReceive directly on a plain Activity, with an intent that carries a
 * notificacion bundle. It then checks Robolectric's latest AlertDialog to tell whether a generic
 * dialog was shown.
 */
package com.fennenex.notifications;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Notification routing: a tapped notification without an action, or of an unknown one (each action's layer is in
 * BackgroundScreensTest). */
@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {

    /**
     * Builds the intent as a tapped notification delivers it: a notificacion bundle holding accion
     * and message.
     */
    private static Intent tapped(String accion) {
        Bundle notification = new Bundle();
        notification.putString("accion", accion);
        notification.putString("message", "m");
        return new Intent().putExtra("notificacion", notification);
    }

    @Test
    public void anUnknownActionShowsTheGenericDialogAndNoActionNothing() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        Intent none = tapped("");

        // An empty accion shows no dialog and leaves the bundle on the intent.
        new NotificationReceiver().onReceive(activity, none);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNotNull(none.getBundleExtra("notificacion"));

        // An unrecognized accion falls through to the generic dialog, which is left showing.
        new NotificationReceiver().onReceive(activity, tapped("OTRA"));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
