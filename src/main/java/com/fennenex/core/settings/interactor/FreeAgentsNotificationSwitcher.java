/*
 * Declares an interactor for the free agents notification flag: execute flips the stored value,
 * loadNotificationState only reads it, and both report the result through Callback.
 */
package com.fennenex.core.settings.interactor;

import android.content.Context;

import com.fennenex.executor.Interactor;

public interface FreeAgentsNotificationSwitcher extends Interactor
{
	public void execute(Context context, Callback freeAgentsNotificationSwitcherCallback);
	public void loadNotificationState(Context context, Callback freeAgentsNotificationSwitcherCallback);
	public interface Callback extends Interactor.Callback
	{
		void onFreeAgentsNotificationSwitched(boolean wasSwitchedToEnabled);
	}
}
