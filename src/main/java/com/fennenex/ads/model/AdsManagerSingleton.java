/*
 * Holds one process-wide AdsManager, created lazily with a null entity unless initialize supplies
 * one.
 */
package com.fennenex.ads.model;

import com.fennenex.ads.AdsManager;
import com.fennenex.ads.model.entities.AdEntity;

public class AdsManagerSingleton {

    private static AdsManager adsManager;

    private AdsManagerSingleton() {
    }

    public static AdsManager getInstance() {
        if (adsManager == null)
            adsManager = AdsManager.newInstance(null);
        return adsManager;
    }

    /**
     * Replaces any existing instance, including one made lazily by getInstance.
     */
    public static void initialize(AdEntity entity) {
        adsManager = AdsManager.newInstance(entity);
    }
}
