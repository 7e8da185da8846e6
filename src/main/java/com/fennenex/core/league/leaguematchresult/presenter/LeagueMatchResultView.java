/*
 * Contract the presenter drives: text, colour, image and visibility setters for the match-result
 * layout, plus loadViews, which the implementation needs called before any setter, and
 * closeFragment for every exit.
 */
package com.fennenex.core.league.leaguematchresult.presenter;

import com.fennenex.presenter.BaseView;

public interface LeagueMatchResultView extends BaseView {
	void setTitleText(String titleText);
	void setLocalUsername(String localUsername);
	void setAwayUsername(String awayUsername);
	void setLocalUsernameColor(int color);
	void setAwayUsernameColor(int color);
	void loadLocalShieldImage(String imageUrl);
	void loadAwayShieldImage(String imageUrl);
	void setLocalScoreText(String localScoreText);
	void setAwayScoreText(String awayScoreText);
	void loadEmployeeImage(String imageUrl);
	void setMessageText(String messageText);
	void showKeepMovingText();
	void hideKeepMovingText();
	void setKeepMovingText(String keepMovingText);
	void setContinueButtonText(String continueText);
	void loadViews();
	void closeFragment();
}
