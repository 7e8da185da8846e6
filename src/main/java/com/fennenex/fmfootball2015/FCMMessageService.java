/*
 * Handles Firebase push messages and token refreshes for the app. Each incoming message first goes
 * to Tapjoy. Its data is then copied into a Bundle and filtered by its accion value and by
 * per-user switches stored in default SharedPreferences. A message that passes goes as an in-app
 * broadcast when the app is running, or else as a system notification that opens Launcher with the
 * same Bundle. A static counter gives each notification its own id and pending-intent request
 * code.
 */
package com.fennenex.fmfootball2015;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;

import androidx.core.app.TaskStackBuilder;

import com.fennenex.fmfootball2015.launcher.Launcher;
import com.fennenex.fmfootball2015.launcher.interactor.SaveDeviceTokenImpl;
import com.fennenex.tools.Functions;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.tapjoy.Tapjoy;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class FCMMessageService extends FirebaseMessagingService {

    private static String LOG_TAG = FCMMessageService.class.getSimpleName();
    /**
     * Shared by all instances in the process; starts at 0 and goes up by one for each notification
     * shown.
     */
    private static final AtomicInteger atomicInteger = new AtomicInteger(0);

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // Tapjoy sees every message's raw data, before any filtering below.
        Tapjoy.setReceiveRemoteNotification(this, remoteMessage.getData());

        Functions.myLog(LOG_TAG, "Push received");

        //Convertimos a bundle

        Bundle bundle = new Bundle();
        // Each data entry becomes a string extra, so the payload can travel inside an Intent.
        for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) bundle.putString(entry.getKey(), entry.getValue());

        String accion = bundle.getString("accion");

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // Without a stored user this is -1, which gives keys such as push_subastas_-1.
        int last_user_id = sharedPref.getInt("last_user_id", -1);

        // A message is shown when accion is missing or empty, GENERICO or RENOVACION, or SUBASTA
        // or SOCIOS with that user's switch on (on by default). Any other action is dropped
        // silently.
        if(accion == null || accion.length() == 0 || accion.equals("GENERICO") || accion.equals("RENOVACION") ||
                (accion.equals("SUBASTA") && sharedPref.getBoolean("push_subastas_"+last_user_id, true)) ||
                (accion.equals("SOCIOS") && sharedPref.getBoolean("push_socios_"+last_user_id, true))){
            loadGenericMessage(this, bundle);
        }

    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Tapjoy.setDeviceToken(token);
        // The token is handed to Tapjoy first, then SaveDeviceTokenImpl is run with this service
        // as its context.
        new SaveDeviceTokenImpl().execute(this);
    }

    private void loadGenericMessage(Context context, Bundle bundle) {
        // A running app gets a broadcast whose action is the package name, with the Bundle under
        // notificacion. Otherwise a notification is posted with message as the body and ticker as
        // the title.
        if (Functions.isAppRunning(context)){
            Functions.myLog(LOG_TAG,"sendBroadcast");
            Intent br = new Intent();
            br.setAction(context.getPackageName());
            br.putExtra("notificacion", bundle);
            context.sendBroadcast(br);
        } else {
            showNotification(context,bundle.getString("message"), bundle.getString("ticker"), bundle);
        }
    }

    private void showNotification(Context context, String body, String title, Bundle data) {

        int id = atomicInteger.getAndIncrement();
        Bitmap icon;
        // Android O and later take the large icon from the status drawable; older versions use the
        // launcher mipmap.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            icon = ((BitmapDrawable) context.getDrawable(R.drawable.ic_stat_fm)).getBitmap();
        } else if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            icon = ((BitmapDrawable)context.getResources().getDrawable(R.mipmap.ic_launcher)).getBitmap();
        } else {
            icon = ((BitmapDrawable) context.getResources().getDrawable(R.mipmap.ic_launcher)).getBitmap();
        }

        Notification.Builder builder;

        Intent laucherIntent = new Intent(context, Launcher.class);
        laucherIntent.putExtra("notificacion", data);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // Adds Launcher's declared parent activities beneath it, so Back from the opened screen
        // goes through them.
        stackBuilder.addParentStack(Launcher.class);
        stackBuilder.addNextIntent(laucherIntent);
        // The request code follows the notification id, so each notification keeps its own extras.
        PendingIntent contentIntent = stackBuilder.getPendingIntent(id, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Stops here with nothing posted; the id taken above is then left unused.
        if (notificationManager == null) return;

        builder = new Notification.Builder(context)
                .setSmallIcon(R.drawable.ic_stat_fm)
                .setAutoCancel(false)
                .setLargeIcon(icon)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setContentTitle(title)
                .setContentText(body)
                .setContentIntent(contentIntent)
                .setStyle(new Notification.BigTextStyle().bigText(body));

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // The channel id and name are both the package name. It is created on every post, and
            // Android treats a repeat call as an update to the existing channel.
            NotificationChannel notificationChannel = new NotificationChannel(context.getPackageName(), context.getPackageName(), NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setShowBadge(true);
            notificationManager.createNotificationChannel(notificationChannel);
            builder.setChannelId(context.getPackageName());
        }

        // Because ids differ within a process, a new notification adds to any already shown rather
        // than replacing them.
        notificationManager.notify(id, builder.build());
    }

}
