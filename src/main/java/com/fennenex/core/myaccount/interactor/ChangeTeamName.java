/*
 * Contract for renaming the user's team on the server, with success reported through
 * onTeamNameChanged.
 */
package com.fennenex.core.myaccount.interactor;

import com.fennenex.executor.Interactor;

public interface ChangeTeamName extends Interactor
{
	interface ChangeTeamNameCallback extends Interactor.Callback
	{
		void onTeamNameChanged();
	}

	void execute(final String teamNameToSet, final ChangeTeamNameCallback callback);

}
