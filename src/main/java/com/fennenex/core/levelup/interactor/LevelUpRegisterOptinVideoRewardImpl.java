/*
 * Sends a watched level-up reward video to the server off the main thread and delivers the parsed
 * reply on the main thread. execute stores the metric data and callback and hands this object to
 * the executor. run turns the metric fields into request parameters, adds a hash of the user's id
 * and level, posts them and stops at the first failure.
 */
package com.fennenex.core.levelup.interactor;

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

import org.json.JSONException;
import org.json.JSONObject;

public class LevelUpRegisterOptinVideoRewardImpl extends InteractorImpl implements LevelUpRegisterOptinVideoReward
{
	private MetricData metricData;
	private Callback callback;

	public LevelUpRegisterOptinVideoRewardImpl()
	{
		super();
	}

	@Override
	public void execute(MetricData metricData , Callback callback)
	{
		// Set on both fields so that inherited error notifications and the success path reach the
		// same callback.
		super.callback = this.callback = callback;
		this.metricData = metricData;
		threadExecutor.run(this);
	}

	@Override
	public void run()
	{
		String result;

		Map<String , String> params = new HashMap<>();
		Type type = new TypeToken<HashMap<String , String>>()
		{
		}.getType();
		// Requires metricData.toString() to give a JSON object; each entry becomes a string
		// request parameter.
		HashMap<String , String> metricData = gson.fromJson(this.metricData.toString() , type);
		for(Map.Entry<String , String> entry : metricData.entrySet())
		{
			params.put(entry.getKey() , entry.getValue());
		}

		// User id 42 at level 7 gives the code "42_7" before hashing.
		String code = String.format("%s_%s" , UserManager.getInstance().getUser().getId() , UserManager.getInstance().getUser().getLevel());
		params.put("hash" , Functions.encriptar_chorizo(code , Config.config_private_key_chorizo));

		try
		{
			result = Connect.getInstance().execute("Advertisements/registerLevelUpRewardVideoWatched" , params);
		}
		catch(IOException e)
		{
			notifyOnConnectionError(e.getMessage());
			return;
		}
		try
		{
			updateData(result);
		}
		catch(JSONException e)
		{
			notifyOnConnectionError(e.getMessage());
			return;
		}
		try
		{
			final JSONObject json = new JSONObject(result);
			notifyStatusServerError(json);
			// The callback runs only when the reply passes the error check.
			if(!ErrorManager.isError(json))
			{
				mainThread.post(() -> callback.onLevelUpRegisterOptinVideoReward(json));
			}
		}
		catch(JSONException e)
		{
			e.printStackTrace();
			notifyOnConnectionError(e.getMessage());
		}
	}
}
