/*
 * Presenter contract for the line-up screen, adding handlers for taps on each team's shield.
 */
package com.fennenex.core.livematch.adapter.lmlineup.presenter;

import com.fennenex.presenter.BasePresenter;

public interface LMLineUpFragmentPresenter extends BasePresenter {
    void onHomeShieldButtonClick();

    void onAwayShieldButtonClick();
}
