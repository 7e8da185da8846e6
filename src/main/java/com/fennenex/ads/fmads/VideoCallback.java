/*
 * Listener for rewarded-video results: an error, a loaded video, and a reward with its location,
 * type string and metric data.
 */
package com.fennenex.ads.fmads;

import com.fennenex.ads.model.VideoLocation;
import com.fennenex.data.MetricData;

public interface VideoCallback {
    void onError();
    void onVideoLoaded();
    void onReward(VideoLocation videoLocation, String type, MetricData metricData);
}
