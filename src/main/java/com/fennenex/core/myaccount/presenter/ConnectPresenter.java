/*
 * Contract for the presenter behind the account-connection screen. It is wired with a ConnectView
 * and a BasePresenter, initialized once, and then called from the view for FTB account, Facebook,
 * email and opt-in actions. onDestroyView clears its state when the view goes away.
 */
package com.fennenex.core.myaccount.presenter;

import android.os.Message;

import com.fennenex.core.myaccount.view.ConnectView;
import com.fennenex.presenter.BasePresenter;

import org.json.JSONObject;

public interface ConnectPresenter {

    void setView(ConnectView view);

    void setBasePresenter(BasePresenter basePresenter);

    void initialize();

    void onFtbAccountSignUpClick();

    void onFtbAccountWebViewResult(Message msg);

    void onFacebookAccountSignUpClick();

    void onFacebookAccountSignSuccess();

    void onFacebookProfileFetched(JSONObject user);

    void onValidateMailButtonClick(String emailEditTextValue);

    void onOptinChange(boolean checked);

    void onOptinLinkClick();

    void onDestroyView();
}
