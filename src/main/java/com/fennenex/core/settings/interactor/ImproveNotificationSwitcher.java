/*
 * Declares an interactor for the improve notification flag: execute flips the stored value,
 * loadNotificationState only reads it, and both report the resulting value through Callback.
 */
package com.fennenex.core.settings.interactor;

import android.content.Context;

import com.fennenex.executor.Interactor;

public interface ImproveNotificationSwitcher extends Interactor
{
	public void execute(Context context, Callback improveNotificationSwitcherCallback);
	public void loadNotificationState(Context context, Callback improveNotificationSwitcherCallback);
	public interface Callback extends Interactor.Callback
	{
		void onImproveNotificationSwitched(boolean wasSwitchedToEnabled);
	}
}
