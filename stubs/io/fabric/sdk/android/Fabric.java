// Stand-in for Fabric (io.fabric.sdk.android): with() marks it initialised and logs the kits through Timber.
package io.fabric.sdk.android;

import android.content.Context;

import timber.log.Timber;

public class Fabric {
    private static volatile boolean initialized;

    /**
     * Kits are only logged here, whereas Fabric itself starts each kit it is given.
     */
    public static void with(Context context, Kit... kits) {
        initialized = true;
        for (Kit kit : kits) {
            Timber.tag("Fabric").d("started %s", kit.getClass().getSimpleName());
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
