/*
 * Declares the screen events and button clicks that a finances presenter handles, on top of the
 * base presenter contract.
 */
package com.fennenex.core.finances.presenter;

import com.fennenex.presenter.BasePresenter;

public interface FinancesPresenter extends BasePresenter {

    void onEventUpdateFinancesButtons();

    void onEventUpdateFinancesResources();

    void onEventUpdateBanner();

    void onJobsButtonClick();

    void onHireEmployeeClicked();

    @Override
    void onTutorialFinished();

    void onFriendsButtonClick();
}
