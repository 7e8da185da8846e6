/*
 * Drives the last reputation screen. initialize casts the base view to ThirdReputationScreenView,
 * sets the ball and reward texts from localized strings, then starts the ball animation. It uses
 * no interactor, so its constructor takes nothing.
 */
package com.fennenex.core.reputation.presenter;

import com.fennenex.core.R;
import com.fennenex.core.reputation.view.ThirdReputationScreenView;
import com.fennenex.data.Lang;
import com.fennenex.presenter.BasePresenterImpl;

import javax.inject.Inject;

public class ThirdReputationScreenPresenterImpl extends BasePresenterImpl implements ThirdReputationScreenPresenter {

    //region members

    private ThirdReputationScreenView thirdReputationScreenView;

    //endregion

    //region constructors

    @Inject ThirdReputationScreenPresenterImpl() { }

    //endregion

    //region implemented methods

    @Override
    public void initialize() {
        // The cast throws ClassCastException unless the attached view is a
        // ThirdReputationScreenView.
        thirdReputationScreenView = (ThirdReputationScreenView) view;

        setInitialTexts();
        thirdReputationScreenView.postBallAnimation();
    }

    //endregion

    private void setInitialTexts() {
        thirdReputationScreenView.setBallText(Lang.get(R.string.animation_play));
        thirdReputationScreenView.setRewardDescription(Lang.get(R.string.reputation_yaRecompensas));
    }

}
