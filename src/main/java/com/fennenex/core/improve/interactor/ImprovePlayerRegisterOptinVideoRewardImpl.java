/*
 * Reports to Advertisements/registerLevelUpPlayerRewardVideoWatched that a reward video was
 * watched. execute stores the arguments and runs the object through threadExecutor. run copies the
 * metric fields into the POST parameters and adds a signed hash, then sends the request. The
 * parsed JSON is posted back through mainThread.
 */
package com.fennenex.core.improve.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.data.Config;
import com.fennenex.data.MetricData;
import com.fennenex.data.user.UserManager;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;
import com.fennenex.tools.Functions;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ImprovePlayerRegisterOptinVideoRewardImpl
		extends InteractorImpl
		implements ImprovePlayerRegisterOptinVideoReward
{
	private Callback callback;
	private MetricData metricData;
	private int idPlayer;
	private int level;

	@Override
	public void execute(MetricData metricData, Callback callback,
						int playerId, int playerLevel)
	{
		super.callback = callback;
		this.callback = callback;
		this.metricData = metricData;
		this.idPlayer = playerId;
		this.level = playerLevel;
		threadExecutor.run(this);
	}

	@Override
	public void run()
	{
		Map<String, String> postParams = new HashMap<>();

		Type type = new TypeToken<HashMap<String, String>>(){}.getType();
		// metricData.toString() has to be a JSON object with string values, because Gson reads it
		// as a HashMap<String, String>. Every entry then becomes a POST parameter under its own
		// key.
		Map<String, String> mapClass = gson.fromJson(metricData.toString(), type);
		Set<Map.Entry<String, String>> entries = mapClass.entrySet();
		for(Map.Entry<String, String> entry : entries)
			postParams.put(entry.getKey(), entry.getValue());

		// The signed text joins player id, level and user id with underscores; for player 12,
		// level 3 and user 45 it is "12_3_45".
		String aux = String.format("%s_%s_%s",
				idPlayer,
				level,
				UserManager.getInstance().getUser().getId()
		);
		String hash = Functions.encriptar_chorizo(aux, Config.config_private_key_chorizo);
		postParams.put("hash", hash);

		String result;
		// Each step has its own try block and returns on failure. A failed request therefore never
		// reaches updateData, and a failed updateData never reaches the JSON parse.
		try
		{
			result = Connect.getInstance().execute("Advertisements/registerLevelUpPlayerRewardVideoWatched", postParams);
		}
		catch (IOException e)
		{
			notifyOnConnectionError(e.getMessage());
			return;
		}

		try
		{
			updateData(result);
		}
		catch (JSONException e)
		{
			notifyOnConnectionError(e.getMessage());
			return;
		}

		try
		{
			final JSONObject response = new JSONObject(result);
			notifyStatusServerError(response);

			// Only an error-free response reaches the callback, which receives the whole
			// JSONObject.
			if(!ErrorManager.isError(response))
			{
				mainThread.post(() -> callback.onImprovePlayerRegisterOptinVideoReward(response));
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			notifyOnConnectionError(e.getMessage());
		}
	}
}
