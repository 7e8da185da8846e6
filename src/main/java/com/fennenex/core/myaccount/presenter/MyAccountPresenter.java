/*
 * Presenter contract for the account screen: team-name change steps in the order click,
 * confirmation, editing done, plus a banner reload.
 */
package com.fennenex.core.myaccount.presenter;

import com.fennenex.presenter.BasePresenter;

public interface MyAccountPresenter extends BasePresenter{

    void onChangeTeamNameButtonClick(String currentTeamNameText);

    void onChangeTeamNameConfirmed();

    void onChangeTeamNameEditingDone(String currentTeamNameText);

    void onEventUpdateBanner();

}
