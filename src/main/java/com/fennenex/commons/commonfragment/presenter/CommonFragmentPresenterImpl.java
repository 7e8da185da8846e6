/*
 * Presenter that fills a view's daily-task reward layer from the user's pending task and starts
 * interactors for collecting it and for video rewards. Both interactors receive this presenter as
 * their callback, and both callbacks are empty here. initialize must run before the other methods,
 * because they all use the view field it sets.
 */
package com.fennenex.commons.commonfragment.presenter;

import com.fennenex.commons.commonfragment.interactor.CollectDailyTask;
import com.fennenex.commons.commonfragment.interactor.CollectDailyTaskImpl;
import com.fennenex.commons.commonfragment.interactor.UserVideoReward;
import com.fennenex.commons.commonfragment.interactor.UserVideoRewardImpl;
import com.fennenex.controllers.dailytasks.DailyTask;
import com.fennenex.controllers.dailytasks.DailyTasks;
import com.fennenex.controllers.employees.EmployeeManager;
import com.fennenex.data.Lang;
import com.fennenex.data.MetricData;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.tools.Functions;

public class CommonFragmentPresenterImpl extends BasePresenterImpl implements CommonFragmentPresenter, CollectDailyTask.Callback, UserVideoReward.Callback{

	private CommonFragmentView view;
	private EmployeeManager employeeManager;
	
	public CommonFragmentPresenterImpl(EmployeeManager employeeManager){
		super();
		this.employeeManager = employeeManager;
	}
	
	@Override
	public void initialize() {
		// Narrows the base class's view to CommonFragmentView; until this runs, view is null and
		// every view call below throws.
		this.view = (CommonFragmentView) super.view;
	}

	@Override
	public void onDailyTasksUpdate() {
		DailyTasks dailyTasks = UserManager.getInstance().getUser().getDailyTasks();
		// With nothing to collect it returns at once, so the layer is neither shown nor filled.
		if(!dailyTasks.hasDailyTasksToCollect()) return;
		DailyTask dailyTaskToCollect = dailyTasks.getDailyTaskToCollect();

		view.showDailyTaskCollectLayer();

		view.setEmployeeImage(employeeManager.getAssistant().getImageUrlForPose(2));
		view.setCongratsText(Lang.get("comun","enhorabuena"));
		view.setYouCompletedText(Lang.get("misiones","mision_completada")+":");
		view.setDailyTaskTitle(dailyTaskToCollect.getTitle());
		view.setCircularProgressTo(10, 10);
		view.hideCircularProgressLabel();
		view.setYouGotText(Lang.get("comun","has_conseguido") + ":");
		view.setRewardText(Functions.formatNumber(dailyTaskToCollect.getReward()));
		view.setCollectButtonText(Lang.get("comun","recoger"));
        // The listener is given the same task, so a click can pass it back to
        // onCollectButtonClick.
        view.hookCollectButtonListener(dailyTaskToCollect);
	}

	@Override
	public void onCollectButtonClick(DailyTask dailyTaskToCollect) {
		// The layer is hidden before the collect request starts, so it closes whatever the
		// request's outcome.
		view.hideDailyTaskCollectLayer();
		new CollectDailyTaskImpl().execute(dailyTaskToCollect, this);
	}

	@Override
	public void videoRewardToUser(int cantidad, String Adid, MetricData metricData){new UserVideoRewardImpl().execute(cantidad, Adid, metricData, this);}

	/**
	 * Both callbacks are empty, so a successful collect or video reward changes nothing in the
	 * view.
	 */
	@Override
	public void onCollectDailyTaskSuccess() {

	}

	@Override
	public void onUserVideoRewarded() {

	}
}
