/*
 * Contract for the "more" screen presenter. It is wired with a MoreView and a BasePresenter,
 * initialized, then told about consent, language choice, logout, account deletion (a click, then
 * confirmation), and policy, reputation and legal buttons.
 */
package com.fennenex.core.myaccount.presenter;

import com.fennenex.core.myaccount.view.MoreView;
import com.fennenex.presenter.BasePresenter;

public interface MorePresenter {

    void setView(MoreView view);

    void setBasePresenter(BasePresenter basePresenter);

    void initialize();

    void onConsentButtonClick();

    void onLanguageSelected(int position);

    void onLogoutButtonClick();

    void onGoogleLogoutButtonClick();

    void onDeleteAccountButtonClick();

    void onAccountDeleteConfirmation();

    void onPolicyButtonClick();

    void onReputationButtonClick();

    void onLegalAdviceButtonClick();
}
