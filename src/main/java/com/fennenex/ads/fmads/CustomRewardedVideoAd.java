/*
 * Wraps the AdMob rewarded video instance so that each show is tied to a VideoLocation and the
 * app's capping and reward flow. The constructor installs its own listener and starts loading with
 * the stored unit id and request, and every close reloads the same way. When the ad opens, the
 * placement is reported to AdsCappingManager as an admob video. When a reward is earned, an
 * OnUserVideoReward event with the amount, security token and metrics is posted on the default
 * EventBus. Most other interface methods forward to the wrapped ad.
 */
package com.fennenex.ads.fmads;

import android.content.Context;
import android.os.Bundle;

import com.fennenex.ads.adscapping.AdsCappingManager;
import com.fennenex.ads.model.VideoLocation;
import com.fennenex.busevents.usernotifications.OnUserVideoReward;
import com.fennenex.data.MetricData;
import com.fennenex.tools.Functions;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.reward.AdMetadataListener;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import de.greenrobot.event.EventBus;

public class CustomRewardedVideoAd implements RewardedVideoAd {
	private RewardedVideoAd rewardedVideoAd;
	private AdRequest adRequest;
	private String rewardedVideoUnitId;
	private String admobSecurityToken;
	private VideoLocation videoLocation;

	public CustomRewardedVideoAd(Context context, String rewardedVideoUnitId, String admobSecurityToken) {
		this.rewardedVideoUnitId = rewardedVideoUnitId;
		this.admobSecurityToken = admobSecurityToken;
		// The listener is set before cache(), so the first load's events already reach it.
		rewardedVideoAd      = MobileAds.getRewardedVideoAdInstance(context);
		adRequest            = obtainNewAdRequest();
		rewardedVideoAd.setRewardedVideoAdListener(obtainRewardedVideoAdListener());
		cache();
	}

	private RewardedVideoAdListener obtainRewardedVideoAdListener() {
		return new RewardedVideoAdListener() {
			@Override
			public void onRewardedVideoAdLoaded() {
				Functions.myLog("zzzads", "onRewardedVideoAdLoaded");
			}

			@Override
			public void onRewardedVideoAdOpened() {
				// A deprecated show() with no earlier location leaves videoLocation null. UNKNOWN
				// is substituted so the shown report still gets a VideoLocation with an id.
				if(videoLocation == null) {
					videoLocation = VideoLocation.UNKNOWN;
				}
				AdsCappingManager.getInstance().setPlacementShown(videoLocation, "admob", "videos");
				Functions.myLog("zzzads", "onRewardedVideoAdOpened");
			}

			@Override
			public void onRewardedVideoStarted() {
				Functions.myLog("zzzads", "onRewardedVideoStarted");
			}

			@Override
			public void onRewardedVideoAdClosed() {
				Functions.myLog("zzzads", "onRewardedVideoAdClosed");
				// re-cache
				cache();
			}

			@Override
			public void onRewarded(RewardItem rewardItem) {
				Functions.myLog("zzzads", "onRewarded: "+rewardItem.getAmount());
				MetricData metricData = new MetricData();
				metricData.setAdType("videos");
				metricData.setNetwork("admob");
				// The placement metric is the location id, while the Appodeal wrapper uses the
				// lower-cased enum name.
				metricData.setPlacement(videoLocation.getId());
				// Reads the adapter name from the wrapped ad, since this class's own
				// getMediationAdapterClassName returns null.
				metricData.setThirdPartyNetwork(rewardedVideoAd.getMediationAdapterClassName());
				// Consumers receive the reward through EventBus subscribers, not through
				// VideoCallback lists.
				EventBus.getDefault().post(new OnUserVideoReward(videoLocation, rewardItem.getAmount(), admobSecurityToken, metricData));
			}

			@Override
			public void onRewardedVideoAdLeftApplication() {
				Functions.myLog("zzzads", "onRewardedVideoAdLeftApplication");
			}

			@Override
			public void onRewardedVideoAdFailedToLoad(int i) {
				Functions.myLog("zzzads", "onRewardedVideoAdFailedToLoad "+i);
			}

			@Override
			public void onRewardedVideoCompleted() {
				Functions.myLog("zzzads", "onRewardedVideoCompleted");
			}
		};
	}

	private AdRequest obtainNewAdRequest() {
		Bundle extra = new Bundle();
		// The request is built once, with a network extras bundle for AdMobAdapter that sets
		// "_noRefresh" to true. The same request is reused for every cache().
		extra.putBoolean("_noRefresh", true);
		return new AdRequest
			.Builder()
			.addNetworkExtrasBundle(AdMobAdapter.class, extra)
			.build();
	}

	public void cache() {
		// Uses the unit id given to the constructor. The loadAd overrides below take the caller's
		// unit id and request instead.
		rewardedVideoAd.loadAd(rewardedVideoUnitId, adRequest);
	}

	@Override
	public void loadAd(String s, AdRequest adRequest) {
		rewardedVideoAd.loadAd(s, adRequest);
	}

	@Override
	public void loadAd(String s, PublisherAdRequest publisherAdRequest) {
		rewardedVideoAd.loadAd(s, publisherAdRequest);
	}

	@Override
	public boolean isLoaded() {
		return rewardedVideoAd.isLoaded();
	}

	@Override
	@Deprecated
	public void show() {
		rewardedVideoAd.show();
	}

	public void show(VideoLocation videoLocation) {
		// The location is kept after the ad ends, so a later deprecated show() reuses it for the
		// shown report and the reward metrics.
		this.videoLocation = videoLocation;
		rewardedVideoAd.show();
	}

	@Override
	public RewardedVideoAdListener getRewardedVideoAdListener() {
		return rewardedVideoAd.getRewardedVideoAdListener();
	}

	@Override
	public void setRewardedVideoAdListener(RewardedVideoAdListener rewardedVideoAdListener) {
		// Replaces the listener installed in the constructor. Placement reports, reloading on
		// close and the reward event all stop until that listener is restored.
		rewardedVideoAd.setRewardedVideoAdListener(rewardedVideoAdListener);
	}

	@Override
	@Deprecated
	public String getUserId() {
		return rewardedVideoAd.getUserId();
	}

	@Override
	@Deprecated
	public void setUserId(String s) {
		rewardedVideoAd.setUserId(s);
	}

	@Override
	@Deprecated
	public void pause() {
		rewardedVideoAd.pause();
	}

	@Override
	public void pause(Context context) {
		rewardedVideoAd.pause(context);
	}

	@Override
	@Deprecated
	public void resume() {
		rewardedVideoAd.resume();
	}

	@Override
	public void resume(Context context) {
		rewardedVideoAd.resume(context);
	}

	@Override
	@Deprecated
	public void destroy() {
		rewardedVideoAd.destroy();
	}

	@Override
	public void destroy(Context context) {
		rewardedVideoAd.destroy(context);
	}

	@Override
	public String getMediationAdapterClassName() {
		return null;
	}

	@Override
	public void setImmersiveMode(boolean b) {
	}

	@Override
	public void setAdMetadataListener(AdMetadataListener adMetadataListener) {
		rewardedVideoAd.setAdMetadataListener(adMetadataListener);
	}

	@Override
	public Bundle getAdMetadata() {
		return rewardedVideoAd.getAdMetadata();
	}

	@Override
	public void setCustomData(String s) {
		rewardedVideoAd.setCustomData(s);
	}

	@Override
	public String getCustomData() {
		return rewardedVideoAd.getCustomData();
	}

	@Override
	public ResponseInfo getResponseInfo() {
		return rewardedVideoAd.getResponseInfo();
	}
}
