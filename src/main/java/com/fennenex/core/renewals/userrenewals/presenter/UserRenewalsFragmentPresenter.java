/*
 * Declares the actions the user-renewals screen sends to its presenter: closing, pull-to-refresh,
 * toggling four position filters and renewing a footballer's contract by a number of days.
 */
package com.fennenex.core.renewals.userrenewals.presenter;

import com.fennenex.data.footballer.Footballer;
import com.fennenex.presenter.BasePresenter;

public interface UserRenewalsFragmentPresenter extends BasePresenter {
    void onCloseButtonClick();
    void onSwipeRefresh();
    void onFilterDefenseButtonClick();
    void onFilterCenterButtonClick();
    void onFilterForwardButtonClick();
    void onFilterGuardButtonClick();
    void onRenegotiateButtonClick(int daysToAdd, Footballer footballerToRenegotiate);
}
