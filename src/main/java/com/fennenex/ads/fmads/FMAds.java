/*
 * A front for the app's ad networks, driven by an Activity's lifecycle. Callers cache ads and open
 * offer walls. A rewarded video is loaded for a VideoLocation, and its outcome arrives on an
 * attached VideoCallback.
 */
package com.fennenex.ads.fmads;

import android.app.Activity;

import com.fennenex.ads.AdsManager;
import com.fennenex.ads.model.VideoLocation;

public interface FMAds {
	void onStart(Activity activity);
	void onResume(Activity activity);
	void onPause(Activity activity);
	void onStop(Activity activity);
	void cache(Activity activity, boolean hasInterstitialEnabled);
	void launchSupersonicOfferWall();
	void launchTapjoyOfferWall();
	void launchAppLaunch();
	void loadVideo(VideoLocation videoLocation, VideoCallback videoCallback);
	void updateAdNetworks(AdsManager newAdsManager);
	void onDestroy();
	void attachVideoCallback(VideoCallback videoCallback);
	void detachVideoCallback(VideoCallback videoCallback);
}
