/*
 * Screen contract the league presenter drives: setters for localized texts, an enable and disable
 * pair for each button, a toggle for the wait-instructions label, and a planet image given as an
 * int key from the image cache. There are launch methods for each sub-screen and for the live
 * match, which takes the JSON parameter object the presenter builds. closeFragment ends the screen
 * when league info can't be loaded.
 */
package com.fennenex.core.league.league.presenter;

import com.fennenex.core.league.league.model.LeagueTactics;
import com.fennenex.presenter.BaseView;

import org.json.JSONObject;

public interface LeagueView extends BaseView {
    void setSectionTitle(String seccionTitle);

    void setDivisionText(String divisionText);

    void setPositionText(String positionText);

    void setRewardsText(String rewardsText);

    void setRankingText(String rankingText);

    void setMatchDayText(String matchDayText);

    void setSpyText(String spyText);

    void setSpyYourOpponent(String spyYourOpponent);

    void setTacticText(String tacticText);

    void setTacticToTheMatchText(String tacticToTheMatchText);

    void setTacticInstructionsText(String tacticInstructionsText);

    void disableRankingButton();

    void enableRankingButton();

    void disableSpyButton();

    void enableSpyButton();

    void disableTacticButton();

    void enableTacticButton();

    void disableMatchDayButton();

    void enableMatchDayButton();

    void showYourPlayersWaitInstructionsLabel();

    void hideYourPlayersWaitInstructionsLabel();

    void loadPlanetImage(int res);

    void launchRewards();

    void launchRanking();

    void launchSpy(int userId);

    void launchTactic(LeagueTactics leagueTactics);

    void launchMatchDay();

    void refreshLeagueBanner();

    void launchLiveMatch(JSONObject jsonObject);

    void closeFragment();
}
