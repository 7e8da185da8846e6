/*
 * Lets the league round screen open a challenge result from JSON.
 */
package com.fennenex.core.league.leagueround.presenter;

import com.fennenex.presenter.BaseView;

import org.json.JSONObject;

public interface LeagueRoundView extends BaseView {

    void launchChallengeResult(JSONObject result);

}
