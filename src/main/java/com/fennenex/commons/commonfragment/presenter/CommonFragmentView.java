/*
 * Operations the presenter calls to show, fill and hide the daily-task collect layer. The
 * presenter shows the layer first and then sets the image, texts, progress and reward, before it
 * wires the collect button.
 */
package com.fennenex.commons.commonfragment.presenter;

import com.fennenex.controllers.dailytasks.DailyTask;
import com.fennenex.model.ftblink.FTBLink;
import com.fennenex.presenter.BaseView;

public interface CommonFragmentView extends BaseView{

	void showDailyTaskCollectLayer();
	void hideDailyTaskCollectLayer();
	void setEmployeeImage(String imageUrl);
	void setCongratsText(String text);
	void setYouCompletedText(String text);
	void setDailyTaskTitle(String title);
	void setCircularProgressTo(int progress, int duration);
	void hideCircularProgressLabel();
	void setYouGotText(String text);
	void setRewardText(String text);
	void setCollectButtonText(String text);
	/**
	 * The task passed here is the one the presenter shows, so a click can hand it back to the
	 * presenter.
	 */
	void hookCollectButtonListener(DailyTask dailyTaskToCollect);

	@Override
	void launchNewspaperSection(FTBLink ftbLink);
}
