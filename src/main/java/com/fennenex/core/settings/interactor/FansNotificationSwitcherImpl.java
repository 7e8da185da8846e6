/*
 * Keeps the per-user fans notification flag in the default shared preferences. Both entry points
 * set the mode, context and callback fields, then hand this object to threadExecutor. Its run
 * reads the flag and either stores the negation or leaves it, then posts the resulting value to
 * the callback on the main thread. Calls that overlap share those fields.
 */
package com.fennenex.core.settings.interactor;

import android.content.Context;
import android.preference.PreferenceManager;

import com.fennenex.data.user.UserManager;
import com.fennenex.executor.InteractorImpl;

public class FansNotificationSwitcherImpl extends InteractorImpl implements FansNotificationSwitcher
{
	private Callback callback;
	private Context context;
	private boolean hasToSwitch;
	/**
	 * This is evaluated at construction, so UserManager must already hold a user; the id suffix
	 * keeps each user's flag apart.
	 */
	private String notificationKey = "push_socios_" + UserManager.getInstance().getUser().getId();

	@Override
	public void run()
	{
		boolean current = getNotificationState();
		// Example: with stored false, execute writes true and reports true, while
		// loadNotificationState reports false and writes nothing.
		if(hasToSwitch) saveNotificationState(!current);
		else notifyFansNotificationSwitched(current);
	}
	
	private void saveNotificationState(boolean newState)
	{
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(notificationKey, newState).apply();
		notifyFansNotificationSwitched(newState);
	}

	private void notifyFansNotificationSwitched(final boolean isEnabled)
	{
		mainThread.post(new Runnable()
		{
			@Override
			public void run()
			{
				callback.onFansNotificationSwitched(isEnabled);
			}
		});
	}

	private boolean getNotificationState()
	{
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(notificationKey, true);
	}

	@Override
	public void execute(Context context, Callback fansNotificationSwitcherCallback)
	{
		hasToSwitch = true;
		this.context = context;
		this.callback = fansNotificationSwitcherCallback;
		threadExecutor.run(this);
	}
	
	@Override
	public void loadNotificationState(Context context, Callback fansNotificationSwitcherCallback)
	{
		hasToSwitch = false;
		this.context = context;
		this.callback = fansNotificationSwitcherCallback;
		threadExecutor.run(this);
	}
}
