/*
 * Team screen actions: three button clicks, plus reactions to team, button, tutorial-finished and
 * banner events forwarded by the fragment.
 */
package com.fennenex.core.team.presenter;

import com.fennenex.presenter.BasePresenter;

public interface TeamPresenter extends BasePresenter{
    void onLineUpClicked();
    void onImprovePlayerClicked();
    void onHireEmployeeClicked();
    void onEventUpdateTeam();
    void onEventUpdateTeamButtons();

    void onTutorialFinished();

    void onEventUpdateBanner();
}
