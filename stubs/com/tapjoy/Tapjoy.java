// Stand-in for the Tapjoy SDK (com.tapjoy): connect succeeds at once; level, token, pushes and purchases are logged through Timber.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;

import java.util.Hashtable;
import java.util.Map;

import timber.log.Timber;

/**
 * Unlike Tapjoy, connect never reaches a server or fails, whatever the key; onActivityStart and
 * onActivityStop do nothing.
 */
public class Tapjoy {
    private static final String TAG = "Tapjoy";
    private static volatile boolean connected;

    public static void connect(Context context, String sdkKey, Hashtable<String, Object> flags, TJConnectListener listener) {
        connected = true;
        if (listener != null) listener.onConnectSuccess();
    }

    static boolean isConnected() {
        return connected;
    }

    public static void setUserLevel(int level) {
        Timber.tag(TAG).d("user level %d", level);
    }

    public static void setDeviceToken(String token) {
        Timber.tag(TAG).d("device token set");
    }

    public static void setReceiveRemoteNotification(Context context, Map<String, String> data) {
        Timber.tag(TAG).d("push %s", data);
    }

    public static void trackPurchase(String skuDetails, String purchaseData, String dataSignature, String campaignId) {
        Timber.tag(TAG).d("purchase %s", skuDetails);
    }

    public static void onActivityStart(Activity activity) {
    }

    public static void onActivityStop(Activity activity) {
    }
}
