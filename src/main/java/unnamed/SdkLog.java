package unnamed;

import android.util.Log;

/**
 * Log of the Wappier SDK under the "wappier SDK" tag. Info and debug lines are written only when
 * enabled (manifest meta-data wappier_debug); warnings and errors always.
 */
public class SdkLog {
    private static final String TAG = "wappier SDK";
    /**
     * Off until setEnabled(true); static, so it holds for the whole process.
     */
    private static boolean enabled;

    public static void setEnabled(boolean enabled) {
        SdkLog.enabled = enabled;
    }

    public static void info(String message) {
        if (enabled) Log.i(TAG, message);
    }

    public static void debug(String message) {
        if (enabled) Log.d(TAG, message);
    }

    /**
     * Warnings and errors ignore the enabled flag.
     */
    public static void warn(String message, Throwable throwable) {
        Log.w(TAG, message, throwable);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
