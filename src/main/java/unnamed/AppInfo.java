package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Facts about the app and the device's connection that the Wappier SDK reports.
 */
public class AppInfo {

    /**
     * The app's version name, or "" when it cannot be read.
     */
    public static String getVersion(Context context) {
        try {
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName can be null in the package info; callers get "" then, as on a lookup
            // failure.
            return version == null ? "" : version;
        } catch (PackageManager.NameNotFoundException e) {
            SdkLog.error("Failed to read the app version: " + e.getMessage());
            return "";
        }
    }

    /**
     * True only with an active network that is connected; a missing connectivity service counts as
     * offline.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
