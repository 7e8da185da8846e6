/*
 * Declares an interactor for the fans notification flag: execute flips the stored value,
 * loadNotificationState only reads it, and both report the result through Callback.
 */
package com.fennenex.core.settings.interactor;

import android.content.Context;

import com.fennenex.executor.Interactor;

public interface FansNotificationSwitcher extends Interactor
{
	public void execute(Context context, Callback fansNotificationSwitcherCallback);
	public void loadNotificationState(Context context, Callback fansNotificationSwitcherCallback);
	public interface Callback extends Interactor.Callback
	{
		void onFansNotificationSwitched(boolean wasSwitchedToEnabled);
	}
}
