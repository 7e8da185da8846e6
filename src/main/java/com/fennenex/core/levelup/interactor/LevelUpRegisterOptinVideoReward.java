/*
 * Contract for an interactor that takes video-reward metric data and hands the parsed server reply
 * to its callback.
 */
package com.fennenex.core.levelup.interactor;

import com.fennenex.data.MetricData;
import com.fennenex.executor.Interactor;

import org.json.JSONObject;

public interface LevelUpRegisterOptinVideoReward extends Interactor
{
	interface Callback extends Interactor.Callback
	{
		void onLevelUpRegisterOptinVideoReward(JSONObject data);
	}

	void execute(MetricData metricData , Callback callback);
}
