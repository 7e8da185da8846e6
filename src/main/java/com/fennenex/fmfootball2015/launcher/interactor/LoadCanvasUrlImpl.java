/*
 * Fetches the canvas configuration on a worker thread and delivers the outcome on the main thread.
 * execute records the callback and a start time, then queues this object on the thread executor.
 * run posts the license and app version, waits until at least two seconds have passed since
 * execute, parses the JSON with Gson and reports either a connection error or the parsed
 * configuration.
 */
package com.fennenex.fmfootball2015.launcher.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;
import com.fennenex.fmfootball2015.launcher.model.CanvasConfiguration;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class LoadCanvasUrlImpl extends InteractorImpl implements LoadCanvasUrl {
	/**
	 * Minimum time in milliseconds, measured from execute, before the response is parsed and
	 * delivered.
	 */
	private static final int WAITING_TIME = 2000;
	private Gson gson;
	private LoadCanvasUrlCallback callback;
	private long startTime;
	private int license;
	private String appVersion;

	public LoadCanvasUrlImpl(int license, String appVersion) {
		this.gson = new GsonBuilder().create();
		this.license = license;
		this.appVersion = appVersion;
	}

	public void run() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("lic", ""+license);
		params.put("version", appVersion);

		String url = "FTBConfig/getUrl";
		String resultReceived = "";
		try {
			resultReceived = Connect.getInstance().execute(url, params);
		} catch (IOException e) {
			notifyConnectionError();
			return;
		}

		try {
			updateData(resultReceived);
		} catch (JSONException e) {
			notifyConnectionError();
			return;
		}

		waitForBrand();

		CanvasConfiguration canvasConfiguration;
		try {
			canvasConfiguration = gson.fromJson(resultReceived, CanvasConfiguration.class);
			canvasConfiguration.setRawResponse(resultReceived);
		} catch (JsonSyntaxException e) {
			notifyOnConnectionError(e.getMessage());
			return;
		}

		// The server-status check runs first, and onCanvasUrlLoaded is posted only when
		// ErrorManager does not flag the configuration.
		notifyStatusServerError(canvasConfiguration);
		if(!ErrorManager.isError(canvasConfiguration))
			notifyOnDepositedOnBank(canvasConfiguration);
	}

	private void waitForBrand() {
		// Sleeps in whole one-second steps and always at least once, so the wait overshoots: with
		// a response at 300 ms, the check at 1300 ms fails, it sleeps again and continues at about
		// 2300 ms.
		do {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} while (System.currentTimeMillis() - startTime < WAITING_TIME);
	}

	private void notifyConnectionError() {
		mainThread.post(new Runnable() {
			@Override
			public void run() {
				LoadCanvasUrlImpl.this.callback.notifyConnectionError();
			}
		});
	}

	@Override
	public void execute(LoadCanvasUrlCallback callback) {
		// The callback is stored both in the base class and here, and startTime is set before the
		// task is queued so that waitForBrand measures from this call.
		super.callback = callback;
		this.callback = callback;
		startTime = System.currentTimeMillis();
		threadExecutor.run(this);
	}

	private void notifyOnDepositedOnBank(final CanvasConfiguration canvasConfiguration) {
		final LoadCanvasUrlCallback callback = this.callback;

		mainThread.post(new Runnable() {
			@Override
			public void run() {
				callback.onCanvasUrlLoaded(canvasConfiguration);
			}
		});
	}
}
