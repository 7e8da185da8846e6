/*
 * Decides which league banner layout to show from the shared LeaguesInfo singleton. update either
 * fetches fresh league data through UpdateLeagueInfoImpl, which calls back onLeagueInfoRefreshed,
 * or redraws at once from cached data. Both paths end in updateLeagueBannerViews, which hides the
 * current views and asks the view to inflate one of two stub sets. setView must run before update,
 * since the view is used without a null check.
 */
package com.fennenex.view.leaguebanner.presenter;

import android.content.Context;

import com.fennenex.view.leaguebanner.interactor.UpdateLeagueInfo;
import com.fennenex.view.leaguebanner.interactor.UpdateLeagueInfoImpl;
import com.fennenex.view.leaguebanner.model.LeaguesInfo;

import org.json.JSONObject;

public class LeagueBannerPresenterImpl implements LeagueBannerPresenter, UpdateLeagueInfo.UpdateLeagueInfoCallback {
    private LeagueBannerView view;

    /**
     * Set by the last banner redraw and false until one has happened.
     */
    private boolean isNormalLeague;

    public LeagueBannerPresenterImpl() {
    }

    @Override
    public void setView(LeagueBannerView view) {
        this.view =  view;
    }

    @Override
    public void update() {
        if(!LeaguesInfo.getInstance().isLeaguesAvailable())
            return;

        // Fetches only outside prime time when there is no cached info with time left; e.g.
        // outside prime time with countdown 0 it fetches, while during prime time it redraws from
        // cache.
        if(!LeaguesInfo.getInstance().isPrimeTime() &&
                !(LeaguesInfo.getInstance().hasLeagueInfo() && LeaguesInfo.getInstance().getCountdown() > 0)) {
            new UpdateLeagueInfoImpl().execute(this);
        }else{
            updateLeagueBannerViews();
        }
    }

    @Override
    public void onDestroyView() {

    }

    private void updateLeagueBannerViews() {
        if(!LeaguesInfo.getInstance().hasLeagueInfo())
            return;

        view.hideNotViewStubViews();
            boolean userTakingPart = LeaguesInfo.getInstance().isUserTakingPart();
            boolean leagueLive = LeaguesInfo.getInstance().isLive();
            boolean leagueFinished = LeaguesInfo.getInstance().isFinished();


        // Reduces to: taking part and either live or not finished; a finished, not-live league the
        // user is in gets the other layout.
        isNormalLeague = userTakingPart &&
                (
                        !leagueLive && !leagueFinished ||
                                leagueLive
                );

        if(isNormalLeague)
            loadNormalLeagueViews();
        else
            loadNotNormalLeagueViews();
    }

    private void loadNotNormalLeagueViews() {
        view.inflateNotNormalLeagueViewsStubs();
    }

    private void loadNormalLeagueViews() {
        view.inflateNormalLeagueViewsStubs();
    }

    @Override
    public void onRefreshError() {

    }

    @Override
    public void onLeagueInfoRefreshed(JSONObject jsonData) {
        updateLeagueBannerViews();
    }

    @Override
    public boolean isNormalLeague(){
        return isNormalLeague;
    }

    @Override
    public Context getCustomContext() {
        return view.getCustomContext();
    }


}
