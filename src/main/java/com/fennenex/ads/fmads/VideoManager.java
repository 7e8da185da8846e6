/*
 * Decides whether a rewarded video is shown for a location and reports the outcome to a
 * VideoCallback, and passes callback registration through to the rewarded-video wrapper. The
 * wrapper arrives later through setCustomRewardedVideoAd; until then every load reports onError
 * and callback registration does nothing.
 */
package com.fennenex.ads.fmads;

import com.fennenex.ads.adscapping.AdsCappingManager;
import com.fennenex.ads.model.VideoLocation;
import com.fennenex.metrics.Metrics;
import com.google.android.gms.ads.AdRequest;

class VideoManager {

    private AdsCappingManager adsCappingManager;

    private AppodealRewardedVideoAd customRewardedVideoAd;

    VideoManager() {
        adsCappingManager = AdsCappingManager.getInstance();
    }

    void setCustomRewardedVideoAd(AppodealRewardedVideoAd customRewardedVideoAd) {
        this.customRewardedVideoAd = customRewardedVideoAd;
    }

    void loadVideo(VideoLocation videoLocation, VideoCallback videoCallback) {
        if (customRewardedVideoAd == null) {
            // The callback may be null, so each branch checks it before reporting.
            if (videoCallback != null) videoCallback.onError();
        } else {
            // loadAd is called on every call, before the capping check runs.
            customRewardedVideoAd.loadAd("", new AdRequest.Builder().build());
            // When capping refuses this location, onError is reported and no request metric is
            // sent.
            if (!adsCappingManager.hasToShowVideo(videoLocation)) {
                if (videoCallback != null) videoCallback.onError();
                return;
            }

            Metrics.getInstance().sendAdRequest(videoLocation.getId(), "appodeal", "videos");
            // Shows only if a video is already loaded; otherwise it reports onError without
            // waiting, so a later call has to show it.
            if(customRewardedVideoAd.isLoaded()) {
                customRewardedVideoAd.show(videoLocation);
                if (videoCallback != null) videoCallback.onVideoLoaded();
            }else{
                if (videoCallback != null) videoCallback.onError();
            }
        }
    }

    void attachVideoCallback(VideoCallback videoCallback) {
        if (customRewardedVideoAd != null) {
            customRewardedVideoAd.attachVideoCallback(videoCallback);
        }
    }

    void detachVideoCallback(VideoCallback videoCallback) {
        if (customRewardedVideoAd != null) {
            customRewardedVideoAd.detachVideoCallback(videoCallback);
        }
    }
}
