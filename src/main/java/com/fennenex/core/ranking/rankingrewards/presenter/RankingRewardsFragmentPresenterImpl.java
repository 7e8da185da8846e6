/*
 * Drives the ranking rewards screen. setView stores the typed view and creates the interactor, and
 * initialize then colours the borders and starts the fetch. When the interactor calls back with
 * the reward tiers, they are rendered and the loading indicator is hidden.
 */
package com.fennenex.core.ranking.rankingrewards.presenter;

import com.fennenex.core.ranking.rankingrewards.interactor.GetRankingRewards;
import com.fennenex.core.ranking.rankingrewards.interactor.GetRankingRewardsImpl;
import com.fennenex.core.ranking.rankingrewards.model.rankingrewarddata.RankingRewardData;
import com.fennenex.data.Config;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.presenter.BaseView;

import java.util.List;

public class RankingRewardsFragmentPresenterImpl extends BasePresenterImpl implements
        RankingRewardsFragmentPresenter, GetRankingRewards.Callback {

    private RankingRewardsFragmentView view;
    private GetRankingRewards getRankingRewards;

    /**
     * Must run before initialize, because fetchRewards and loadResources use the view and the
     * interactor set here.
     */
    @Override public void setView(final BaseView view) {
        super.setView(view);
        // The cast throws ClassCastException if the view is not a RankingRewardsFragmentView.
        this.view = (RankingRewardsFragmentView) view;
        getRankingRewards = new GetRankingRewardsImpl();
    }

    @Override public void initialize() {
        loadResources();
        fetchRewards();
    }

    private void fetchRewards() {
        // Loading is shown before execute, so a callback that arrives at once still hides it
        // afterwards.
        view.showLoading();
        getRankingRewards.execute(this);
    }

    private void loadResources() {
        // Takes the colour of the current user's planet and applies it to both borders, so a user
        // or planet lookup that fails stops initialize before the fetch.
        final int color = Config.planetsManager.getPlanet(UserManager.getInstance().getUser().getPlanetId()).getColor();
        view.setUpperBorderColor(color);
        view.setLowerBorderColor(color);
    }

    @Override public void onCloseButtonClick() {
        view.closeFragment();
    }

    @Override public void onGetRankingRewardsSuccess(List<RankingRewardData> rewards) {
        // Items are rendered before the loading indicator is hidden.
        view.renderItems(rewards);
        view.hideLoading();
    }
}
