// Stand-in for the Appodeal SDK (com.appodeal.ads): after initialize, an ad type caches at once and reports loaded; shown, it reports shown, a rewarded video finished with its reward, then closed, and it caches again.
package com.appodeal.ads;

import android.app.Activity;

import com.appodeal.ads.utils.Log;

import timber.log.Timber;

public class Appodeal {
    public static final int INTERSTITIAL = 3;
    public static final int REWARDED_VIDEO = 128;

    private static boolean initialized;
    private static int loadedTypes;
    private static InterstitialCallbacks interstitialCallbacks;
    private static RewardedVideoCallbacks rewardedVideoCallbacks;

    public static void initialize(Activity activity, String appKey, int adTypes, boolean testing) {
        initialized = true;
        // Unlike the Appodeal SDK, which loads ads over the network and reports later, this stub
        // caches the requested types at once, inside initialize.
        cache(activity, adTypes);
    }

    public static void disableWriteExternalStoragePermissionCheck() {
    }

    public static void disableLocationPermissionCheck() {
    }

    public static void disableNetwork(Activity activity, String network) {
        Timber.tag("Appodeal").d("network %s disabled", network);
    }

    public static void setLogLevel(Log.LogLevel logLevel) {
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
        interstitialCallbacks = callbacks;
    }

    public static void setRewardedVideoCallbacks(RewardedVideoCallbacks callbacks) {
        rewardedVideoCallbacks = callbacks;
    }

    public static void cache(Activity activity, int adTypes) {
        if (!initialized) return;
        loadedTypes |= adTypes & (INTERSTITIAL | REWARDED_VIDEO);
        if ((adTypes & INTERSTITIAL) != 0 && interstitialCallbacks != null)
            interstitialCallbacks.onInterstitialLoaded(false);
        if ((adTypes & REWARDED_VIDEO) != 0 && rewardedVideoCallbacks != null)
            rewardedVideoCallbacks.onRewardedVideoLoaded(false);
    }

    public static boolean isLoaded(int adTypes) {
        return (loadedTypes & adTypes) != 0;
    }

    public static boolean show(Activity activity, int adTypes) {
        return show(activity, adTypes, "default");
    }

    /**
     * The placement is ignored here, and the shown, finished and closed callbacks all run before
     * show returns, with a fixed reward of 1 named "reward"; the SDK reports these later, as the
     * ad plays.
     */
    public static boolean show(Activity activity, int adTypes, String placement) {
        if ((adTypes & REWARDED_VIDEO) != 0) {
            if (!isLoaded(REWARDED_VIDEO)) {
                if (rewardedVideoCallbacks != null) rewardedVideoCallbacks.onRewardedVideoShowFailed();
                return false;
            }
            loadedTypes &= ~REWARDED_VIDEO;
            if (rewardedVideoCallbacks != null) {
                rewardedVideoCallbacks.onRewardedVideoShown();
                rewardedVideoCallbacks.onRewardedVideoFinished(1, "reward");
                rewardedVideoCallbacks.onRewardedVideoClosed(true);
            }
            cache(activity, REWARDED_VIDEO);
            return true;
        }
        if (!isLoaded(INTERSTITIAL)) {
            if (interstitialCallbacks != null) interstitialCallbacks.onInterstitialShowFailed();
            return false;
        }
        loadedTypes &= ~INTERSTITIAL;
        if (interstitialCallbacks != null) {
            interstitialCallbacks.onInterstitialShown();
            interstitialCallbacks.onInterstitialClosed();
        }
        cache(activity, INTERSTITIAL);
        return true;
    }

    public static void onResume(Activity activity, int adTypes) {
    }
}
