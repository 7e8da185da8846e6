/*
 * Matches NormalInterstitialImpl line for line: it wraps one AdMob InterstitialAd for a given ad
 * unit id, and show stores the AdAction that the open listener reports to AdsCappingManager. Every
 * close triggers a fresh load. Requests and isLoaded ignore the action, and lifecycle hooks and
 * back presses do nothing.
 */
package com.fennenex.ads.interstitials.model;

import android.app.Activity;
import android.content.Context;

import com.fennenex.ads.adscapping.AdsCappingManager;
import com.fennenex.ads.interstitials.Interstitial;
import com.fennenex.ads.model.AdAction;
import com.fennenex.metrics.Metrics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class WinMatchInterstitialImpl implements Interstitial {

    private InterstitialAd interstitialAd;
    private AdAction adAction;

    public WinMatchInterstitialImpl(String adUnitId, final Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Reloads as soon as the ad closes, and requestNewInterstitial disregards the
                // UNKNOWN passed here.
                requestNewInterstitial(AdAction.UNKNOWN);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();

                // Falls back to UNKNOWN when the ad opens before any show call has set adAction.
                if (adAction == null)
                    adAction = AdAction.UNKNOWN;

                AdsCappingManager.getInstance().setPlacementShown(adAction, "admob", "interstitial");
            }
        });
    }

    @Override
    public void requestNewInterstitial(AdAction adAction) {
        // The request adds one fixed test device and does not depend on adAction.
        AdRequest request = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();
        interstitialAd.loadAd(request);
    }

    @Override
    public void show(AdAction adAction) {
        this.adAction = adAction;
        interstitialAd.show();
    }

    @Override
    public boolean isLoaded(AdAction adAction) {
        // Answers for the single wrapped ad, whichever action is passed.
        return interstitialAd.isLoaded();
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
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
        Metrics.getInstance().sendAdRequest(adAction.getId(), "admob", "interstitial");
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
