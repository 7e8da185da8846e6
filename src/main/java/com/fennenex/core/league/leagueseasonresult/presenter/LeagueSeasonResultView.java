/*
 * Operations the season result presenter drives on its screen. loadViews inflates and binds the
 * layout, so the presenter calls it before any setter or show/hide method. closeFragment is also
 * called on paths where loadViews never runs, so implementations must not rely on the bound views.
 */
package com.fennenex.core.league.leagueseasonresult.presenter;

import com.fennenex.model.promotions.Promotion;
import com.fennenex.presenter.BaseView;

public interface LeagueSeasonResultView extends BaseView {

    void closeFragment();

    void setTitleText(String txt);

    void loadEmployeeImage(String url);

    void setMessageText(String txt);

    void showKeepMovingText();

    void hideKeepMovingText();

    void setKeepMovingText(String txt);

    void setContinueButtonText(String txt);

    void setTitleTextColor(int color);

    void setNextWeekText(String txt);

    void showOval();

    void hideOval();

    void setOvalColor(int color);

    void setRewardTitleText(String txt);

    void showRewardLayer();

    void hideRewardLayer();

    void setCashCoinsText(String txt);

    void setCashCoinsTextDrawable(int resource);

    Promotion getPromotion();

    void hideNextWeekText();

    void showNextWeekText();

    void loadViews();
}
