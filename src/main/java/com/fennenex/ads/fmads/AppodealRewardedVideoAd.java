/*
 * Adapts the Appodeal rewarded video SDK to the RewardedVideoAd interface. show records the
 * VideoLocation that the SDK callbacks later use to report the placement as shown and to build
 * reward metrics. Rewards and load failures fan out to the attached VideoCallback list. Detaching
 * is deferred: a callback is dropped only when a load failure or a finished video flushes
 * callbacksToRemove. Most interface methods other than loading, showing and resuming do nothing or
 * return null.
 */
package com.fennenex.ads.fmads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.RewardedVideoCallbacks;
import com.fennenex.ads.AdsManager;
import com.fennenex.ads.adscapping.AdsCappingManager;
import com.fennenex.ads.model.AdsManagerSingleton;
import com.fennenex.ads.model.VideoLocation;
import com.fennenex.data.MetricData;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.reward.AdMetadataListener;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.ArrayList;
import java.util.List;

public class AppodealRewardedVideoAd implements RewardedVideoAd {
	private Activity activity;
	private VideoLocation videoLocation;
	private List<VideoCallback> callbacks;
	private List<VideoCallback> callbacksToRemove;
	private AdsManager adsManager;

	public AppodealRewardedVideoAd(Activity activity) {
		this.activity = activity;
		this.adsManager = AdsManagerSingleton.getInstance();
		callbacks = new ArrayList<>();
		callbacksToRemove = new ArrayList<>();
		// Only the failed-load, shown and finished events act; the other SDK callbacks are left
		// empty.
		Appodeal.setRewardedVideoCallbacks(new RewardedVideoCallbacks() {
			@Override
			public void onRewardedVideoLoaded(boolean precache) {

			}

			@Override
			public void onRewardedVideoFailedToLoad() {
				Log.d("APPODEAL", "onRewardedVideoFailedToLoad");
				// Every attached callback gets onError before pending removals are applied,
				// including one detached since the last flush.
				for(VideoCallback callback : callbacks) {
					callback.onError();
				}
				removeCallbacks();
			}

			@Override
			public void onRewardedVideoShown() {
				// Uses the location from the last show call. The server reply then updates the
				// rules that hasToShowVideo reads.
				AdsCappingManager.getInstance().setPlacementShown(videoLocation, "appodeal", "videos");
			}

			@Override
			public void onRewardedVideoShowFailed() {

			}

			@Override
			public void onRewardedVideoFinished(double amount, String name) {
				MetricData metricData = new MetricData();
				metricData.setAdType("videos");
				metricData.setNetwork("appodeal");
				metricData.setThirdPartyNetwork("appodeal");
				// The placement metric is the enum name in lower case, e.g. a constant FOO_BAR
				// gives "foo_bar".
				metricData.setPlacement(videoLocation.name().toLowerCase());
				for(VideoCallback callback : callbacks) {
					// All callbacks share one metricData instance and the security token from the
					// Appodeal config.
					callback.onReward(videoLocation, adsManager.getAppodealConfig().getSecurityToken(), metricData);
				}
				// Example: attach A, attach B, detach A. Both A and B get this reward, then A is
				// removed and only B is left.
				removeCallbacks();
			}

			@Override
			public void onRewardedVideoClosed(boolean finished) {

			}

			@Override
			public void onRewardedVideoExpired() {

			}

			@Override
			public void onRewardedVideoClicked() {

			}
		});
	}

	@Override
	public boolean isLoaded() {
		return Appodeal.isLoaded(Appodeal.REWARDED_VIDEO);
	}

	/**
	 * This must run before the ad plays so the shown and finished callbacks report this location.
	 * The location id is passed to Appodeal as the placement name.
	 */
	public void show(VideoLocation videoLocation) {
		this.videoLocation = videoLocation;
		Appodeal.show(activity, Appodeal.REWARDED_VIDEO, videoLocation.getId());
	}

	/**
	 * A callback that is attached again is taken out of callbacksToRemove and is kept at the next
	 * flush.
	 */
	public synchronized void attachVideoCallback(VideoCallback videoCallback) {
		callbacksToRemove.remove(videoCallback);
		if(!callbacks.contains(videoCallback)) {
			callbacks.add(videoCallback);
		}
	}

	public synchronized void detachVideoCallback(VideoCallback videoCallback) {
		// This only queues the removal. The callback still receives the next onError or onReward.
		callbacksToRemove.add(videoCallback);
	}

	/**
	 * Runs only after the SDK callbacks have finished looping over callbacks, so the list is never
	 * changed mid-loop.
	 */
	private void removeCallbacks() {
		for(VideoCallback callback : callbacksToRemove) {
			callbacks.remove(callback);
		}
		callbacksToRemove.clear();
	}

	@Override
	public void loadAd(String s, AdRequest adRequest) {
		// Ignores both arguments. Appodeal caches a rewarded video for the stored activity.
		Appodeal.cache(activity, Appodeal.REWARDED_VIDEO);
	}

	@Override
	@Deprecated
	public void show() {

	}

	@Override
	public RewardedVideoAdListener getRewardedVideoAdListener() {
		return null;
	}

	@Override
	public void setRewardedVideoAdListener(RewardedVideoAdListener rewardedVideoAdListener) {

	}

	@Override
	@Deprecated
	public void setUserId(String s) {

	}

	@Override
	@Deprecated
	public String getUserId() {
		return null;
	}

	@Override
	public void resume(Context context) {
		// The context must be an Activity, or the cast throws ClassCastException.
		Appodeal.onResume((Activity) context, Appodeal.REWARDED_VIDEO);
	}

	@Override
	@Deprecated
	public void destroy() {

	}

	@Override
	public void destroy(Context context) {

	}

	@Override
	public String getMediationAdapterClassName() {
		return null;
	}

	@Override
	public void loadAd(String s, PublisherAdRequest publisherAdRequest) {

	}

	@Override
	@Deprecated
	public void pause() {

	}

	@Override
	public void pause(Context context) {

	}

	@Override
	@Deprecated
	public void resume() {

	}

	@Override
	public void setImmersiveMode(boolean b) {

	}

	@Override
	public void setAdMetadataListener(AdMetadataListener adMetadataListener) {

	}

	@Override
	public Bundle getAdMetadata() {
		return null;
	}

	@Override
	public void setCustomData(String s) {

	}

	@Override
	public String getCustomData() {
		return null;
	}

	@Override
	public ResponseInfo getResponseInfo() {
		return null;
	}
}
