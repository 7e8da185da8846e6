/*
 * Rebuilds the current user's roster off the caller's thread and reports back on the main thread.
 */
package com.fennenex.data.roster.interactor;

import com.fennenex.data.roster.Roster;
import com.fennenex.data.user.UserManager;
import com.fennenex.executor.InteractorImpl;

public class RosterIndexerImpl extends InteractorImpl implements RosterIndexer {
	private RosterIndexer.Callback callback;
	
	@Override
	public void execute(RosterIndexer.Callback callback) {
		// Both fields are set before run is scheduled, since the callback posted to the main
		// thread reads this one.
		super.callback = this.callback = callback;
		threadExecutor.run(RosterIndexerImpl.this);
	}
	
	@Override
	public void run() {
		Roster roster = UserManager.getInstance().getUser().getRoster();
		try {
	        roster.reindexAndWait();
	        // Runs only if reindexing threw nothing; if it throws, the exception is printed and
	        // the callback is never called.
	        notifiyOnRosterReindexed();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void notifiyOnRosterReindexed() {
		mainThread.post(new Runnable() {
			@Override
			public void run() {
				callback.onRosterIndexed();
			}
		});
	}
}
