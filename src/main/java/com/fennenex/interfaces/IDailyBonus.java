/*
 * Contract for a daily-bonus screen: building its view, toggling loading, claiming the reward with
 * a completion callback, and offering rewarded videos tied to metric data, with an error path that
 * receives the same VideoCallback.
 */
package com.fennenex.interfaces;

import android.view.View;

import com.fennenex.ads.fmads.VideoCallback;
import com.fennenex.ads.model.VideoLocation;
import com.fennenex.data.MetricData;

public interface IDailyBonus
{
	public View setupDailyView();
	public void showLoading();
	public void hideLoading();
	public void setLayer(View child);
	public void launchFirstSequence();
	public void getReward(Runnable onComplete);
	public void close();
	void showInfoDialog(String msg);
	public void registerOptionVideoReward(MetricData metricData, final VideoCallback videocallback);
	void getExtraBonus(VideoLocation parentLocation, VideoCallback videoCallback);
	void onVideoRewardError(VideoCallback videoCallback);
}
