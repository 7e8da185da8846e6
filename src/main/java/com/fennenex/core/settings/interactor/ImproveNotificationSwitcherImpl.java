/*
 * Keeps the per-user improve notification flag in the default shared preferences. Both entry
 * points store the mode, context and callback in fields and pass this object to threadExecutor.
 * Its run reads the flag and either saves the negation or leaves it, then posts the resulting
 * value to the callback on the main thread. Overlapping calls overwrite each other's fields.
 */
package com.fennenex.core.settings.interactor;

import android.content.Context;
import android.preference.PreferenceManager;

import com.fennenex.data.user.UserManager;
import com.fennenex.executor.InteractorImpl;

public class ImproveNotificationSwitcherImpl extends InteractorImpl implements ImproveNotificationSwitcher
{
	private Callback callback;
	private Context context;
	private boolean hasToSwitch;
	/**
	 * This is computed at construction, so a user must already be loaded; the id suffix separates
	 * each user's flag.
	 */
	private String notificationKey = "push_mejora_" + UserManager.getInstance().getUser().getId();

	@Override
	public void run()
	{
		boolean current = getNotificationState();
		if(hasToSwitch) saveNotificationState(!current);
		else notifyImproveNotificationSwitched(current);
	}
	
	private void saveNotificationState(boolean newState)
	{
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(notificationKey, newState).apply();
		notifyImproveNotificationSwitched(newState);
	}

	private void notifyImproveNotificationSwitched(final boolean isEnabled)
	{
		mainThread.post(new Runnable()
		{
			@Override
			public void run()
			{
				callback.onImproveNotificationSwitched(isEnabled);
			}
		});
	}

	private boolean getNotificationState()
	{
		// An unset key counts as enabled, so loadNotificationState reports true for a new user,
		// and the first execute stores false.
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(notificationKey, true);
	}

	@Override
	public void execute(Context context, Callback improveNotificationSwitcherCallback)
	{
		hasToSwitch = true;
		this.context = context;
		this.callback = improveNotificationSwitcherCallback;
		threadExecutor.run(this);
	}
	
	@Override
	public void loadNotificationState(Context context, Callback improveNotificationSwitcherCallback)
	{
		hasToSwitch = false;
		this.context = context;
		this.callback = improveNotificationSwitcherCallback;
		threadExecutor.run(this);
	}
}
