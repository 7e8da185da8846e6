/*
 * Interactor contract for fetching one pack's tasks asynchronously; success arrives through
 * onGetTasksSuccess, and errors use the inherited callback.
 */
package com.fennenex.view.unlocktournaments.interactor;

import com.fennenex.controllers.dailytasks.DailyTasks;
import com.fennenex.executor.Interactor;

public interface GetTasks extends Interactor {
	interface Callback extends Interactor.Callback {
		void onGetTasksSuccess(DailyTasks tasks);
	}

	void execute(int packId, Callback callback);
}
