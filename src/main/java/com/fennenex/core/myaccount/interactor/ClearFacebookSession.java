/*
 * Contract for logging out through a given FacebookManager; its callback has its own error method
 * instead of extending Interactor.Callback.
 */
package com.fennenex.core.myaccount.interactor;

import com.fennenex.executor.Interactor;
import com.fennenex.facebook.FacebookManager;

public interface ClearFacebookSession extends Interactor
{
	interface ClearFacebookSessionCallback
	{
		void onSessionCleared();
		void onClearSessionError();
	}
	
	void execute(final FacebookManager facebookManager, final ClearFacebookSessionCallback callback);

}
