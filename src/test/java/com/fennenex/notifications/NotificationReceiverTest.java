package com.fennenex.notifications;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fennenex.busevents.fans.UpdateFansLayer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** P23 notification routing: the "accion" of a tapped notification picks its layer or dialog. */
@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {

    private final List<UpdateFansLayer> fansLayers = new ArrayList<>();

    public void onEvent(UpdateFansLayer event) {
        fansLayers.add(event);
    }

    private static Intent tapped(String accion) {
        Bundle notification = new Bundle();
        notification.putString("accion", accion);
        notification.putString("message", "m");
        return new Intent().putExtra("notificacion", notification);
    }

    @Test
    public void aFansNotificationOpensTheFansLayer() {
        EventBus.getDefault().register(this);
        Intent intent = tapped("SOCIOS");

        new NotificationReceiver().onReceive(Robolectric.setupActivity(Activity.class), intent);

        assertEquals(1, fansLayers.size());
        assertEquals("SOCIOS", fansLayers.get(0).getBundle().getString("accion"));
        assertNull(intent.getBundleExtra("notificacion"));
    }

    @Test
    public void anUnknownActionShowsTheGenericDialogAndNoActionNothing() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        Intent none = tapped("");

        new NotificationReceiver().onReceive(activity, none);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNotNull(none.getBundleExtra("notificacion"));

        new NotificationReceiver().onReceive(activity, tapped("OTRA"));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
