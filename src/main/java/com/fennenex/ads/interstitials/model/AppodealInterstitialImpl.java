/*
 * Wraps Appodeal's interstitial in the Interstitial interface, with the callbacks registered once
 * in the constructor. requestNewInterstitial, show and isLoaded each store the AdAction they
 * receive before calling the SDK. When Appodeal reports a shown interstitial, the callback passes
 * whatever AdAction was stored last to AdsCappingManager, so the caller's most recent call decides
 * which placement is recorded. The constructor's activity is kept for caching and showing, and
 * onResume is the only lifecycle hook that reaches the SDK.
 */
package com.fennenex.ads.interstitials.model;

import android.app.Activity;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialCallbacks;
import com.fennenex.ads.adscapping.AdsCappingManager;
import com.fennenex.ads.interstitials.Interstitial;
import com.fennenex.ads.model.AdAction;
import com.fennenex.metrics.Metrics;

public class AppodealInterstitialImpl implements Interstitial {

    private AdAction adAction;
    private Activity activity;

    public AppodealInterstitialImpl(Activity activity) {
        this.activity = activity;

        // Callbacks are set on the static Appodeal class rather than on an ad object, so they
        // cover the SDK as a whole.
        Appodeal.setInterstitialCallbacks(new InterstitialCallbacks() {
            @Override
            public void onInterstitialLoaded(boolean isPrecache) {
            }

            @Override
            public void onInterstitialFailedToLoad() {
            }

            @Override
            public void onInterstitialShown() {
                // adAction is whatever the last of requestNewInterstitial, show or isLoaded
                // stored, and it is still null if none of them ran before this fires.
                AdsCappingManager.getInstance().setPlacementShown(adAction, "appodeal", "interstitial");
            }

            @Override
            public void onInterstitialShowFailed() {
            }

            @Override
            public void onInterstitialClicked() {
            }

            @Override
            public void onInterstitialClosed() {
            }

            @Override
            public void onInterstitialExpired() {
            }
        });
    }

    // 3 is the Appodeal ad type used for interstitials
    @Override
    public void requestNewInterstitial(AdAction adAction) {
        this.adAction = adAction;
        // Caches with the activity kept from the constructor, not with a per-call one.
        Appodeal.cache(activity, 3);
    }

    @Override
    public void show(AdAction adAction) {
        this.adAction = adAction;
        Appodeal.show(activity, 3);
    }

    @Override
    public boolean isLoaded(AdAction adAction) {
        this.adAction = adAction;
        return Appodeal.isLoaded(3);
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
        // Uses the activity passed to this hook, not the stored one.
        Appodeal.onResume(activity, 3);
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void sendRequestMetric(AdAction adAction) {
        // adAction must be non-null because getId is called on it.
        Metrics.getInstance().sendAdRequest(adAction.getId(), "appodeal",  "interstitial");
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
