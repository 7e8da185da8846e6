/*
 * Presenter for the league round screen. A button click shows loading and starts GetLastMatch with
 * the next round from LeaguesInfo. The success callback hides loading and passes the response's
 * League object to the view. setView must run before any click, since view is only assigned there.
 */
package com.fennenex.core.league.leagueround.presenter;

import com.fennenex.core.league.leagueround.interactor.GetLastMatch;
import com.fennenex.core.league.leagueround.interactor.GetLastMatchImpl;
import com.fennenex.data.Data;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.presenter.BaseView;
import com.fennenex.view.leaguebanner.model.LeaguesInfo;

import org.json.JSONObject;

public class LeagueRoundPresenterImpl extends BasePresenterImpl implements LeagueRoundPresenter, GetLastMatch.Callback {

    private LeagueRoundView view;
    private GetLastMatch getLastMatch;

    public LeagueRoundPresenterImpl() {
        getLastMatch = new GetLastMatchImpl();
    }

    @Override
    public void setView(BaseView view) {
        super.setView(view);
        this.view = (LeagueRoundView) view;
    }

    @Override
    public void initialize() {

    }

    @Override
    public void onViewLastMatchButtonClick() {
        view.showLoading();
        // The next round passed here is what ends up stored as current_round in the result.
        getLastMatch.execute(LeaguesInfo.getInstance().getNextRound(), this);
    }

    @Override
    public void onGetLastMatchSuccess(JSONObject result) {
        view.hideLoading();
        view.launchChallengeResult(Data.getInstance(result).getJSONObject("League").toJSONObject());
    }
}
