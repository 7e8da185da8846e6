/*
 * Converts a map of location ids to probabilities into per-AdLocation odds and rolls against them
 * to decide whether a banner shows.
 */
package com.fennenex.ads.model;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class BannerConfig {

    private Map<AdLocation, Float> ocurrency = new HashMap<>();
    private Random random = new Random();

    private BannerConfig() {
    }

    public static BannerConfig newInstance(Map<String, Float> config) {
        BannerConfig bannerConfig = new BannerConfig();

        Map<AdLocation, Float> model = new HashMap<>();
        if (config != null) {
            for (String key : config.keySet())
                model.put(AdLocation.getAdLocation(key), config.get(key));
            bannerConfig.ocurrency = model;
        }

        return bannerConfig;
    }

    public boolean hasToShowAd(AdLocation adLocation) {
        if (!ocurrency.containsKey(adLocation))
            return false;

        float value = ocurrency.get(adLocation);
        // Zero is checked explicitly because nextFloat can return 0.0. With a value of 0.3, a roll
        // of 0.25 shows the banner and a roll of 0.31 does not.
        if (value == 0f)
            return false;
        else
            return random.nextFloat() <= value;
    }
}
