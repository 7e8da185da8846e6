/*
 * Sends the mis_premios string to the fixed usuario_set_reputacion.php endpoint on a background
 * executor and reports the result on the main thread. run posts the request, passes the raw reply
 * to the inherited updateData, then parses it with Gson into SetUserReputationResponse. Any IO,
 * JSON or Gson syntax failure ends the run with a connection-error notification, so no success
 * callback follows.
 */
package com.fennenex.core.reputation.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.reputation.model.SetUserReputationResponse;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.Executor;
import com.fennenex.executor.InteractorImpl;
import com.fennenex.executor.MainThread;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;

public class SetUserReputationImpl extends InteractorImpl implements SetUserReputation{

	private Executor executor;
	private MainThread mainThread;
	private SetUserReputationCallback callback;

	private Gson gson = new GsonBuilder().create();

	private String prizeEncryption;

	@Inject
	SetUserReputationImpl(Executor executor, MainThread mainThread) {
		this.executor = executor;
		this.mainThread = mainThread;
	}

	@Override
	public void execute(String mis_premios, SetUserReputationCallback callback) {
		super.callback = callback;
		this.callback = callback;
		// The fields hold only the latest request's value and callback.
		this.prizeEncryption = mis_premios;

		this.executor.run(this);
	}

	@Override
	public void run() {

		Map<String, String> params = new HashMap<>();
		params.put("mis_premios", prizeEncryption);

		String json;
		try {
			json = Connect.getInstance().execute("usuario_set_reputacion.php", params);
		} catch (IOException e){
			notifyOnConnectionError(e.getMessage());
			return;
		}

		try {
			// updateData sees the raw reply before parsing. If it throws JSONException, the
			// response is never parsed or delivered.
			updateData(json);
		} catch (JSONException e) {
			notifyOnConnectionError(e.getMessage());
			return;
		}

		SetUserReputationResponse setUserReputationResponse;
		try {
			setUserReputationResponse = gson.fromJson(json, SetUserReputationResponse.class);
		} catch (JsonSyntaxException e) {
			notifyOnConnectionError(e.getMessage());
			return;
		}

		// Server status is reported for every parsed response, and error responses stop here
		// before onReputationSet.
		notifyStatusServerError(setUserReputationResponse);
		if(ErrorManager.isError(setUserReputationResponse)) return;

		notifyReputationSet(setUserReputationResponse);
	}

	private void notifyReputationSet(final SetUserReputationResponse setUserReputationResponse) {
		mainThread.post(new Runnable() {
			@Override
			public void run() {
				callback.onReputationSet(setUserReputationResponse);
			}
		});
	}

}
