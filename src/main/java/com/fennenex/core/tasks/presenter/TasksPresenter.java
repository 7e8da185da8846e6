/*
 * Actions the tasks screen hands to its presenter: closing the screen and cancelling one daily
 * task.
 */
package com.fennenex.core.tasks.presenter;

import com.fennenex.controllers.dailytasks.DailyTask;
import com.fennenex.presenter.BasePresenter;

public interface TasksPresenter extends BasePresenter{
	void onCloseButtonClick();
	void onCancelButtonClick(DailyTask currentDailyTask);
	
}
