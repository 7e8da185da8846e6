/*
 * Declares an interactor for the energy notification flag: execute flips the stored value,
 * loadNotificationState only reads it, and both report the resulting value through Callback.
 */
package com.fennenex.core.settings.interactor;

import android.content.Context;

import com.fennenex.executor.Interactor;

public interface EnergyNotificationSwitcher extends Interactor
{
	public void execute(Context context, Callback energyNotificationSwitcherCallback);
	public void loadNotificationState(Context context, Callback energyNotificationSwitcherCallback);
	public interface Callback extends Interactor.Callback
	{
		void onEnergyNotificationSwitched(boolean wasSwitchedToEnabled);
	}
}
