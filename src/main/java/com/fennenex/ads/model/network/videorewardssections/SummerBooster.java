/*
 * Wraps a single enabled flag copied from a SummerBoosterEntity by newInstance; a null entity
 * leaves the flag false.
 */
package com.fennenex.ads.model.network.videorewardssections;

import com.fennenex.ads.model.entities.videorewardssections.SummerBoosterEntity;

public class SummerBooster {
    /**
     * No initializer is needed, since a Java boolean field defaults to false.
     */
    private boolean isEnabled;

    public static SummerBooster newInstance(SummerBoosterEntity summerBoosterEntity) {
        final SummerBooster summerBooster = new SummerBooster();
        if (summerBoosterEntity != null) {
            summerBooster.isEnabled = summerBoosterEntity.isEnabled();
        }
        return summerBooster;
    }

    public boolean isEnabled() {
        return isEnabled;
    }
}
