package com.fennenex.lib.utils;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Service helpers.
 */
public class ServiceHelper {

    /**
     * Whether a service of the given class name is running in this device.
     */
    public static boolean isServiceRunning(Context context, String serviceClassName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Without an activity manager, no service can be seen, so the answer is false.
        if (manager == null)
            return false;
        // Integer.MAX_VALUE asks for every running service, so no result limit hides a match.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClassName.equals(service.service.getClassName()))
                return true;
        }
        return false;
    }
}
