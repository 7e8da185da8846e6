/*
 * Schedules one-off AlarmWorker runs. For a type string it packs the input the worker reads,
 * computes the delay until the target time, and enqueues the request tagged with that type.
 * Earlier work under the same tag is cancelled first, so a new schedule for a type supersedes
 * earlier ones.
 */
package com.fennenex.services;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.fennenex.data.Config;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.roster.Roster;
import com.fennenex.data.user.UserManager;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ScheduleWorkManager {

    /**
     * Created lazily on the first getInstance call; the object keeps no state of its own.
     */
    private static ScheduleWorkManager INSTANCE;

    /**
     * Process-wide counter that restarts at 0 in each new process, so the first id stored is 1.
     */
    private static AtomicInteger NOTIFICATION_ID = new AtomicInteger();

    private ScheduleWorkManager() {

    }

    public static ScheduleWorkManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ScheduleWorkManager();
        }
        return INSTANCE;
    }

    public void setAlarmForNotification(String type, Calendar targetCalendar,
                                        String msg, Boolean hasToShowNotification) {
        long delay = calculateDelay(targetCalendar);

        Data.Builder inputData = getInputData(type, msg, hasToShowNotification);

        OneTimeWorkRequest worker = new OneTimeWorkRequest.Builder(AlarmWorker.class)
                .setInitialDelay(delay, TimeUnit.MILLISECONDS)
                .setInputData(inputData.build())
                .addTag(type)
                .build();

        // Cancelling must come before enqueueing, since the new request carries the same tag and
        // would otherwise be cancelled too.
        cancelAlarm(type);

        WorkManager.getInstance().enqueue(worker);
    }

    public void cancelAlarm(String type) {
        WorkManager.getInstance().cancelAllWorkByTag(type);
    }

    private Data.Builder getInputData(String type, String msg, Boolean hasToShowNotification) {
        Data.Builder inputData = new Data.Builder();

        inputData.putString("launcherPackage", Config.launcherpackage)
                .putString("type", type)
                .putString("msg", msg)
                .putBoolean("hasToShowNotification", hasToShowNotification)
                .putInt("notificationId", NOTIFICATION_ID.incrementAndGet());

        // The type may carry a footballer id after the "#" separator
        String[] typeConParamsDeAviso = (type.split("#"));
        // For "1#12" the id 12 is parsed and "12" is stored; a non-numeric second part makes
        // parseInt throw. The footballer is serialized only when a user and a roster exist.
        if (typeConParamsDeAviso.length > 1) {
            String jugador_id_str = (type.split("#"))[1];
            int jugador_id = Integer.parseInt(jugador_id_str);
            inputData.putString("id_jugador", jugador_id_str);
            if (UserManager.getInstance().getUser() != null) {
                Roster r = UserManager.getInstance().getUser().getRoster();
                if (r != null) {
                    Footballer jugador = r.getFootballerById(jugador_id);
                    Gson gson = new Gson();
                    inputData.putString("jugador", gson.toJson(jugador));
                }
            }

        }

        return inputData;
    }

    /**
     * Both values are epoch milliseconds, so time zones cancel out: a target 2 minutes ahead gives
     * 120000, and a past target gives a negative delay.
     */
    private long calculateDelay(Calendar targetCalendar) {
        Calendar currentCalendar = Calendar.getInstance();
        long currentTime = currentCalendar.getTimeInMillis();
        long targetTime = targetCalendar.getTimeInMillis();
        return targetTime - currentTime;
    }

}
