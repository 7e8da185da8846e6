/*
 * Contract for claiming a daily task's reward, whose callback signals success without any data.
 */
package com.fennenex.commons.commonfragment.interactor;

import com.fennenex.controllers.dailytasks.DailyTask;
import com.fennenex.executor.Interactor;

public interface CollectDailyTask extends Interactor{

    void execute(DailyTask dailyTask, Callback callback);

    interface Callback extends Interactor.Callback{
        void onCollectDailyTaskSuccess();
    }
}
