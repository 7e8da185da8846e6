/*
 * Contract for one interstitial provider: loading, request metrics, readiness checks and showing,
 * each keyed by the ad action, plus activity lifecycle hooks and a back-press hook that returns a
 * boolean.
 */
package com.fennenex.ads.interstitials;

import android.app.Activity;

import com.fennenex.ads.model.AdAction;

public interface Interstitial {

    void requestNewInterstitial(AdAction lastAdAction);

    void sendRequestMetric(AdAction lastAdAction);

    boolean isLoaded(AdAction lastAdAction);

    void show(AdAction lastAdAction);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    boolean onBackPressed();

}
