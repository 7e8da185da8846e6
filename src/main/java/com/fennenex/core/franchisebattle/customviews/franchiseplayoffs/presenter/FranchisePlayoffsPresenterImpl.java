/*
 * Presents the playoffs widget from the shared Liga and UserManager singletons. onLeagueUpdate
 * sets visibility from the user's current match. During playoffs it picks the image and title by
 * whether a playoffs reward is available. A button tap either collects that reward through the
 * CollectPlayoffsReward interactor or opens league standings. A successful collection runs
 * onLeagueUpdate again to redraw. setView must be called before any event, because every path
 * dereferences the cast view.
 */
package com.fennenex.core.franchisebattle.customviews.franchiseplayoffs.presenter;

import com.fennenex.core.R;
import com.fennenex.core.franchisebattle.customviews.franchiseplayoffs.interactor.CollectPlayoffsReward;
import com.fennenex.core.franchisebattle.customviews.franchiseplayoffs.interactor.CollectPlayoffsRewardImpl;
import com.fennenex.data.Lang;
import com.fennenex.data.summerleague.CalendarioLiga;
import com.fennenex.data.summerleague.Liga;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.presenter.BaseView;
import com.fennenex.tools.Functions;

public class FranchisePlayoffsPresenterImpl
    extends BasePresenterImpl
    implements FranchisePlayoffsPresenter,
        CollectPlayoffsReward.Callback {
    
    private FranchisePlayoffsView view;
    private CollectPlayoffsReward collectPlayoffsReward = new CollectPlayoffsRewardImpl();
    
    @Override
    public void initialize() {
    
    }
    
    @Override
    public void setView(BaseView view) {
        super.setView(view);
        this.view = (FranchisePlayoffsView) view;
    }
    
    @Override
    public void onLeagueUpdate() {
        // With no current match, the method returns and the widget's visibility stays as it was.
        CalendarioLiga obtainMiPartido = Liga.getInstance().getMiPartido();
        if (obtainMiPartido == null) return;
        if (obtainMiPartido.isPlayoff()) {
            view.showFranchisePlayoffs();
            loadFranchisePlayoffs();
        } else {
            view.hideFranchisePlayoffs();
        }
    }
    
    private void loadFranchisePlayoffs() {
        if (Liga.getInstance().isPlayoffsRewardAvailable()) {
            view.loadButtonImage(R.drawable.playoffs_rewards);
            view.setTitleText(Lang.get("liga", "recoger_premio"));
        } else {
            view.loadButtonImage(R.drawable.playoffs_on);
            view.setTitleText(Lang.get("franchise_battle", "playoffs"));
            // Only the non-reward state tints the title, with the color tied to the user's
            // franchise team id.
            view.setTitleBackgroundColor(
                Functions.getPersonalizedColor(
                    UserManager.getInstance()
                        .getUser()
                        .getIdFranchiseTeamBattle()
                )
            );
        }
    }
    
    @Override
    public void onViewButtonClick() {
        if (Liga.getInstance().isPlayoffsRewardAvailable()) {
            collectPlayoffReward();
        } else {
            view.launchLeagueStandings();
        }
    }
    
    private void collectPlayoffReward() {
        view.showLoading();
        // Loading stays shown until onCollectPlayoffsRewardSuccess hides it.
        collectPlayoffsReward.execute(this);
    }
    
    @Override
    public void onCollectPlayoffsRewardSuccess() {
        view.hideLoading();
        // Re-reads league state so the image, title and visibility follow whatever Liga now
        // reports.
        onLeagueUpdate();
    }
}
