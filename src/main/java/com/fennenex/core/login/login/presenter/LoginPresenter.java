/*
 * Declares a presenter contract extending BasePresenter: one method per view event in the login
 * flow (cover, team and name selection, premium code, Facebook or account sign-in, legal
 * acceptance), plus queries reporting login completion and JSON data for home.
 */
package com.fennenex.core.login.login.presenter;

import com.fennenex.core.login.login.model.LoadGameConfigurationResponse;
import com.fennenex.presenter.BasePresenter;

import org.json.JSONObject;

public interface LoginPresenter extends BasePresenter{
    void onCoverClick();
    void onTeamSelected();
    void onManagerNameSelected(String teamName);
    void onPremiumUserCodeEntered(String code);
    /**
     * Receives the loaded game configuration once permissions are checked.
     */
    void onPermissionsChecked(LoadGameConfigurationResponse data);
    void onSignedInFacebook();
    void onFacebookLoginButtonClick();
    void onFacebookProfileFetched(JSONObject json);
    void doFTBAccountSignUp(String id, JSONObject params);
    void doAnonymousSignUp();
    void onAccountLoginButtonClick();
    void onOptinTextClick();
    void onPlayButtonClick();
    void onCancelButtonClick();
    void onAcceptLegalMessageAcceptButtonClick();
    /**
     * Only these three members return values.
     */
    boolean hasLoginCompleted();
    JSONObject getDataForHome();
    boolean hasLoginData();
}
