/*
 * Background task contract that registers device identifiers, given a Context.
 */
package com.fennenex.fmfootball2015.launcher.interactor;

import android.content.Context;

import com.fennenex.executor.Interactor;

public interface SaveDeviceToken extends Interactor {

	void execute(Context context);

}
