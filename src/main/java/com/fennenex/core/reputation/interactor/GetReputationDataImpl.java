/*
 * Fetches reputation data on a background executor and delivers it to a callback on the main
 * thread. execute stores the request and callback in fields and hands this object to the executor.
 * run posts id_usuario and lic to the given url, parses the reply with Gson and attaches the raw
 * JSON to the response. Connection failures, parse failures and server errors go through inherited
 * notify methods instead of the success callback.
 */
package com.fennenex.core.reputation.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.reputation.model.GetReputationDataResponse;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.Executor;
import com.fennenex.executor.InteractorImpl;
import com.fennenex.executor.MainThread;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class GetReputationDataImpl extends InteractorImpl implements GetReputationData{

	private Executor executor;
	private MainThread mainThread;
	private GetReputationDataCallback callback;

	private Gson gson = new GsonBuilder().create();

	private String url;
	private String userId;
	private String gameId;

	@Inject
	GetReputationDataImpl(Executor executor, MainThread mainThread) {
		this.executor = executor;
		this.mainThread = mainThread;
	}

	@Override
	public void execute(String url, int id_usuario, int id_lic, GetReputationDataCallback callback) {
		super.callback = callback;
		// The callback is stored both in the superclass field and in this one; the success path
		// reads this one.
		this.callback = callback;
		this.url = url;
		// Ids are sent as decimal strings, so 42 becomes "42".
		this.userId = id_usuario + "";
		this.gameId = id_lic + "";

		this.executor.run(this);
	}

	@Override
	public void run() {

		Map<String, String> params = new HashMap<>();
		params.put("id_usuario", userId);
		params.put("lic", gameId);

		String json;
		try {
			json = Connect.getInstance().execute(url, params);
		} catch (IOException e){
			notifyOnConnectionError(e.getMessage());
			return;
		}

		GetReputationDataResponse reputationDataResponse;
		try {
			reputationDataResponse = gson.fromJson(json, GetReputationDataResponse.class);
			reputationDataResponse.setRawCode(new JSONObject(json));
		} catch (JSONException e) {
			notifyOnConnectionError(e.getMessage());
			return;
		}

		// The status notifier runs for every parsed response. The isError check then keeps error
		// responses from reaching the success callback.
		notifyStatusServerError(reputationDataResponse);
		if(ErrorManager.isError(reputationDataResponse)) return;

		notifyReputationDataReceived(reputationDataResponse);
	}

	private void notifyReputationDataReceived(final GetReputationDataResponse reputationDataResponse) {
		mainThread.post(new Runnable() {
			@Override
			public void run() {
				callback.onReputationDataReceived(reputationDataResponse);
			}
		});
	}

}
