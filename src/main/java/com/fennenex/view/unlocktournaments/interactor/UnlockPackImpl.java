/*
 * Requests a pack unlock off the main thread. execute records the pack id and callback, and run
 * posts op=desbloquear_social with id_pack to torneos.php. A response not flagged as an error
 * triggers the argument-less success callback on the main thread. Error responses pass the
 * server's mensaje text to the inherited error path.
 */
package com.fennenex.view.unlocktournaments.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.data.Data;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UnlockPackImpl extends InteractorImpl implements UnlockPack {
	private Callback callback;

	private int packId;

	@Override
	public void execute(int packId, Callback callback) {
		super.callback = this.callback = callback;

		this.packId = packId;

		threadExecutor.run(this);
	}

	@Override
	public void run() {
		Map<String, String> postParams = new HashMap<>();
		postParams.put("op", "desbloquear_social");
		postParams.put("id_pack", packId + "");

		try {
			String result = Connect.getInstance().execute("torneos.php", postParams);
			updateData(result);

			JSONObject jso = new JSONObject(result);
			if (!ErrorManager.isError(jso)) {
				notifyOnUnlockPackSuccess();
			} else {
				notifyOnConnectionError(Data.getInstance(jso).getString("mensaje").toString());
			}
		} catch (Exception e) {
			// Any exception, including unparsable JSON, is reported with its message, which may be
			// null.
			notifyOnConnectionError(e.getMessage());
		}
	}

	private void notifyOnUnlockPackSuccess() {
		mainThread.post(new Runnable() {
			@Override
			public void run() {
				callback.onUnlockPackSuccess();
			}
		});
	}
}
