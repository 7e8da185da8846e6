package com.fennenex.core.dialogs;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;

import com.fennenex.commons.CommonActivity;
import com.fennenex.core.R;
import com.fennenex.core.dialogs.dialogbuilder.AbstractDialogBuilder;
import com.fennenex.core.dialogs.dialogbuilder.JobAccelerationBuilder;
import com.fennenex.core.jobs.jobselector.model.Job;
import com.fennenex.core.login.login.Login;
import com.fennenex.fmfootball2015.launcher.Launcher;

import gameserver.GameServer;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * On the screen the start reaches (Login), every DialogType opens its dialog as a layer on top, and
 * the dialog's close icon takes it off again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DialogBuilderImplTest {

    @Test
    public void everyDialogTypeOpensItsDialogAndItsCloseIconDismissesIt() throws Exception {
        com.fennenex.StartGame.onLauncherPort();
        GameServer.start();
        CookieSyncManager.createInstance(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Activity current = Robolectric.buildActivity(Launcher.class).setup().get();
        // Follows each started activity until Login is in front, failing once 60 seconds pass.
        for (long end = System.currentTimeMillis() + 60_000; !(current instanceof Login); ) {
            assertTrue("the start reaches Login", System.currentTimeMillis() < end);
            run(100);
            // Each started intent is taken once; one with no component starts nothing here.
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null && next.getComponent() != null)
                current = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
        }
        CommonActivity host = (CommonActivity) current;
        ViewGroup layers = host.findViewById(R.id.layer_generic);

        for (DialogType type : DialogType.values()) {
            // Layers of the same layout share an id and the first one found is removed, so a dialog
            // Login shows by itself (e.g. no connection) is cleared first.
            host.removeAllViews();
            AbstractDialogBuilder builder = new DialogBuilderImpl(host).getBuilder(type);
            // Its callers give the job before showing, as the countdown reads it.
            if (builder instanceof JobAccelerationBuilder)
                ((JobAccelerationBuilder) builder).initialize(() -> { }, new Job(new JSONObject("{\"timeToFinish\": 60}")));
            builder.show();
            run(300);

            // The layer was emptied above, so its first child is the dialog just shown.
            View dialog = layers.getChildAt(0);
            assertTrue(type + " is shown", dialog != null && dialog.isShown());
            dialog.findViewById(R.id.iv_close).performClick();
            run(300);
            // A dismissed dialog has been taken off its layer.
            assertNull(type + " is dismissed by its close icon", dialog.getParent());
        }
    }

    /**
     * Moves the main looper's clock on by millis, then sleeps briefly so other threads can catch
     * up.
     */
    private static void run(long millis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Thread.sleep(20);
    }
}
