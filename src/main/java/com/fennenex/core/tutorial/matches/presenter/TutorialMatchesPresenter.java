/*
 * Declares the matches tutorial's click callbacks: play single match and the matches drawer
 * button, plus an override of the home click.
 */
package com.fennenex.core.tutorial.matches.presenter;

import com.fennenex.core.tutorial.base.presenter.TutorialBasePresenter;

public interface TutorialMatchesPresenter extends TutorialBasePresenter {
    void onPlaySingleMatchButtonClick(boolean simulable);

    void onMatchesClicked(boolean isMatchesDrawerButton);

    @Override void onHomeClicked(boolean isHomeDrawerButton);
}
