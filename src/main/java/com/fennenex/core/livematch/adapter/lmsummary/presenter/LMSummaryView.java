/*
 * Lists what the summary presenter pushes to its screen: image loads by URL or drawable resource,
 * text setters given already-formatted strings, full list replacements for stats and goals, lock
 * state and navigation to tactic details. On each initialize the presenter calls either
 * setLockedText with lockPanel, or unlockPanel followed by the content calls.
 */
package com.fennenex.core.livematch.adapter.lmsummary.presenter;

import com.fennenex.core.livematch.adapter.lmsummary.model.GoalInfo;
import com.fennenex.core.livematch.model.LiveMatch;
import com.fennenex.core.livematch.model.Stat;
import com.fennenex.presenter.BaseView;

import java.util.List;

public interface LMSummaryView extends BaseView {
    void loadHeaderImage(String url);

    void loadHomeShield(String url);

    void loadAwayShield(String url);

    void loadTacticImageStatus(int imageRes);

    void setHomeUsernameText(String username);

    void setAwayUsernameText(String username);

    void setSeeTacticDetailsButtonText(String text);

    void setHomeTeamValue(String homeTeamValue);

    void setAwayTeamValue(String awayTeamValue);

    void setStatsText(String statsText);

    void setTacticText(String tacticText);

    void setTacticDescriptionText(String tacticDescriptionText);

    void setVersusText(String versusText);

    void setHomeGoal(String goal);

    void setAwayGoal(String goal);

    void refreshStats(List<Stat> stats);

    void refreshGoals(List<GoalInfo> goals);

    /**
     * Called right after setLockedText, whose message belongs to this locked state.
     */
    void lockPanel();

    void unlockPanel();

    void setLockedText(String text);

    void launchTacticDetails(LiveMatch liveMatch);
}
