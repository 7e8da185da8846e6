/*
 * Logs out through the supplied FacebookManager via the executor and posts the result through
 * MainThread. execute sets only this class's callback, and run sends every outcome through this
 * class's own two notify methods.
 */
package com.fennenex.core.myaccount.interactor;

import com.fennenex.executor.Executor;
import com.fennenex.executor.InteractorImpl;
import com.fennenex.executor.MainThread;
import com.fennenex.facebook.FacebookManager;

import javax.inject.Inject;

public class ClearFacebookSessionImpl extends InteractorImpl implements ClearFacebookSession {
	private ClearFacebookSessionCallback callback;
	private FacebookManager facebookManager;
	private Executor executor;
	private MainThread mainThread;

	@Inject
	ClearFacebookSessionImpl(Executor executor, MainThread mainThread) {
		this.executor = executor;
		this.mainThread = mainThread;
	}

	@Override
	public void execute(final FacebookManager facebookManager, final ClearFacebookSessionCallback callback) {
		this.callback = callback;
		this.facebookManager = facebookManager;
		executor.run(this);
	}

	@Override
	public void run() {
		try {
			// Any exception from logout is printed and turned into onClearSessionError; otherwise
			// onSessionCleared is posted.
			facebookManager.logout();
			notifyFacebookLogoutComplete();
		} catch (Exception e) {
			e.printStackTrace();
			notifyFacebookLogoutError();
		}
	}

	private void notifyFacebookLogoutComplete() {
		mainThread.post(new Runnable() {
			@Override
			public void run() {
				callback.onSessionCleared();
			}
		});
	}

	private void notifyFacebookLogoutError() {
		mainThread.post(new Runnable() {
			@Override
			public void run() {
				callback.onClearSessionError();
			}
		});
	}
}
