// Stand-in for the Supersonic mediation SDK (com.supersonic.mediationsdk.sdk): init and offerwall calls are logged through Timber; no listener is set by the callers, so nothing reports back.
package com.supersonic.mediationsdk.sdk;

import android.app.Activity;

import timber.log.Timber;

public class Supersonic {
    private boolean offerwallReady;

    Supersonic() {
    }

    public void initRewardedVideo(Activity activity, String appKey, String userId) {
        Timber.tag("Supersonic").d("rewarded video ready for %s", userId);
    }

    public void initOfferwall(Activity activity, String appKey, String userId) {
        offerwallReady = true;
    }

    public void showOfferwall() {
        Timber.tag("Supersonic").d(offerwallReady ? "offerwall shown and closed" : "offerwall not initialised");
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }
}
