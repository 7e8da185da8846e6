/*
 * Contract for a presenter that fills the daily-task collect layer, handles its collect button and
 * forwards video rewards to the user.
 */
package com.fennenex.commons.commonfragment.presenter;

import com.fennenex.controllers.dailytasks.DailyTask;
import com.fennenex.data.MetricData;
import com.fennenex.presenter.BasePresenter;

public interface CommonFragmentPresenter extends BasePresenter{

	void onDailyTasksUpdate();

	void onCollectButtonClick(DailyTask dailyTaskToCollect);
	
	void videoRewardToUser(int cantidad, String tipo, MetricData metricData);

}
