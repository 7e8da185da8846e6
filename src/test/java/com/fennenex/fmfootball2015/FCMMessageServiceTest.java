/*
 * Calls FCMMessageService.onMessageReceived directly with built RemoteMessages and reads the
 * notifications it posts through Robolectric's NotificationManager shadow. One test checks that
 * pushes are dropped when the user has turned their action off or when the action is unknown. The
 * other checks that two shown pushes both stay and each carries its own text into its tap intent.
 */
package com.fennenex.fmfootball2015;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push: which pushes the service drops (a push that shows, and its tap, are in StartScreensTest). */
@RunWith(RobolectricTestRunner.class)
public class FCMMessageServiceTest {

    /**
     * Builds a data-only message with the accion, message and ticker keys the service reads.
     */
    private static RemoteMessage push(String accion) {
        return new RemoteMessage.Builder("stand-in@fcm.googleapis.com").addData("accion", accion)
                .addData("message", "Your offer won").addData("ticker", "Auction").build();
    }

    private static List<Notification> shown() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void aPushTheUserTurnedOffOrOfAnUnknownActionIsDropped() {
        // Stores user id 7 and turns off push_socios_7, the SOCIOS preference keyed by that same
        // id.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("last_user_id", 7).putBoolean("push_socios_7", false).apply();
        FCMMessageService service = Robolectric.buildService(FCMMessageService.class).create().get();

        service.onMessageReceived(push("SOCIOS"));
        // OTRA is not one of the actions these tests use.
        service.onMessageReceived(push("OTRA"));

        assertTrue(shown().isEmpty());
    }

    @Test
    public void eachOfTwoShownPushesOpensTheAppOnItsOwnMessage() {
        FCMMessageService service = Robolectric.buildService(FCMMessageService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("stand-in@fcm.googleapis.com").addData("accion", "GENERICO")
                .addData("message", "Training starts at six").addData("ticker", "News").build());
        service.onMessageReceived(push("GENERICO"));

        // Both notifications are still posted, so the second push did not replace the first.
        assertEquals(2, shown().size());
        for (Notification n : shown()) {
            // The last intent saved in each content PendingIntent carries the notificacion bundle.
            // Its message must equal that notification's own text, not the latest push's.
            Intent[] tap = shadowOf(n.contentIntent).getSavedIntents();
            assertEquals(n.extras.getString(Notification.EXTRA_TEXT),
                    tap[tap.length - 1].getBundleExtra("notificacion").getString("message"));
        }
    }
}
