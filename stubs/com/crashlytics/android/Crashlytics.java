// Stand-in for Crashlytics (com.crashlytics.android): logs, exceptions and keys go to Timber; nothing is kept or sent.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;
import timber.log.Timber;

public class Crashlytics extends Kit {
    private static final String TAG = "Crashlytics";

    public static void logException(Throwable throwable) {
        Timber.tag(TAG).e(throwable);
    }

    public static void log(String message) {
        Timber.tag(TAG).d("%s", message);
    }

    public static void log(int priority, String tag, String message) {
        Timber.tag(tag).log(priority, "%s", message);
    }

    public static void setString(String key, String value) {
        Timber.tag(TAG).d("%s = %s", key, value);
    }
}
