/*
 * Drives the account-connection screen. initialize reads the current user's connection info from
 * the UserManager singleton and tells the ConnectView whether the FTB account, Facebook, email and
 * opt-in sections are linked. User actions run interactors, calling showLoading before the request
 * and hideLoading in the success callbacks. Generic interactor callbacks, such as errors and
 * level-up or buy-message events, are forwarded to basePresenter cast to Interactor.Callback.
 * setView and setBasePresenter must therefore be called before initialize or any action, and the
 * base presenter must implement that interface. The class itself serves as the callback for
 * ValidateMail, ChangeOptin and DoFbAccountLogin.
 */
package com.fennenex.core.myaccount.presenter;

import android.os.Message;
import android.webkit.CookieManager;

import com.fennenex.connect.ServerResponse;
import com.fennenex.core.myaccount.interactor.ChangeOptin;
import com.fennenex.core.myaccount.interactor.ChangeOptinImpl;
import com.fennenex.core.myaccount.interactor.DoFbAccountLogin;
import com.fennenex.core.myaccount.interactor.DoFtbAccountLogin;
import com.fennenex.core.myaccount.interactor.UpdateFtbGraph;
import com.fennenex.core.myaccount.interactor.ValidateMail;
import com.fennenex.core.myaccount.model.FtbGraph;
import com.fennenex.core.myaccount.view.ConnectView;
import com.fennenex.core.shop.model.BuyMessage;
import com.fennenex.data.Config;
import com.fennenex.data.user.UserManager;
import com.fennenex.data.user.model.AnonymousConnectionInfo;
import com.fennenex.data.user.model.FacebookConnectionInfo;
import com.fennenex.data.user.model.FtbAccountConnectionInfo;
import com.fennenex.executor.Interactor;
import com.fennenex.presenter.BasePresenter;
import com.fennenex.tools.Functions;
import com.fennenex.view.helplayer.model.HelpType;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class ConnectPresenterImpl implements ConnectPresenter,
        ChangeOptin.ChangeOptinCallback,
        ValidateMail.ValidateMailCallback,
        DoFbAccountLogin.DoFbAccountLoginCallback{

    private ConnectView connectView;
    private BasePresenter basePresenter;

    private UpdateFtbGraph updateFtbGraph;
    private DoFtbAccountLogin doFtbAccountLogin;
    private DoFbAccountLogin doFbAccountLogin;
    private ValidateMail validateMail;

    /**
     * Starts false, and onDestroyView sets it back to false. onOptinChange uses it to swallow the
     * first change notification it receives; only later notifications send an opt-in update.
     */
    private boolean isOptinModifiedByUser;

    @Inject
    ConnectPresenterImpl(UpdateFtbGraph updateFtbGraph, DoFtbAccountLogin doFtbAccountLogin,
                         DoFbAccountLogin doFbAccountLogin, ValidateMail validateMail) {
        this.updateFtbGraph = updateFtbGraph;
        this.doFtbAccountLogin = doFtbAccountLogin;
        this.doFbAccountLogin = doFbAccountLogin;
        this.validateMail = validateMail;
    }

    @Override
    public void setView(ConnectView view) {
        connectView = view;
    }

    @Override
    public void setBasePresenter(BasePresenter basePresenter) {
        this.basePresenter = basePresenter;
    }

    @Override
    public void initialize() {
        // The view's texts are set first, then each section is filled from the stored connection
        // info.
        connectView.setInitialTexts();
        initFtbAccount();
        initFacebook();
        initEmail();
        initOptin();
    }

    private void initOptin() {
        if (UserManager.getInstance().getUser().getConnectionInfo().isOptinChecked()) {
            connectView.setOptinChecked();
        } else {
            connectView.setOptinUnchecked();
        }
    }

    private void initFtbAccount() {
        FtbAccountConnectionInfo ftbConnectionInfo = UserManager.getInstance().getUser().getConnectionInfo().getFtbAccountConnectionInfo();
        // When the config flag is off, the FTB section is hidden and no graph request is made.
        if (!Config.config_mostrar_mi_cuenta_ftb)
            connectView.hideFtbAccount();
        else if (isFtbAccountLinked(ftbConnectionInfo)) {
            // For a linked account, the stored info is shown at once and a spinner stays up while
            // the graph is refreshed to obtain the display name.
            connectView.displayLinkedFtbAccount(ftbConnectionInfo);
            connectView.showLoading();
            updateFtbGraph.execute(new UpdateFtbGraph.UpdateFtbGraphCallback() {
                @Override
                public void onGraphUpdated(FtbGraph ftbGraph) {
                    // The display name falls back from nick to nombre to email, and null and ""
                    // are treated alike. For example, a null nick with an empty nombre shows the
                    // email.
                    String nick = ftbGraph.getNick();
                    if (nick == null || nick.equals(""))
                        nick = ftbGraph.getNombre();
                    if (nick == null || nick.equals(""))
                        nick = ftbGraph.getEmail();

                    connectView.updateFtbAccountUsername(nick);
                    connectView.hideLoading();
                }

                // The error callbacks only forward to the base presenter and do not call
                // hideLoading here. The AppsFlyer, level-up and buy-message callbacks do hide it.
                @Override
                public void onConnectionError(boolean showReconnect, String errorMsg) {
                    ((Interactor.Callback) basePresenter).onConnectionError(showReconnect, errorMsg);
                }

                @Override
                public void onStatusServerError(ServerResponse response) {
                    ((Interactor.Callback) basePresenter).onStatusServerError(response);
                }

                @Override
                public void onStatusServerError(JSONObject object) {
                    ((Interactor.Callback) basePresenter).onStatusServerError(object);
                }

                @Override
                public void updateAppsFlyer() {
                    ((Interactor.Callback) basePresenter).updateAppsFlyer();
                    connectView.hideLoading();
                }

                @Override
                public void updateLevelUp() {
                    ((Interactor.Callback) basePresenter).updateLevelUp();
                    connectView.hideLoading();
                }

                @Override
                public void updateBuyMessage(BuyMessage buyMessage) {
                    ((Interactor.Callback) basePresenter).updateBuyMessage(buyMessage);
                    connectView.hideLoading();
                }

                @Override
                public void launchPlanetLevelUp() {
                    ((Interactor.Callback) basePresenter).launchPlanetLevelUp();
                }

                @Override
                public void launchWorldCupPlanetLevelUp() {
                    ((Interactor.Callback) basePresenter).launchWorldCupPlanetLevelUp();
                }
            });
        }
        else connectView.displayUnlinkedFtbAccount(ftbConnectionInfo);
    }

    /**
     * An FTB id of 0 means no account is linked; any other value, including a negative one, counts
     * as linked.
     */
    private boolean isFtbAccountLinked(FtbAccountConnectionInfo connectionInfo) {
        return connectionInfo.getIdFtbAccount() != 0;
    }

    @Override
    public void onFtbAccountSignUpClick() {
        connectView.setupFtbAccountSignUpScreen();
    }

    @Override
    public void onFtbAccountWebViewResult(Message msg) {
        // The sign-up web screen is removed before the result is inspected, so it closes whether
        // or not the conversion succeeded.
        connectView.removeFtbAccountScreen();
        // A missing "convertido" key reads as false through Bundle.getBoolean's default, which
        // maps to 0 and ends the method early.
        int convertido = msg.getData().getBoolean("convertido")?1:0;


        if (convertido != 1) return;

        // BORRAMOS LAS COOKIES
        CookieManager cookieManager = CookieManager.getInstance();
        // Cookies are cleared only after a successful conversion. Turning off acceptance on the
        // process-wide CookieManager also affects later web views in the app.
        cookieManager.setAcceptCookie(false);
        cookieManager.removeAllCookie();
        String convertido_datos = msg.getData().getString("convertido_datos");

        JSONObject json_userInfo;
        try {
            // Unparseable data ends the flow silently with no message, and the cookies have
            // already been cleared by then.
            json_userInfo = new JSONObject(convertido_datos);
        } catch (JSONException e1) {
            return;
        }

        // The view inspects the returned JSON and reports whether it holds errors; if it does, no
        // login request is sent.
        boolean error = connectView.processErrors(json_userInfo);
        if (error) return;

        // The login interactor receives the raw JSON text rather than the parsed object.
        doFtbAccountLogin(convertido_datos);
    }

    private void doFtbAccountLogin(String accountInfoJson) {
        connectView.showLoading();
        doFtbAccountLogin.execute(accountInfoJson, new DoFtbAccountLogin.DoFtbAccountLoginCallback() {
            @Override
            public void onFtbLoginResponse() {
                // Calling initFtbAccount again re-reads the connection info stored after login, so
                // the section switches to its linked state and refreshes the name from the graph.
                initFtbAccount();
                connectView.hideLoading();
            }

            @Override
            public void onConnectionError(boolean showReconnect, String errorMsg) {
                ((Interactor.Callback) basePresenter).onConnectionError(showReconnect, errorMsg);
            }

            @Override
            public void onStatusServerError(ServerResponse response) {
                ((Interactor.Callback) basePresenter).onStatusServerError(response);
            }

            @Override
            public void onStatusServerError(JSONObject object) {
                ((Interactor.Callback) basePresenter).onStatusServerError(object);
            }

            @Override
            public void updateAppsFlyer() {
                connectView.hideLoading();
                ((Interactor.Callback) basePresenter).updateAppsFlyer();
            }

            @Override
            public void updateLevelUp() {
                connectView.hideLoading();
                ((Interactor.Callback) basePresenter).updateLevelUp();
            }

            @Override
            public void updateBuyMessage(BuyMessage buyMessage) {
                connectView.hideLoading();
                ((Interactor.Callback) basePresenter).updateBuyMessage(buyMessage);
            }

            @Override
            public void launchPlanetLevelUp() {
                ((Interactor.Callback) basePresenter).launchPlanetLevelUp();
            }

            @Override
            public void launchWorldCupPlanetLevelUp() {
                ((Interactor.Callback) basePresenter).launchWorldCupPlanetLevelUp();
            }
        });
    }

    private void initFacebook() {
        FacebookConnectionInfo fbUserInfo = UserManager.getInstance().getUser().getConnectionInfo().getFacebookConnectionInfo();
        // Facebook counts as linked if the user reports an active Facebook connection or the
        // stored Facebook id is nonzero.
        if (UserManager.getInstance().getUser().isFacebookConnected() || isFacebookLinked(fbUserInfo))
            connectView.displayLinkedFacebook();
        else connectView.displayUnlinkedFacebook(fbUserInfo);
    }

    private boolean isFacebookLinked(FacebookConnectionInfo connectionInfo) {
        return connectionInfo.getIdFacebook() != 0;
    }

    @Override
    public void onFacebookAccountSignUpClick() {
        connectView.setupFacebookSignUpScreen();
    }

    private void initEmail() {
        AnonymousConnectionInfo connectionInfo = UserManager.getInstance().getUser().getConnectionInfo().getAnonymousConnectionInfo();
        if (isEmailLinked(connectionInfo))
            connectView.displayLinkedEmail(connectionInfo);
        else connectView.displayUnlinkedEmail(connectionInfo);
    }

    private boolean isEmailLinked(AnonymousConnectionInfo connectionInfo) {
        // Any email of length one or more counts as linked.
        return connectionInfo.getEmail().length() > 0;
    }

    @Override
    public void onValidateMailButtonClick(String email) {
        // An invalid address only shows an error: no spinner appears and no request is sent.
        if (!Functions.isValidEmail(email)) {
            connectView.displayNotValidEmailError();
            return;
        }
        connectView.showLoading();
        // Passing this routes success to onEmailValidated and errors to the forwarding methods
        // below.
        validateMail.execute(email, this);
    }

    @Override
    public void onOptinChange(boolean checked) {
        // Toggles after the first one create a fresh ChangeOptinImpl and send the new state. No
        // spinner is shown, and success is ignored in onChangeOptinSuccess.
        if (!isOptinModifiedByUser) {
            isOptinModifiedByUser = true;
        } else {
            ChangeOptin changeOptin = new ChangeOptinImpl();
            changeOptin.execute(checked, this);
        }
    }

    /**
     * These forwarders serve the ValidateMail, ChangeOptin and DoFbAccountLogin callbacks. Like
     * the anonymous callbacks, their error paths do not hide the spinner.
     */
    @Override
    public void onConnectionError(boolean showReconnect, String errorMsg) {
        ((Interactor.Callback) basePresenter).onConnectionError(showReconnect, errorMsg);
    }

    @Override
    public void onStatusServerError(ServerResponse response) {
        ((Interactor.Callback) basePresenter).onStatusServerError(response);
    }

    @Override
    public void onStatusServerError(JSONObject object) {
        ((Interactor.Callback) basePresenter).onStatusServerError(object);
    }

    @Override
    public void updateAppsFlyer() {
        ((Interactor.Callback) basePresenter).updateAppsFlyer();
    }

    @Override
    public void updateLevelUp() {
        ((Interactor.Callback) basePresenter).updateLevelUp();
    }

    @Override
    public void updateBuyMessage(BuyMessage buyMessage) {
        ((Interactor.Callback) basePresenter).updateBuyMessage(buyMessage);
    }

    @Override
    public void launchPlanetLevelUp() {
        ((Interactor.Callback) basePresenter).launchPlanetLevelUp();
    }

    @Override
    public void launchWorldCupPlanetLevelUp() {
        ((Interactor.Callback) basePresenter).launchWorldCupPlanetLevelUp();
    }

    @Override
    public void onChangeOptinSuccess() {
        //Nothing to do
    }

    @Override
    public void onEmailValidated() {
        // The connection info is read again after validation, so the view shows the email as
        // UserManager now holds it.
        AnonymousConnectionInfo connectionInfo = UserManager.getInstance().getUser().getConnectionInfo().getAnonymousConnectionInfo();
        connectView.displayLinkedEmail(connectionInfo);
        connectView.hideLoading();
    }

    @Override
    public void onOptinLinkClick() {
        connectView.launchHelp(HelpType.PERSONAL_DATA);
    }

    @Override
    public void onDestroyView() {
        // Resetting the flag means the next view instance swallows its first opt-in notification
        // again.
        isOptinModifiedByUser = false;
    }

    @Override
    public void onFacebookAccountSignSuccess() {
        // The Facebook flow runs in order: the sign-up screen is set up, sign-in succeeds here,
        // the view fetches the profile, the profile reaches onFacebookProfileFetched, the login
        // interactor runs, and onFbLoginResponse marks the section linked.
        connectView.fetchUserProfile();
    }

    @Override
    public void onFacebookProfileFetched(JSONObject user) {
        doFacebookSignUp(user);
    }

    private void doFacebookSignUp(JSONObject user) {
        connectView.showLoading();
        // The profile is sent as JSON text, with this presenter as the callback that receives
        // onFbLoginResponse.
        doFbAccountLogin.execute(user.toString(), this);
    }

    @Override
    public void onFbLoginResponse() {
        // The section is shown as linked without re-reading the stored connection info, unlike the
        // FTB path.
        connectView.displayLinkedFacebook();
        connectView.hideLoading();
    }
}
