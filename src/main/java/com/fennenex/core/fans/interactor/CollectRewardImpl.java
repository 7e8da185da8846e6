/*
 * Collects the fans prize on a worker thread. It follows the same request, updateData, parse and
 * error-check steps as adding a fan, then posts the returned SocialEntity to the callback on the
 * main thread.
 */
package com.fennenex.core.fans.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.fans.model.FansEntity;
import com.fennenex.core.fans.model.SocialEntity;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.util.HashMap;
import java.util.Map;

public class CollectRewardImpl extends InteractorImpl implements CollectReward {
	private Callback callback;
	private int fansSize;

	@Override
	public void execute(int fansSize, Callback callback) {
		super.callback = this.callback = callback;
		this.fansSize = fansSize;
		threadExecutor.run(this);
	}

	@Override
	public void run() {
		final SocialEntity socialEntity;
		String rawServerData;

		Map<String, String> postData = new HashMap<>();
		// The count is sent as decimal text, so a fansSize of 3 is posted as "3".
		postData.put("fans_prize_amount", fansSize + "");

		try {
			rawServerData = Connect.getInstance().execute("Social/collectPrize", postData);
			updateData(rawServerData);
			FansEntity response = gson.fromJson(rawServerData, FansEntity.class);
			notifyStatusServerError(response);
			if (!ErrorManager.isError(response)) {
				socialEntity = response.getSocialEntity();
				notifyOnCollectReward(socialEntity);
			}

		} catch (final Exception ex) {
			// A failure at any step, whether network or parsing, is reported as a connection
			// error, and no reward callback runs.
			notifyOnConnectionError(ex.getMessage());
		}
	}

	private void notifyOnCollectReward(final SocialEntity socialEntity) {
		mainThread.post(new Runnable() {
			@Override
			public void run() {
				callback.onCollectReward(socialEntity);
			}
		});
	}
}
