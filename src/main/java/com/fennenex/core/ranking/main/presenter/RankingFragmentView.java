/*
 * Screen operations the ranking presenter drives: the header colour and texts, the rewards button
 * state, the two tab sources, list rendering, countdown timer control and navigation to the
 * rewards and points screens.
 */
package com.fennenex.core.ranking.main.presenter;

import com.fennenex.core.ranking.main.customviews.ToggleTab;
import com.fennenex.core.ranking.main.model.TabRankingType;
import com.fennenex.core.ranking.main.model.UserRanking;
import com.fennenex.presenter.BaseView;

import java.util.List;

public interface RankingFragmentView extends BaseView {

    void loadTableHeaderBorderColor(int colorId);

    void setRewardsButtonEnabled();

    void setRewardsButtonDisabled();

    void launchRankingRewards();

    void loadFilterRankingToggleData(ToggleTab.ToggleData rankingTabToggleData);

    void loadRankingTypeToggleData(ToggleTab.ToggleData rankingTypeToggleData);

    /**
     * userPosition receives the ranking's last user position, or 0 together with an empty list
     * when no data has loaded.
     */
    void renderRanking(TabRankingType type, int userPosition, List<UserRanking> userRanking);

    void setSectionText(String text);

    void setRewardsButtonText(String text);

    void setTableHeaderPosText(String text);

    void setTableHeaderGeneralManagerText(String text);

    void setTableHeaderPointsText(String text);

    void startTimer();

    void launchRankingPointsInfo();

    void stopTimer();

    void setTimerText(String timerText);
}
