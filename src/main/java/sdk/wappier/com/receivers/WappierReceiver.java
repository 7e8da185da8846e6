package sdk.wappier.com.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import sdk.wappier.com.Wappier;
import unnamed.PreferencesHelper;
import unnamed.SdkLog;

/**
 * Takes the install referrer of the store's INSTALL_REFERRER broadcast and stores it, with the
 * download time, in the Wappier SDK's preferences, so the events carry it.
 */
public class WappierReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        SdkLog.info("Install referrer: " + referrer);
        // A broadcast without a referrer returns here and leaves the stored referrer and flag as
        // they were.
        if (referrer == null) return;

        PreferencesHelper preferences = new PreferencesHelper(context.getSharedPreferences("PREFS_PRIVATE", Context.MODE_PRIVATE));
        preferences.putString("referrer", referrer);
        preferences.putBoolean("referrer_set", true);
        // Only the first referrer broadcast sets the download time; later ones replace the
        // referrer but keep that time.
        if (preferences.getString("downloaded timestamp") == null) {
            preferences.putString("downloaded timestamp", String.valueOf(System.currentTimeMillis()));
        }
        Wappier.sReferrer = referrer;
    }
}
