/*
 * Drives Chartboost interstitials, using each AdAction's id string as the Chartboost location. The
 * constructor starts the SDK, turns on auto-caching, runs the create and start lifecycle steps,
 * installs the delegate and then pre-caches two locations. show stores the AdAction so the
 * delegate can report it to AdsCappingManager when a display is reported. Every lifecycle hook and
 * the back press go straight to Chartboost.
 */
package com.fennenex.ads.interstitials.model;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.fennenex.ads.adscapping.AdsCappingManager;
import com.fennenex.ads.interstitials.Interstitial;
import com.fennenex.ads.model.AdAction;
import com.fennenex.metrics.Metrics;

public class ChartboostInterstitialImpl implements Interstitial {

    /**
     * Written only by show and read by the delegate's display callback.
     */
    private AdAction adAction;

    public ChartboostInterstitialImpl(String appId, String appSignature, Activity activity) {
        Chartboost.startWithAppId(activity, appId, appSignature);
        Chartboost.setAutoCacheAds(true);
        Chartboost.onCreate(activity);
        Chartboost.onStart(activity);
        // The delegate is installed before the cache requests so that callbacks for those loads
        // reach it.
        Chartboost.setDelegate(obtainNewDelegate());
        // Pre-caches the locations "ingreso_banco" and "entrar_juego", which are the ids of
        // BANK_INCREASE and ENTER_GAME.
        requestNewInterstitial(AdAction.BANK_INCREASE);
        requestNewInterstitial(AdAction.ENTER_GAME);
    }

    private ChartboostDelegate obtainNewDelegate() {
        return new ChartboostDelegate() {
            @Override
            public void didCacheInterstitial(String location) {
                super.didCacheInterstitial(location);
            }

            @Override
            public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
                super.didFailToLoadInterstitial(location, error);
            }

            @Override
            public void didDisplayInterstitial(String location) {
                super.didDisplayInterstitial(location);

                // If a display is reported before any show call, adAction is still null and is
                // recorded as UNKNOWN.
                if(adAction == null)
                    adAction = AdAction.UNKNOWN;

                // Capping is keyed by the stored adAction, not by the location string Chartboost
                // passes in.
                AdsCappingManager.getInstance().setPlacementShown(adAction, "chartboost", "interstitial");
            }

            @Override
            public void didCloseInterstitial(String location) {
                super.didCloseInterstitial(location);
            }

            @Override
            public void didDismissInterstitial(String location) {
                super.didDismissInterstitial(location);
            }
        };
    }

    @Override
    public void requestNewInterstitial(AdAction adAction) {
        // Leaves the adAction field untouched, unlike show.
        Chartboost.cacheInterstitial(adAction.getId());
    }

    @Override
    public void show(AdAction adAction) {
        this.adAction = adAction;
        Chartboost.showInterstitial(adAction.getId());
    }

    @Override
    public boolean isLoaded(AdAction adAction) {
        // Checks only the location for this action, so isLoaded(ENTER_GAME) asks about
        // "entrar_juego".
        return Chartboost.hasInterstitial(adAction.getId());
    }

    @Override
    public void onStart(Activity activity) {
        Chartboost.onStart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        Chartboost.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        Chartboost.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        Chartboost.onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        Chartboost.onDestroy(activity);
    }

    @Override
    public boolean onBackPressed() {
        // Returns Chartboost's answer, telling the caller whether the SDK consumed the back press.
        return Chartboost.onBackPressed();
    }

    @Override
    public void sendRequestMetric(AdAction adAction) {
        Metrics.getInstance().sendAdRequest(adAction.getId(), "chartboost",  "interstitial");
    }
}
