/*
 * Presenter contract for the match result screen: setData supplies the result JSON, tournament
 * flag and victory points, and the other methods are user actions.
 */
package com.fennenex.core.challengeresult.presenter;

import com.fennenex.presenter.BasePresenter;

import org.json.JSONObject;

public interface RetosResultadoPresenter extends BasePresenter {
	void setData(JSONObject data, boolean isATournamentMatch, int victoryPoints);
    void onContinueClick();
    void onName1Click();
    void onName2Click();
    void onShareClick();
    void onVideoRewardClick();
}
