/*
 * Fetches the tasks of one tournament pack on a background executor. execute stores the pack id
 * and callback. run posts id_pack to Tasks/getTournamentTasks, and the parsed tournament_tasks
 * object reaches the callback through the main thread. Server-flagged errors and any thrown
 * exception both go to the inherited connection-error path.
 */
package com.fennenex.view.unlocktournaments.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.controllers.dailytasks.DailyTasks;
import com.fennenex.controllers.dailytasks.DailyTasksImpl;
import com.fennenex.data.Data;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetTasksImpl extends InteractorImpl implements GetTasks {
	private Callback callback;

	private int packId;

	@Override
	public void execute(int packId, Callback callback) {
		// Both fields are set because the success path needs the typed GetTasks.Callback to call
		// onGetTasksSuccess.
		super.callback = this.callback = callback;

		this.packId = packId;

		threadExecutor.run(this);
	}

	@Override
	public void run() {
		Map<String, String> postParams = new HashMap<>();
		postParams.put("id_pack", packId + "");

		try {
			String result = Connect.getInstance().execute("Tasks/getTournamentTasks", postParams);
			updateData(result);

			JSONObject jso = new JSONObject(result);
			if (!ErrorManager.isError(jso)) {
				notifyOnGetTasksSuccess(DailyTasksImpl.newInstance(Data.getInstance(jso).getJSONObject("tournament_tasks").toJSONObject()));
			} else {
				notifyOnConnectionError(Data.getInstance(jso).getString("mensaje").toString());
			}
		} catch (Exception e) {
			// Network, JSON and missing-key failures all land here, and getMessage may be null.
			notifyOnConnectionError(e.getMessage());
		}
	}

	private void notifyOnGetTasksSuccess(final DailyTasks tasks) {
		mainThread.post(new Runnable() {
			@Override
			public void run() {
				callback.onGetTasksSuccess(tasks);
			}
		});
	}
}
