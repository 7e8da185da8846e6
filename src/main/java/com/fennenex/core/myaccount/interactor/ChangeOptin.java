/*
 * Contract for setting a yes/no opt-in on the server, with success reported through
 * onChangeOptinSuccess.
 */
package com.fennenex.core.myaccount.interactor;

import com.fennenex.executor.Interactor;

public interface ChangeOptin extends Interactor
{
	interface ChangeOptinCallback extends Interactor.Callback
	{
		void onChangeOptinSuccess();
	}
	
	void execute(final boolean isChecked, final ChangeOptinCallback callback);

}
