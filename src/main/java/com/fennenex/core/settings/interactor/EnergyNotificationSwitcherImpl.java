/*
 * Keeps the per-user energy notification flag in the default shared preferences. Both entry points
 * store the mode, context and callback in fields and hand this object to threadExecutor. Its run
 * reads the flag and either writes the negation or leaves it alone, then posts the resulting value
 * to the callback on the main thread. A second call made before run finishes replaces those shared
 * fields.
 */
package com.fennenex.core.settings.interactor;

import android.content.Context;
import android.preference.PreferenceManager;

import com.fennenex.data.user.UserManager;
import com.fennenex.executor.InteractorImpl;

public class EnergyNotificationSwitcherImpl extends InteractorImpl implements EnergyNotificationSwitcher
{
	private Callback callback;
	private Context context;
	private boolean hasToSwitch;
	/**
	 * This is built once at construction, so a user must already be loaded; the id suffix gives
	 * each user a separate key.
	 */
	private String notificationKey = "push_energia_" + UserManager.getInstance().getUser().getId();

	@Override
	public void run()
	{
		boolean current = getNotificationState();
		if(hasToSwitch) saveNotificationState(!current);
		else notifyEnergyNotificationSwitched(current);
	}
	
	private void saveNotificationState(boolean newState)
	{
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(notificationKey, newState).apply();
		notifyEnergyNotificationSwitched(newState);
	}

	private void notifyEnergyNotificationSwitched(final boolean isEnabled)
	{
		mainThread.post(new Runnable()
		{
			@Override
			public void run()
			{
				callback.onEnergyNotificationSwitched(isEnabled);
			}
		});
	}

	private boolean getNotificationState()
	{
		// An unset key reads as true, so the first execute for a new user stores false and reports
		// false.
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(notificationKey, true);
	}

	@Override
	public void execute(Context context, Callback energyNotificationSwitcherCallback)
	{
		hasToSwitch = true;
		this.context = context;
		this.callback = energyNotificationSwitcherCallback;
		threadExecutor.run(this);
	}
	
	@Override
	public void loadNotificationState(Context context, Callback energyNotificationSwitcherCallback)
	{
		hasToSwitch = false;
		this.context = context;
		this.callback = energyNotificationSwitcherCallback;
		threadExecutor.run(this);
	}
}
