/*
 * Collects device, locale and install details into static fields, then records open, first-run,
 * purchase, in-app action and time-spent events through an EventRecorder and sends stored events
 * through an EventFlusher. startSession must run first with a non-null context, because it sets
 * sContext, the preferences store and both layers, and most tracking methods return early while
 * sContext is null. Foreground time accumulates across onResume/onPause pairs and is recorded once
 * it exceeds MIN_TIME. When the stored registration flag is false, tracking calls go through
 * timeElapsed, which combines a stored resend period with per-event rules to decide whether
 * anything is saved.
 */
package sdk.wappier.com;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppInfo;
import unnamed.CurrencyUtils;
import unnamed.DeviceIdentifier;
import unnamed.EventFlusher;
import unnamed.EventRecorder;
import unnamed.FlushListener;
import unnamed.PreferencesHelper;
import unnamed.SdkLog;

/**
 * Implements FlushListener so that flush can pass this instance to the EventFlusher.
 */
public class Wappier implements FlushListener {
    private static final String EVENT_FIRST_RUN = "FIRST_RUN";
    private static final String EVENT_OPEN = "OPEN";
    private static final String EVENT_PURCHASE = "PURCHASE";
    private static final String EVENT_INAPP_ACTION = "INAPP_ACTION";
    private static final String EVENT_TIME_SPENT = "TIME_SPENT";
    /**
     * Milliseconds of accumulated time that onPause needs before recording TIME_SPENT; the
     * comparison is strictly greater, so exactly 15000 ms is not enough.
     */
    public static final int MIN_TIME = 15000;
    public static EventRecorder mDatabaseLayer;
    public static EventFlusher mFlushLayer;
    public static PreferencesHelper sSessionHandler;
    public static String mUUID;
    public static String sCountryCode;
    public static String sLanguage;
    public static String sCampaign;
    public static String sPackageName;
    public static String sAppVersion;
    public static String sReferrer;
    public static double sLatitude;
    public static double sLongitude;
    public static String sCarrier;
    public static String sAndroidId;
    public static String sMACAddress;
    public static String sDeviceId;
    public static String sUserAgent;
    public static Context sContext;
    /**
     * Baseline from elapsedRealtime, set in initialize and onResume; onPause measures from it.
     */
    public static long sOnResumeTime;
    /**
     * Time measured but not yet recorded, carried over between pauses until it exceeds MIN_TIME.
     */
    public static long sTime;
    /**
     * Replaced in initialize by the stored flag, which also defaults to true when absent.
     */
    public static boolean sDeviceRegistered = true;
    private static Wappier instance;

    protected Wappier() {
    }

    /**
     * All state lives in static fields, so the shared instance carries no data of its own.
     */
    public static Wappier getInstance() {
        if (instance == null) {
            instance = new Wappier();
        }
        return instance;
    }

    /**
     * Returns false when the key is absent, the package lookup fails or the metaData bundle is
     * missing.
     */
    private boolean getMetaDataBoolean(String key) {
        boolean val = false;
        try {
            val = sContext.getPackageManager().getApplicationInfo(sContext.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getBoolean(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            SdkLog.error("Failed to load meta-data, NullPointer: " + e.getMessage());
        }
        return val;
    }

    /**
     * Reads a manifest meta-data value as a string, falling back to the int under the same key as
     * text; since Bundle.getInt returns 0 for a missing key, an absent entry yields "0", and null
     * comes back only when the package lookup fails or the metaData bundle is missing.
     */
    private String getMetaDataString(String key) {
        String val = null;
        try {
            Bundle metaData = sContext.getPackageManager().getApplicationInfo(sContext.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            val = metaData.getString(key);
            if (val == null) {
                val = String.valueOf(metaData.getInt(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            SdkLog.error("Failed to load meta-data, NameNotFound: " + e.getMessage());
        } catch (NullPointerException e) {
            SdkLog.error("Failed to load meta-data, NullPointer: " + e.getMessage());
        }
        return val;
    }

    private void initialize(Context context) {
        SdkLog.info("Initialization timestamp: " + String.valueOf(System.currentTimeMillis()));
        // Returning here leaves sContext unset, so later tracking and flush calls stop at their
        // own null checks.
        if (context == null) {
            SdkLog.info("Application context is null");
            return;
        }

        sContext = context;
        SdkLog.setEnabled(getMetaDataBoolean("wappier_debug"));
        // The preferences store must exist before setInstallationTime and every stored read below.
        sSessionHandler = new PreferencesHelper(sContext.getSharedPreferences("PREFS_PRIVATE", Context.MODE_PRIVATE));
        // Starts the timer so the first onPause measures from initialization.
        sOnResumeTime = SystemClock.elapsedRealtime();
        sTime = 0l;

        setInstallationTime();

        sDeviceRegistered = sSessionHandler.getBoolean("is device registered", true);
        sReferrer = sSessionHandler.getString("referrer");
        String uuid = sSessionHandler.getString("uuid");
        // The identifier is generated once and persisted, so later launches reuse the stored
        // value.
        if (uuid == null) {
            mUUID = new DeviceIdentifier(sContext).getDeviceUuid().toString();
            sSessionHandler.putString("uuid", mUUID);
        } else {
            mUUID = uuid;
        }

        sPackageName = sContext.getPackageName();
        double longitude;
        double latitude;
        // A missing location permission or no last known location both leave the coordinates at
        // 0.0.
        try {
            LocationManager mLocationManager = (LocationManager) sContext.getSystemService(Context.LOCATION_SERVICE);
            Location location = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            longitude = location == null ? 0.0 : location.getLongitude();
            latitude = location == null ? 0.0 : location.getLatitude();
        } catch (SecurityException e) {
            longitude = 0.0;
            latitude = 0.0;
        }
        sLongitude = longitude;
        sLatitude = latitude;

        TelephonyManager tm = (TelephonyManager) sContext.getSystemService(Context.TELEPHONY_SERVICE);
        sCarrier = tm.getNetworkOperatorName();

        sLanguage = Locale.getDefault().getLanguage();
        sCountryCode = Locale.getDefault().getCountry();
        sAndroidId = Settings.Secure.getString(sContext.getContentResolver(), Settings.Secure.ANDROID_ID);

        WifiManager wifiMan = (WifiManager) sContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInf = wifiMan.getConnectionInfo();
        sMACAddress = wifiInf.getMacAddress();

        sAppVersion = AppInfo.getVersion(sContext);

        sUserAgent = String.format("WappierSDK-%s/Android/%s", "1.3.3", Build.VERSION.RELEASE);

        // Both layers are created before trackFirstRun and trackOpen, which save through
        // mDatabaseLayer.
        mDatabaseLayer = new EventRecorder();
        mDatabaseLayer.initialize(sContext);
        mFlushLayer = new EventFlusher();
        mFlushLayer.initialize(sContext);

        trackFirstRun();
        trackOpen();

        // If no referrer has been recorded and the device is not yet classified, the no_gplay flag
        // is set once more than 300000 ms have passed since install_ts; for example, with
        // install_ts 1000 and now 400000 the gap is 399000, so the flag is stored and this check
        // is skipped on later launches.
        boolean isReferrerSet = sSessionHandler.getBoolean("referrer_set", false);
        boolean isNoGplay = sSessionHandler.getBoolean("no_gplay", false);
        if (!isReferrerSet && !isNoGplay) {
            long installTs = sSessionHandler.getLong("install_ts");
            long currentTs = new Date().getTime();
            if (currentTs - installTs > 300000L) {
                SdkLog.debug("Receiver not run for 300000ms. Classifying traffic as thirdPartyStore...");
                sSessionHandler.putBoolean("no_gplay", true);
            }
        }
    }

    /**
     * An unregistered device skips the online check and still flushes, while a registered device
     * that is offline returns without flushing.
     */
    public void flush() {
        SdkLog.info("******* Flush events *******");
        if (sContext == null) {
            SdkLog.info("Context is null");
            return;
        }
        if (!sDeviceRegistered) {
            SdkLog.info("Device is not registered");
        } else if (!AppInfo.isOnline(sContext)) {
            return;
        }
        mFlushLayer.flush(this);
    }

    @Override
    public void onCompletedFlush() {
        SdkLog.info("******* Flushed events *******");
    }

    /**
     * Adds the time since the last onResume to sTime; for example, pauses after 10000 ms and then
     * 8000 ms give 18000, which exceeds 15000, so 18000 is recorded and sTime resets, while
     * shorter totals carry over. Every pause ends with a flush.
     */
    public void onPause() {
        long trackTime = SystemClock.elapsedRealtime() - sOnResumeTime;
        sTime += trackTime;

        if (sTime > MIN_TIME) {
            trackTime(sTime);
            sTime = 0l;
        } else {
            SdkLog.info("Tracked time: " + String.valueOf(sTime));
            SdkLog.info("Tracked time is less than 15 seconds so isn't written to database");
        }

        flush();
    }

    /**
     * Must precede each onPause, or the next measurement counts from an older baseline.
     */
    public void onResume() {
        sOnResumeTime = SystemClock.elapsedRealtime();
        SdkLog.info("onResume: " + String.valueOf(sOnResumeTime));
    }

    /**
     * Only stores the value; no event is recorded here.
     */
    public void setCampaign(String mCampaign) {
        SdkLog.info("Setting campaign to " + mCampaign);
        sCampaign = mCampaign;
    }

    /**
     * Writes the current time only while the stored install time reads 0, so the first
     * initialization fixes it for later launches; it needs sSessionHandler, so it only works after
     * initialize has set it.
     */
    public void setInstallationTime() {
        long installTs = sSessionHandler.getLong("install_ts");
        if (installTs == 0) {
            long currentTs = new Date().getTime();
            sSessionHandler.putLong("install_ts", currentTs);
        }
    }

    /**
     * Calling this again reruns initialize, which recreates both layers and tracks another OPEN,
     * while FIRST_RUN stays guarded by its stored flag.
     */
    public void startSession(Context context) {
        SdkLog.debug("Environment: https://events.tracker.example/sdk/events -- Version: 1.3.3");
        SdkLog.debug("Starting session...");
        initialize(context);
    }

    /**
     * Every call in this class comes from an unregistered-device branch. The gate opens when the
     * store_not_reged flag (default true) is set or when the time since the stored sent timestamp
     * reaches the resend period; for example, a period of 60000 with sent 1000000 and now 1030000
     * gives 30000, so it returns false and logs 30 sec remaining. Once open, OPEN depends on
     * hasDateChanged, FIRST_RUN and PURCHASE pass, and any other type returns false.
     */
    public boolean timeElapsed(String eventType) {
        long resendAfter = sSessionHandler.getLong("resend after period");
        boolean onInit = sSessionHandler.getBoolean("store_not_reged", true);
        SdkLog.info("Resend after period: " + String.valueOf(resendAfter / 1000) + " sec");
        long sentTimestamp = sSessionHandler.getLong("sent timestamp");
        long currentTimeStamp = System.currentTimeMillis();
        long timeElapsed = currentTimeStamp - sentTimestamp;

        if (onInit || timeElapsed >= resendAfter) {

            switch (eventType) {
                case EVENT_OPEN: {
                    return sSessionHandler.hasDateChanged();
                }
                case EVENT_FIRST_RUN:
                case EVENT_PURCHASE:
                    return true;
                default:
                    return false;
            }
        } else {
            SdkLog.info("Event won't be saved. SDK will save events after " + String.valueOf((resendAfter - timeElapsed) / 1000) + " sec.");
            return false;
        }
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both are logged and dropped; on an
     * unregistered device timeElapsed returns false for INAPP_ACTION, so nothing is saved there.
     */
    public synchronized void trackAction(String action) {
        SdkLog.info("******* Tracking INAPP_ACTION *******");
        if (sContext == null) {
            SdkLog.info("Context is null");
            return;
        }
        if (!sDeviceRegistered) {
            SdkLog.info("Device is not registered");
            if (!timeElapsed(EVENT_INAPP_ACTION)) return;
            if (!TextUtils.isEmpty(action))
                mDatabaseLayer.saveInAppActionEvent(action, sReferrer);
            else
                SdkLog.info("Action is empty");
            return;
        }

        if (!TextUtils.isEmpty(action))
            mDatabaseLayer.saveInAppActionEvent(action, sReferrer);
        else
            SdkLog.info("Action is empty");
    }

    /**
     * Has no sContext check and relies on sSessionHandler and mDatabaseLayer from initialize. It
     * ignores registration, and the flag is written false before saving, so FIRST_RUN is stored at
     * most once per preferences file.
     */
    public synchronized void trackFirstRun() {
        boolean isFirstRun = sSessionHandler.getBoolean("is first launched", true);

        if (isFirstRun) {
            SdkLog.info("******* Tracking FIRST_RUN *******");
            String downloadTs = sSessionHandler.getString("downloaded timestamp");
            String firstRunTs = String.valueOf(System.currentTimeMillis());
            SdkLog.info("Download TimeStamp: " + downloadTs);
            SdkLog.info("First run Timestamp: " + firstRunTs);
            sSessionHandler.putBoolean("is first launched", false);
            mDatabaseLayer.saveFirstRunEvent(downloadTs, firstRunTs, sReferrer);
        } else {
            SdkLog.info("FIRST_RUN already tracked. No FIRST_RUN is stored.");
        }
    }

    /**
     * Registered devices save every call, while unregistered ones save only when the period gate
     * passes and the date has changed.
     */
    public synchronized void trackOpen() {
        SdkLog.info("******* Tracking OPEN *******");
        if (sContext == null) {
            SdkLog.info("Context is null");
            return;
        }
        if (!sDeviceRegistered) {
            SdkLog.info("Device is not registered");
            if (!timeElapsed(EVENT_OPEN)) return;
            mDatabaseLayer.saveOpenEvent(sReferrer);
            return;
        }

        mDatabaseLayer.saveOpenEvent(sReferrer);
    }

    /**
     * The missing productId, purchaseToken and receiptData are passed as null.
     */
    public void trackPurchase(double value, String currencyCode, String orderId) {
        trackPurchase(value, currencyCode, orderId, null, null, null);
    }

    public void trackPurchase(double value, String currencyCode, String orderId, String receiptData) {
        trackPurchase(value, currencyCode, orderId, null, null, receiptData);
    }

    public synchronized void trackPurchase(double value, String currencyCode, String orderId, String productId, String purchaseToken, String receiptData) {
        SdkLog.info("******* Tracking PURCHASE *******");

        // In org.json, putting a null value removes the key, so a null productId or purchaseToken
        // leaves that key out of the object.
        JSONObject receiptDetails = new JSONObject();
        try {
            receiptDetails.put("productId", productId);
            receiptDetails.put("purchaseToken", purchaseToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (sContext == null) {
            SdkLog.info("Context is null");
            return;
        }
        // Each missing field is logged separately before returning; productId and purchaseToken
        // are only reported here and are never required.
        if (value == 0 || TextUtils.isEmpty(currencyCode) || TextUtils.isEmpty(orderId)) {
            if (value <= 0)
                SdkLog.info("Revenue should be a positive int value.");

            if (TextUtils.isEmpty(currencyCode))
                SdkLog.info("Currency code is empty.");

            if (TextUtils.isEmpty(orderId))
                SdkLog.info("Google order id is empty.");

            if (TextUtils.isEmpty(productId))
                SdkLog.info("Verification will not be performed because the ProductId(SKU id) is empty. Please set the ProductId(SKU id) if you want to proceed with the verification(optional)");

            if (TextUtils.isEmpty(purchaseToken))
                SdkLog.info("Verification will not be performed because the PurchaseToken is empty. Please set the purchaseToken if you want to proceed with the verification(optional)");
            return;
        }
        // Runs only after the emptiness checks, so currencyCode is non-empty here.
        boolean valid = CurrencyUtils.hasCurrencyCode(currencyCode);
        if (!valid) {
            SdkLog.info("Currency code is not valid.");
            return;
        }
        // Unregistered devices save a purchase whenever the period gate in timeElapsed opens,
        // since PURCHASE always passes after that.
        if (!sDeviceRegistered) {
            SdkLog.info("Device is not registered");
            if (!timeElapsed(EVENT_PURCHASE)) return;
            mDatabaseLayer.savePurchaseEvent(value, currencyCode, orderId, receiptDetails, receiptData, sReferrer);
            return;
        }

        mDatabaseLayer.savePurchaseEvent(value, currencyCode, orderId, receiptDetails, receiptData, sReferrer);
    }

    /**
     * The duration is saved as the decimal string of milliseconds; on an unregistered device
     * timeElapsed returns false for TIME_SPENT, so only registered devices save it.
     */
    public synchronized void trackTime(long timeSpent) {
        SdkLog.info("******* Tracking TIME_SPENT *******");
        if (sContext == null) {
            SdkLog.info("Context is null");
            return;
        }

        if (!sDeviceRegistered) {
            SdkLog.info("Device is not registered");
            if (!timeElapsed(EVENT_TIME_SPENT)) return;
            SdkLog.info("Tracking time");
            SdkLog.info("Tracked time: " + String.valueOf(timeSpent));
            mDatabaseLayer.saveTimeSpentEvent(String.valueOf(timeSpent), sReferrer);
            return;
        }

        SdkLog.info("Tracked time: " + String.valueOf(timeSpent));
        mDatabaseLayer.saveTimeSpentEvent(String.valueOf(timeSpent), sReferrer);
    }
}
