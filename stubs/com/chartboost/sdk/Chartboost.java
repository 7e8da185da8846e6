// Stand-in for the Chartboost SDK (com.chartboost.sdk): after startWithAppId, a location caches at once and reports cached; shown, it reports displayed, then closed and dismissed.
package com.chartboost.sdk;

import android.app.Activity;

import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {
    private static boolean started;
    private static boolean autoCacheAds = true;
    private static ChartboostDelegate delegate = new ChartboostDelegate();
    private static final Set<String> cached = new HashSet<>();

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        started = true;
    }

    public static void setAutoCacheAds(boolean autoCache) {
        autoCacheAds = autoCache;
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate != null ? chartboostDelegate : new ChartboostDelegate();
    }

    public static void cacheInterstitial(String location) {
        if (!started) {
            delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.SESSION_NOT_STARTED);
            return;
        }
        cached.add(location);
        // The location is cached and reported inside this call; Chartboost loads the ad over the
        // network and reports later.
        delegate.didCacheInterstitial(location);
    }

    public static boolean hasInterstitial(String location) {
        return cached.contains(location);
    }

    public static void showInterstitial(String location) {
        if (!cached.remove(location)) {
            delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.NO_AD_FOUND);
            return;
        }
        // All three callbacks run before showInterstitial returns, as if the user closed the ad at
        // once; Chartboost waits for the user.
        delegate.didDisplayInterstitial(location);
        delegate.didCloseInterstitial(location);
        delegate.didDismissInterstitial(location);
        if (autoCacheAds) cacheInterstitial(location);
    }

    /** The shown interstitial closes at once, so none is open to take the back press. */
    public static boolean onBackPressed() {
        return false;
    }

    public static void onCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }
}
