/*
 * Setters through which the ranking presenter fills the screen: the image loaders take a URL or a
 * drawable resource id, the text setters take localized strings, and refreshRanking replaces the
 * list.
 */
package com.fennenex.core.livematch.adapter.lmranking.presenter;

import com.fennenex.core.league.league.model.leaguedata.UserRank;
import com.fennenex.presenter.BaseView;

import java.util.List;

public interface LMRankingView extends BaseView {

    void loadHeaderImage(String headerImageUrl);

    void setUserDivisionText(String divisionText);

    void setTeamText(String teamText);

    void setPointsText(String pointsText);

    void setLastMatchesText(String lastMatchesText);

    void loadUserPlanetImage(int planetImageId);

    void refreshRanking(List<UserRank> rankList);
}
