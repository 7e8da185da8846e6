/*
 * User actions the select-team screen forwards: tapping a team, confirming the choice and
 * cancelling the confirmation.
 */
package com.fennenex.core.franchisebattle.selectteam.presenter;

import com.fennenex.presenter.BasePresenter;

public interface SummerLeagueSelectTeamFragmentPresenter extends BasePresenter {

    void onItemClick(int idFranchise);
    void onSelectTeamConfirmed();
    void onCancelConfirmationClick();

}
