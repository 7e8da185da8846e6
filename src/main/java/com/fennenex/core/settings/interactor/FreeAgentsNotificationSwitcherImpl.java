/*
 * Toggles or reads the per-user free agents notification flag in the default shared preferences,
 * and a toggle also sends the new value to the server. Both entry points set the mode, context and
 * callback fields, then threadExecutor calls run. Run either reports the stored value or goes
 * through saveNotificationState. The server request runs on that same background thread, and each
 * callback is posted to the main thread.
 */
package com.fennenex.core.settings.interactor;

import android.content.Context;
import android.preference.PreferenceManager;

import com.fennenex.connect.Connect;
import com.fennenex.data.user.UserManager;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FreeAgentsNotificationSwitcherImpl extends InteractorImpl implements FreeAgentsNotificationSwitcher
{
	private Callback callback;
	private Context context;
	private boolean hasToSwitch;
	private String notificationKey = "push_subastas_" + UserManager.getInstance().getUser().getId();

	@Override
	public void run()
	{
		boolean current = getNotificationState();
		if(hasToSwitch) saveNotificationState(!current);
		else notifyFreeAgentsNotificationSwitched(current);
	}
	
	private void saveNotificationState(boolean newState)
	{
		// The order is disk, then callback, then server, so the UI gets the new value first. A
		// failed server step rewrites false to disk and posts a second callback with false.
		// Example: with stored false, execute stores and reports true; if the request then fails,
		// it stores and reports false.
		saveNotificationStateOnDisk(newState);
		notifyFreeAgentsNotificationSwitched(newState);
		saveNotificationStateOnServer(newState);
	}

	private void saveNotificationStateOnServer(boolean newState)
	{
		Map<String, String> params = new HashMap<String, String>();
		params.put("op", "activar");
		params.put("item", "subastas");
		// The state goes to the server as "1" or "0", alongside the op and item values above.
		params.put("estado", newState ? "1" : "0");
		try
		{
			String result = Connect.getInstance().execute("ajustes.php", params);
			JSONObject oSubasta = new JSONObject(result);
			// A reply that parses but that ErrorManager marks as an error is handled the same way
			// as an IOException or JSONException.
			if(ErrorManager.isError(oSubasta)) notifyErrorWhileSaving();
		}
		catch(IOException | JSONException e)
		{
			e.printStackTrace();
			notifyErrorWhileSaving();
		}
	}

	private void saveNotificationStateOnDisk(boolean newState)
	{
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(notificationKey, newState).apply();
	}
	
	private void notifyErrorWhileSaving()
	{
		saveNotificationStateOnDisk(false);
		mainThread.post(new Runnable()
		{
			@Override
			public void run()
			{
				callback.onFreeAgentsNotificationSwitched(false);
			}
		});
	}

	private void notifyFreeAgentsNotificationSwitched(final boolean isEnabled)
	{
		mainThread.post(new Runnable()
		{
			@Override
			public void run()
			{
				callback.onFreeAgentsNotificationSwitched(isEnabled);
			}
		});
	}

	private boolean getNotificationState()
	{
		// An unset key reads as true, matching the other switchers.
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(notificationKey, true);
	}

	@Override
	public void execute(Context context, Callback freeAgentsNotificationSwitcherCallback)
	{
		hasToSwitch = true;
		this.context = context;
		this.callback = freeAgentsNotificationSwitcherCallback;
		threadExecutor.run(this);
	}
	
	@Override
	public void loadNotificationState(Context context, Callback freeAgentsNotificationSwitcherCallback)
	{
		hasToSwitch = false;
		this.context = context;
		this.callback = freeAgentsNotificationSwitcherCallback;
		threadExecutor.run(this);
	}
}
