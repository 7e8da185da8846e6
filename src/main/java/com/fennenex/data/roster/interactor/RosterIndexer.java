/*
 * Interactor contract for rebuilding the user's roster indexes, reporting through onRosterIndexed
 * when done.
 */
package com.fennenex.data.roster.interactor;

import com.fennenex.executor.Interactor;

public interface RosterIndexer extends Interactor {
	
	void execute(Callback callback);
	
	public interface Callback extends Interactor.Callback {
		void onRosterIndexed();
	}
}
