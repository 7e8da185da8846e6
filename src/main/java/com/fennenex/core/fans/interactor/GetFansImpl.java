/*
 * Loads fan data on a worker thread. It calls the getFans endpoint and updates shared data from
 * the reply. Unless the reply carries an error, it posts the reply's SocialEntity to the callback
 * on the main thread.
 */
package com.fennenex.core.fans.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.fans.model.FansEntity;
import com.fennenex.core.fans.model.SocialEntity;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.util.HashMap;

public class GetFansImpl extends InteractorImpl implements GetFans {
	private Callback callback;

	@Override
	public void execute(Callback callback) {
		super.callback = this.callback = callback;
		threadExecutor.run(this);
	}

	@Override
	public void run() {
		final SocialEntity socialEntity;
		String rawServerData;

		// The request carries no parameters, so the map stays empty.
		HashMap<String, String> postData = new HashMap<>();
		try {
			rawServerData = Connect.getInstance().execute("Social/getFans", postData);
			updateData(rawServerData);
			FansEntity response = gson.fromJson(rawServerData, FansEntity.class);
			notifyStatusServerError(response);
			if (!ErrorManager.isError(response)) {
				socialEntity = response.getSocialEntity();
				notifyOnGetFans(socialEntity);
			}

		} catch (final Exception ex) {
			// Any exception, including a reply that fails to parse, becomes a connection error.
			notifyOnConnectionError(ex.getMessage());
		}
	}

	private void notifyOnGetFans(final SocialEntity socialEntity) {
		mainThread.post(new Runnable() {
			@Override
			public void run() {
				callback.onGetFans(socialEntity);
			}
		});
	}
}
