/*
 * Screen operations the tasks presenter calls: title, count, timer, message and label texts,
 * switching between the task list and the all-done panel, showing, hiding or folding the completed
 * section, filling both task lists, and closing.
 */
package com.fennenex.core.tasks.presenter;

import com.fennenex.controllers.dailytasks.DailyTask;
import com.fennenex.core.tasks.model.TasksType;
import com.fennenex.presenter.BaseView;

import java.util.List;

public interface TasksView extends BaseView {
	void setDailyTasksText(String text);
	void setDailyTasksNumber(String dailyTasksNumber);
	void loadTasksContainer();
	void loadDoneContainer();
	void setTimerText(String text);
	void setEmployeeMessage(String text);
	void setMoreTasksText(String text);
	void setCompletedText(String text);
	void showCompletedContainer();
	void hideCompletedContainer();
	void foldCompletedContainer();
	void loadCurrentTasks(TasksType tasksType, List<DailyTask> currents);
	void loadCompletedTasks(TasksType tasksType, List<DailyTask> completed);
	void finish();
}
