/*
 * Adds a fan on a worker thread. execute() stores the code and callback and starts run(). run()
 * posts fan_code to the addFan endpoint and parses the reply as a FansEntity. If the reply has no
 * error, its SocialEntity is handed to the callback on the main thread.
 */
package com.fennenex.core.fans.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.fans.model.FansEntity;
import com.fennenex.core.fans.model.SocialEntity;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.util.HashMap;
import java.util.Map;

public class AddFanImpl extends InteractorImpl implements AddFan {
	private Callback callback;
	private String fanCode;

	@Override
	public void execute(String fanCode, Callback callback) {
		super.callback = this.callback = callback;
		this.fanCode = fanCode;
		threadExecutor.run(this);
	}

	@Override
	public void run() {
		final SocialEntity socialEntity;
		String rawServerData;

		Map<String, String> postData = new HashMap<>();
		postData.put("fan_code", fanCode);

		try {
			rawServerData = Connect.getInstance().execute("Social/addFan", postData);
			// updateData sees the raw reply before the error check, so it runs even for error
			// replies.
			updateData(rawServerData);
			FansEntity response = gson.fromJson(rawServerData, FansEntity.class);
			notifyStatusServerError(response);
			if (!ErrorManager.isError(response)) {
				socialEntity = response.getSocialEntity();
				notifyOnAddFan(socialEntity);
			}

		} catch (final Exception ex) {
			// Any exception from the request, updateData or parsing is reported as a connection
			// error.
			notifyOnConnectionError(ex.getMessage());
		}
	}

	private void notifyOnAddFan(final SocialEntity socialEntity) {
		mainThread.post(new Runnable() {
			@Override
			public void run() {
				callback.onAddFan(socialEntity);
			}
		});
	}
}
