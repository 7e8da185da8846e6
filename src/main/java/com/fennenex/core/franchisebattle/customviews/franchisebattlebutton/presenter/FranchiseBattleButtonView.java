/*
 * Screen operations the presenter and strategies call: logo and texts, a status area with color,
 * text, lock icon and timer, the helmet animation, launch, and enabling or disabling the widget.
 */
package com.fennenex.core.franchisebattle.customviews.franchisebattlebutton.presenter;

import com.fennenex.presenter.BaseView;

public interface FranchiseBattleButtonView extends BaseView{
	void loadLogoImage(String urlImage);
	void setTitleText(String text);
	void setSubtitleText(String text);
	void removeStatusIcon();
	void setStatusTextBackgroundColor(int color);
	void setStatusText(String text);
	void setStatusLockIcon();
	void setStatusTimerText(String text);
	void showStatusTimer();
	void hideStatusTimer();
	void startTimer();
	void stopTimer();
	void startHelmetAnimation();
	void launchFranchiseBattle();
	void disableWidget();
	void activeWidget();
}
