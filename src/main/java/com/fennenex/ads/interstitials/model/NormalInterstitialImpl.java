/*
 * Wraps a single AdMob InterstitialAd built for one ad unit id. show stores the AdAction so that
 * the listener can credit it to AdsCappingManager when the ad opens. Closing an ad immediately
 * starts loading the next one. Load requests ignore their AdAction, isLoaded answers for the one
 * ad whatever action is asked, lifecycle hooks do nothing, and back presses are never consumed.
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

public class NormalInterstitialImpl implements Interstitial {

    private InterstitialAd interstitialAd;
    private AdAction adAction;

    public NormalInterstitialImpl(String adUnitId, final Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Reloads after every close so that an ad can be ready for the next show. The
                // UNKNOWN argument has no effect because requestNewInterstitial ignores it.
                requestNewInterstitial(AdAction.UNKNOWN);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();

                // adAction stays null until the first show call, so UNKNOWN is substituted for
                // capping.
                if(adAction == null)
                    adAction = AdAction.UNKNOWN;

                AdsCappingManager.getInstance().setPlacementShown(adAction, "admob", "interstitial");
            }
        });
    }

    @Override
    public void requestNewInterstitial(AdAction adAction) {
        // Every request marks the same single test device, and the AdAction parameter plays no
        // part.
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
        // One ad serves every action, so the argument is not consulted.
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
