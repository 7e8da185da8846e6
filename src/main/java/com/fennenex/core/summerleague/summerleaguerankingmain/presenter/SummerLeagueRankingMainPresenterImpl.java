/*
 * Builds CDN image URLs for the current user's franchise team and pushes them to the view. setView
 * must run before initialize, because initialize goes straight to loadImages, which calls the
 * view's loadSubheader and loadBanners through the field set in setView.
 */
package com.fennenex.core.summerleague.summerleaguerankingmain.presenter;

import com.fennenex.data.Config;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.presenter.BaseView;

public class SummerLeagueRankingMainPresenterImpl extends BasePresenterImpl implements SummerLeagueRankingMainPresenter {

    private SummerLeagueRankingMainView view;

    @Override
    public void initialize() {
        loadImages();
    }

    @Override
    public void setView(BaseView view) {
        super.setView(view);
        // The cast throws ClassCastException if the view passed in is not a
        // SummerLeagueRankingMainView.
        this.view = (SummerLeagueRankingMainView) view;
    }

    private void loadImages(){
        loadSubheaderImage();
        loadBannerImages();
    }

    private void loadSubheaderImage(){
        // For team id 7 the CDN key becomes "franchise.subheader_team_7.png", and Config.cdn turns
        // it into the full URL.
        String url = Config.cdn.getUrl("franchise.subheader_team_" + UserManager.getInstance().getUser().getIdFranchiseTeamBattle() + ".png");
        view.loadSubheader(url);
    }

    private void loadBannerImages(){
        // The banner keys differ only in their index, so each of banners 1 to 3 gets its own image
        // per team.
        String url1 = Config.cdn.getUrl("franchise.banner_1_" + UserManager.getInstance().getUser().getIdFranchiseTeamBattle() + ".png");
        String url2 = Config.cdn.getUrl("franchise.banner_2_" + UserManager.getInstance().getUser().getIdFranchiseTeamBattle() + ".png");
        String url3 = Config.cdn.getUrl("franchise.banner_3_" + UserManager.getInstance().getUser().getIdFranchiseTeamBattle() + ".png");
        view.loadBanners(url1, url2, url3);
    }
}
