// Stand-in for GameAnalytics (v1 Android API): every call is logged through Timber and nothing is kept or sent.
package com.gameanalytics.android;

import android.app.Activity;

import timber.log.Timber;

public class GameAnalytics {
    private static final String TAG = "GameAnalytics";

    public static void initialise(Activity activity, String secretKey, String gameKey) {
        Timber.tag(TAG).d("initialise %s", gameKey);
    }

    public static void initialise(Activity activity, String secretKey, String gameKey, String build) {
        Timber.tag(TAG).d("initialise %s build %s", gameKey, build);
    }

    public static void setDebugLogLevel(int level) {
        Timber.tag(TAG).d("setDebugLogLevel %d", level);
    }

    public static void setSendEventsInterval(int millis) {
        Timber.tag(TAG).d("setSendEventsInterval %d", millis);
    }

    /**
     * No uncaught-exception handler is installed here, whereas GameAnalytics sets one to report
     * crashes.
     */
    public static void logUnhandledExceptions() {
        Timber.tag(TAG).d("logUnhandledExceptions");
    }

    public static void startSession(Activity activity) {
        Timber.tag(TAG).d("startSession %s", activity.getClass().getSimpleName());
    }

    public static void stopSession() {
        Timber.tag(TAG).d("stopSession");
    }

    public static void newDesignEvent(String eventId, float value) {
        Timber.tag(TAG).d("design %s %s", eventId, value);
    }

    public static void newDesignEvent(String eventId, float value, String area, float x, float y, float z) {
        Timber.tag(TAG).d("design %s %s area %s at %s,%s,%s", eventId, value, area, x, y, z);
    }

    public static void newBusinessEvent(String eventId, String currency, int amount, String area, float x, float y, float z) {
        Timber.tag(TAG).d("business %s %d %s area %s", eventId, amount, currency, area);
    }

    public static void newUserEvent(String eventId, char gender, int birthYear, int friendCount) {
        Timber.tag(TAG).d("user %s %s %d %d", eventId, gender, birthYear, friendCount);
    }
}
