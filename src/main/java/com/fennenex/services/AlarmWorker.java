/*
 * Runs a scheduled alarm by unpacking the work input into a Bundle with the action, message, a
 * type-derived id and, when supplied, the footballer. If the input asks for a notification, it
 * either broadcasts that bundle to the running app or posts a system notification whose tap opens
 * the launcher activity with it. The bundle travels under NOTIFICATION_BUNDLE on both paths, so
 * the receiving side reads one key either way. The work always reports success, even when nothing
 * is shown.
 */
package com.fennenex.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.TaskStackBuilder;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.fennenex.core.R;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.tools.Functions;
import com.google.gson.Gson;

public class AlarmWorker extends Worker {

    /**
     * Extra key for the bundle in both the notification launch intent and the in-app broadcast.
     */
    public static final String NOTIFICATION_BUNDLE = "notificacion";

    public AlarmWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        // Keys here must match the ones ScheduleWorkManager writes: "id_jugador" holds the
        // footballer id as text and "jugador" holds its Gson JSON.
        String msg = getInputData().getString("msg");
        String type = getInputData().getString("type");
        String jugador_json = getInputData().getString("id_jugador");
        String jugador = getInputData().getString("jugador");
        String launcherPackage = getInputData().getString("launcherPackage");
        // A missing flag reads as false, so the work then does nothing visible.
        Boolean hasToShowNotification = getInputData().getBoolean("hasToShowNotification", false);
        String accion = "";
        // type must be present, and only a first "#" segment of "1" sets the action: "1#12" gives
        // MEJORAR, while "2#12" leaves it empty.
        if (type.split("#")[0].equals("1")) {
            accion = "MEJORAR";
        }

        Bundle bundle = new Bundle();
        bundle.putString("accion", accion);
        bundle.putString("message", msg);
        bundle.putInt("tipoId", type.hashCode());
        if (jugador != null && !jugador.isEmpty()) {
            bundle.putSerializable("jugador", new Gson().fromJson(jugador, Footballer.class));
            bundle.putString("id_jugador", jugador_json);
        }

        // When the app is running it gets the bundle by broadcast instead of a notification.
        if (hasToShowNotification) {
            if (isAppRunning(getApplicationContext()))
                sendBroadCast(bundle);
            else
                popNotification(launcherPackage, type, msg, bundle);
        }

        return Result.success();
    }

    private boolean isAppRunning(final Context ncontext) {
        return Functions.isAppRunning(ncontext);
    }

    private void popNotification(String launcherPackage, String type, String msg, Bundle bundle) {
        Context ncontext = getApplicationContext();
        NotificationManager nm = (NotificationManager) ncontext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null || msg == null || msg.isEmpty()) return;

        // Type 4 alarms share the fixed id 4, so each one replaces the previous one; other types
        // use the whole string's hash, so "1#12" and "1#13" normally get separate notifications.
        int idAvisoTipo = type.split("#")[0].equals("4") ? 4 : type.hashCode();
        Bitmap icon;

        // Each resource must resolve to a BitmapDrawable for the cast to succeed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            BitmapDrawable bd = (BitmapDrawable) ncontext.getDrawable(R.drawable.ic_stat_fm);
            icon = bd.getBitmap();
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            BitmapDrawable bd = (BitmapDrawable) ncontext.getResources().getDrawable(R.mipmap.ic_launcher);
            icon = bd.getBitmap();
        } else {
            BitmapDrawable bd = (BitmapDrawable) ncontext.getResources().getDrawable(R.mipmap.ic_launcher);
            icon = bd.getBitmap();
        }

        // Falls back to MainActivity when launcherPackage names no loadable class.
        Class pactivity = MainActivity.class;
        try {
            pactivity = Class.forName(launcherPackage);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        Intent launchIntent = new Intent(ncontext, pactivity);
        launchIntent.putExtra(NOTIFICATION_BUNDLE, bundle);
        // Adding the parent stack lets Back from the opened activity go to its declared parents
        // instead of leaving the app.
        TaskStackBuilder builder = TaskStackBuilder.create(ncontext);
        builder.addParentStack(pactivity);
        builder.addNextIntent(launchIntent);
        // The request code follows the notification id, so FLAG_UPDATE_CURRENT only overwrites the
        // extras of the pending intent belonging to the notification being replaced.
        PendingIntent pendingIntent = builder.getPendingIntent(idAvisoTipo, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = null;

        // Auto-cancel is off, so tapping leaves the notification in the tray.
        Notification.Builder notificationBuilder = new Notification.Builder(ncontext)
                .setSmallIcon(R.drawable.ic_stat_fm)
                .setAutoCancel(false)
                .setLargeIcon(icon)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setContentText(msg)
                .setContentIntent(pendingIntent)
                .setStyle(new Notification.BigTextStyle().bigText(msg));

        // Android 8+ requires a channel; its id and name are both the package name, so every alarm
        // shares one high-importance channel.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(ncontext.getPackageName(), ncontext.getPackageName(), NotificationManager.IMPORTANCE_HIGH);
            mChannel.setShowBadge(true);
            nm.createNotificationChannel(mChannel);
            notificationBuilder.setChannelId(ncontext.getPackageName());
        }
        notification = notificationBuilder.build();
        nm.notify(idAvisoTipo, notification);

    }

    private void sendBroadCast(Bundle bundle) {
        Intent intent = new Intent();
        Functions.myLog("local", "sendBroadCast");
        // The action is the package name, so a receiver must register for exactly that string.
        intent.setAction(getApplicationContext().getPackageName());
        intent.putExtra(NOTIFICATION_BUNDLE, bundle);
        getApplicationContext().sendBroadcast(intent);
    }
}
