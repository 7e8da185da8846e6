/*
 * Contract for refreshing the user's daily tasks, reporting completion through
 * Callback.onUpdateDailyTasks.
 */
package com.fennenex.core.tasks.interactor;

import com.fennenex.executor.Interactor;

public interface UpdateDailyTasks extends Interactor {

    interface Callback extends Interactor.Callback {

        void onUpdateDailyTasks();

    }

    void execute(Callback callback);
}
