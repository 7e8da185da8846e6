/*
 * View contract for the account connection screen. The implementer shows linked or unlinked states
 * for Facebook, FtbAccount and email connections, sets up the sign-up screens, toggles the opt-in
 * checkbox and a loading indicator, and displays email validation errors.
 */
package com.fennenex.core.myaccount.view;

import com.fennenex.data.user.model.AnonymousConnectionInfo;
import com.fennenex.data.user.model.FacebookConnectionInfo;
import com.fennenex.data.user.model.FtbAccountConnectionInfo;
import com.fennenex.view.helplayer.model.HelpType;

import org.json.JSONObject;

public interface ConnectView {
    void setInitialTexts();
    void setOptinChecked();
    void setOptinUnchecked();
    void fetchUserProfile();
    void setupFtbAccountSignUpScreen();
    void setupFacebookSignUpScreen();
    void removeFtbAccountScreen();
    void displayUnlinkedFacebook(FacebookConnectionInfo facebookInfo);
    void displayLinkedFacebook();
    void displayUnlinkedFtbAccount(FtbAccountConnectionInfo ftbAccountInfo);
    void displayLinkedFtbAccount(FtbAccountConnectionInfo ftbAccountInfo);
    void updateFtbAccountUsername(String inputUsername);
    void hideFtbAccount();
    void launchHelp(HelpType helpType);
    void displayUnlinkedEmail(AnonymousConnectionInfo anonymousConnectionInfo);
    void displayLinkedEmail(AnonymousConnectionInfo anonymousConnectionInfo);
    void displayNotValidEmailError();
    /**
     * Takes the connect JSON response and returns a boolean result of its error handling.
     */
    boolean processErrors(JSONObject connect);

    void showLoading();

    void hideLoading();
}
