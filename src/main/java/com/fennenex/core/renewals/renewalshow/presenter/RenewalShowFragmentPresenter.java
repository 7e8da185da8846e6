/*
 * Declares the presenter calls the renewal screen makes: entering scene A, and the continue tap.
 */
package com.fennenex.core.renewals.renewalshow.presenter;

import com.fennenex.presenter.BasePresenter;

public interface RenewalShowFragmentPresenter extends BasePresenter {
    void onSceneAEntered();
    void onContinueButtonClick();
}
