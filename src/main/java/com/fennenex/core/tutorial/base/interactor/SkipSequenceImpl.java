/*
 * Tells the server on the executor thread that the user skipped the sequence, passes the reply to
 * updateData, and checks its status. A non-error reply calls onSequenceSkipped on the main thread,
 * while request and parse failures go to the base class's connection error notification.
 */
package com.fennenex.core.tutorial.base.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementation of {@link SkipSequence}: posts the sequence id to Tutorial/skipSequence.
 */
public class SkipSequenceImpl extends InteractorImpl implements SkipSequence {
	private Callback callback;
	private int sequenceType;

	@Override
	public void execute(int sequenceType, Callback callback) {
		// The base class reports connection and server errors through its own callback field.
		super.callback = callback;
		this.callback = callback;
		this.sequenceType = sequenceType;
		// Queued only after both fields are set, since run reads them on the executor thread.
		threadExecutor.run(this);
	}

	@Override
	public void run() {
		Map<String, String> postData = new HashMap<>();
		postData.put("id", String.valueOf(sequenceType));

		String response;
		try {
			response = Connect.getInstance().execute("Tutorial/skipSequence", postData);
		} catch (IOException e) {
			notifyOnConnectionError(e.getMessage());
			// Stops before parsing when the request itself failed.
			return;
		}

		try {
			updateData(response);

			JSONObject data = new JSONObject(response);
			notifyStatusServerError(data);
			if (!ErrorManager.isError(data)) mainThread.post(() -> callback.onSequenceSkipped());
		} catch (JSONException e) {
			e.printStackTrace();
			notifyOnConnectionError(e.getMessage());
		}
	}
}
