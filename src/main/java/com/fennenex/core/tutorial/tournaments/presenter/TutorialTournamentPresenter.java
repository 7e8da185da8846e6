/*
 * Declares the click and loading callbacks that the tournament tutorial screen forwards to its
 * presenter. The implementation checks each activeZone flag before it advances the tutorial.
 */
package com.fennenex.core.tutorial.tournaments.presenter;

import com.fennenex.core.tutorial.base.presenter.TutorialBasePresenter;

public interface TutorialTournamentPresenter extends TutorialBasePresenter {

    void onTournamentButtonClick(boolean activeZone);

    void onPackButtonClick(boolean activeZone);

    void onFirstPackTournamentClick(boolean activeZone);

    void onStartTournamentClick(boolean activeZone);

    void onContinueTournamentClick(boolean activeZone);

    void onPreviewButtonClick(boolean activeZone);

    void onRetosResultadoFinalizeLoading();

    void onRetosResultadoContinueBtnClick(boolean activeZone);
}
