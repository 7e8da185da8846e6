/*
 * Sets local alarms on the AlarmController singleton and starts their scheduled work by hand, then
 * waits for the shadowed NotificationManager to hold the notification. The checks cover the
 * message text and the tap intent. The sign-in step must come first because the alarm type is
 * built from the signed-in user's id. The launcher class name must be set before the notification
 * is built, since the tap intent points at it.
 */
package com.fennenex.controllers.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.fennenex.StandIn;
import com.fennenex.data.Config;
import com.fennenex.fmfootball2015.launcher.Launcher;
import com.fennenex.data.user.UserManager;
import com.fennenex.services.AlarmWorker;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Local alarms: an alarm set on AlarmController is shown by AlarmWorker as a notification when it is due. */
@RunWith(RobolectricTestRunner.class)
public class AlarmControllerTest {

    @Test
    public void aDueAlarmShowsItsMessageAsANotification() throws Exception {
        StandIn.signIn();
        Config.launcherpackage = Launcher.class.getName(); // as Launcher sets it on start
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Calendar due = Calendar.getInstance();
        // One second in the past, so the alarm is already due when its work runs.
        due.add(Calendar.SECOND, -1);

        // The type is also the work's tag, and the lookup below uses it to find the work that
        // setAlarm scheduled.
        String type = "3#" + UserManager.getInstance().getUser().getId();

        AlarmController.getInstance().setAlarm(type, due, "Energy full");
        // What the system's job service does when the scheduled job is due (Robolectric runs no jobs).
        WorkManagerImpl.getInstance(RuntimeEnvironment.getApplication())
                .startWork(WorkManager.getInstance().getWorkInfosByTag(type).get().get(0).getId().toString());

        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // The worker runs off the main thread, so this polls for up to 15 seconds, letting the
        // main looper advance 10 ms and sleeping 20 ms between checks.
        for (long end = System.currentTimeMillis() + 15_000; shown.isEmpty() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(20);
            shown = shadowOf(manager).getAllNotifications();
        }
        assertFalse("no notification", shown.isEmpty());
        assertEquals("Energy full", shadowOf(shown.get(0)).getContentText());
        // Tapping the notification targets the class set in Config.launcherpackage.
        assertEquals(Launcher.class.getName(),
                shadowOf(shown.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void eachOfTwoShownAlarmsOpensTheAppOnItsOwnMessage() throws Exception {
        StandIn.signIn();
        Config.launcherpackage = Launcher.class.getName();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Calendar due = Calendar.getInstance();
        due.add(Calendar.SECOND, -1);
        // Two alarm types with different messages, so a notification carrying the wrong message
        // would show up in the check.
        String[][] alarms = {{"3", "Energy full"}, {"2", "Job finished"}};
        for (int i = 0; i < alarms.length; i++) {
            String type = alarms[i][0] + "#" + UserManager.getInstance().getUser().getId();
            AlarmController.getInstance().setAlarm(type, due, alarms[i][1]);
            WorkManagerImpl.getInstance(RuntimeEnvironment.getApplication())
                    .startWork(WorkManager.getInstance().getWorkInfosByTag(type).get().get(0).getId().toString());
            // Waits until alarm i's notification has arrived, which means more than i are shown,
            // before the next alarm is set and started.
            for (long end = System.currentTimeMillis() + 15_000;
                 shadowOf(manager).getAllNotifications().size() <= i && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(20);
            }
        }
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(2, shown.size());
        // Each notification's intent must carry the message of its own text in its bundle, not the
        // message of the other alarm.
        for (Notification n : shown)
            assertEquals(shadowOf(n).getContentText(), shadowOf(n.contentIntent).getSavedIntent()
                    .getBundleExtra(AlarmWorker.NOTIFICATION_BUNDLE).getString("message"));
    }
}
