/*
 * Contract for reporting a watched reward video tied to a footballer's level-up, carrying metrics,
 * player id and level; on success the raw server JSON comes back.
 */
package com.fennenex.core.improve.interactor;

import com.fennenex.data.MetricData;
import com.fennenex.executor.Interactor;

import org.json.JSONObject;

public interface ImprovePlayerRegisterOptinVideoReward
		extends Interactor
{
	void execute(MetricData metricData, Callback callback,
				 int playerId, int playerLevel);
	interface Callback
			extends Interactor.Callback
	{
		void onImprovePlayerRegisterOptinVideoReward(JSONObject serverResponse);
	}
}
