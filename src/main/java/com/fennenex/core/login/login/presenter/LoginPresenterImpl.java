/*
 * Drives the login screen: it picks a cover style from the license number, loads the remote game
 * configuration (first validating a stored or server-issued user code when the build is not
 * freemium), plays the cover animation and routes the player to sign-up, team presentation, league
 * selection or the main activity. initialize must run first, since it casts the base view into the
 * field every other method uses and starts the chain loadConfigData, fetchConfig,
 * onConfigurationLoaded, onPermissionsChecked, afterPermissionsRequests, loadCover. Interactors
 * and WebApi answer asynchronously through the callback methods implemented here, which hide the
 * loading indicator and decide the next screen. Static state in Config, UserManager, Promo and
 * Metrics is read and written along the way, next to the login flags and home data kept in fields.
 */
package com.fennenex.core.login.login.presenter;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.fennenex.ads.model.AdsManagerSingleton;
import com.fennenex.ads.model.entities.AdEntity;
import com.fennenex.ads.model.entities.FreeCoinsType;
import com.fennenex.controllers.employees.FMEmployeeManager;
import com.fennenex.core.login.login.customviews.premiumdialog.presenter.PremiumDialogPresenter;
import com.fennenex.core.login.login.interactor.DoAnonymousSignUp;
import com.fennenex.core.login.login.interactor.DoFTBAccountSignUp;
import com.fennenex.core.login.login.interactor.DoFacebookSignUp;
import com.fennenex.core.login.login.interactor.LoadGameConfiguration;
import com.fennenex.core.login.login.interactor.SetManagerName;
import com.fennenex.core.login.login.model.DoAnonymousSignUpResponse;
import com.fennenex.core.login.login.model.DoFTBAccountSignUpResponse;
import com.fennenex.core.login.login.model.DoFacebookSignUpResponse;
import com.fennenex.core.login.login.model.LoadGameConfigurationResponse;
import com.fennenex.core.login.login.model.SignupServerResponse;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.data.Promo;
import com.fennenex.data.user.UserManager;
import com.fennenex.gson.FreeCoinsTypeTypeAdapter;
import com.fennenex.metrics.Metrics;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.view.helplayer.model.HelpType;
import com.fennenex.webapi.WebApi;
import com.fennenex.webapi.callback.CheckUserCodeCallback;
import com.fennenex.webapi.callback.PremiumUserCallback;
import com.fennenex.webapi.managers.UserCodeManager;
import com.gameanalytics.android.GameAnalytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.huq.sourcekit.HISourceKit;

import javax.inject.Inject;

import org.json.JSONObject;

public class LoginPresenterImpl extends BasePresenterImpl
                                implements LoginPresenter,
                                           DoAnonymousSignUp.AnonymousSignUpCallback,
                                           DoFacebookSignUp.FacebookSignUpCallback,
                                           DoFTBAccountSignUp.FTBAccountSignUpCallback,
                                           LoadGameConfiguration.LoadGameConfigurationCallback,
                                           SetManagerName.Callback,
                                           PremiumDialogPresenter.Callback {

    /**
     * Set only in initialize from the base presenter's view; it is null until then, so every other
     * method depends on initialize having run.
     */
    private LoginView view;

    /**
     * True when Config.lic is 10000 or more; selects the box cover and its animations over the
     * special-edition cover, and gates storing the franchise id from the configuration.
     */
    private boolean isBox;
    /**
     * Total time in milliseconds the cover should stay up, counted from
     * coverAnimationTimestampStart; loadCover subtracts the elapsed time from it to size the cover
     * timer.
     */
    private int coverAnimationDuration;
    private long coverAnimationTimestampStart;
    /**
     * Home payload taken from the configuration response and then replaced by whichever sign-up
     * response arrives; exposed through getDataForHome.
     */
    private JSONObject dataForHome;
    /**
     * Both flags come from the configuration response, or are reset to false when the
     * configuration was already loaded; onPlayButtonClick and onCoverClick branch on them.
     */
    private boolean hasLoginData;
    private boolean hasLoginCompleted;
    /**
     * Assigned in afterPermissionsRequests or in the already-loaded branch of loadConfigData;
     * onFacebookLoginButtonClick reads its executive when building the legal dialog, so one of
     * those must have run first.
     */
    private FMEmployeeManager employeeManager;

    private final DoAnonymousSignUp anonymousSignUpInteractor;
    private final DoFacebookSignUp facebookSignUpInteractor;
    private final DoFTBAccountSignUp ftbSignUpInteractor;
    private final LoadGameConfiguration loadGameConfigurationInteractor;
    private final SetManagerName setManagerNameInteractor;
    private UserCodeManager userCodeManager;
    private WebApi webApi;

    /**
     * Only stores the injected collaborators; no work starts until initialize.
     */
    @Inject LoginPresenterImpl(final DoAnonymousSignUp anonymousSignUpInteractor,
                               final DoFacebookSignUp facebookSignUpInteractor,
                               final DoFTBAccountSignUp ftbSignUpInteractor,
                               final LoadGameConfiguration loadGameConfigurationInteractor,
                               final SetManagerName setManagerNameInteractor,
                               final UserCodeManager userCodeManager,
                               final WebApi webApi) {

        this.anonymousSignUpInteractor = anonymousSignUpInteractor;
        this.facebookSignUpInteractor = facebookSignUpInteractor;
        this.ftbSignUpInteractor = ftbSignUpInteractor;
        this.loadGameConfigurationInteractor = loadGameConfigurationInteractor;
        this.setManagerNameInteractor = setManagerNameInteractor;
        this.userCodeManager = userCodeManager;
        this.webApi = webApi;
    }

    @Override public void initialize() {
        view = (LoginView) super.view;
        isBox = Config.lic >= 10000;
        if (isBox) {
            view.setBoxView();
            // Box mode starts its cover animation here, before the configuration is fetched, so
            // network time counts against the cover duration in loadCover; the special-edition
            // cover animates later, from loadCover.
            animateBoxCover();
        } else {
            view.setSpecialEditionView();
        }
        view.setPremiumDialogCallback(this);
        // Both menus start hidden; the first one appears through showFirstMenu after a cover tap
        // or a cancel.
        view.hideFirstMenu();
        view.hideSecondMenu();

        loadConfigData();
    }

    private void animateSpecialEditionCover() {
        coverAnimationTimestampStart = System.currentTimeMillis();
        hideSpecialEditionsViews();
        // Each piece runs 600 ms and starts 360 ms (600 * 0.6) after the previous one, giving
        // delays of 0, 360, 720, 1080 and 1440 ms; the compound assignment truncates the float
        // increment back into the int.
        final int animationTime = 600;
        final float animationTimeInc = animationTime * 0.6f;
        int startDelay = 0;

        view.animateSpecialEditionCoverBar(animationTime, startDelay);
        startDelay += animationTimeInc;
        view.animateSpecialEditionCoverPlayers(animationTime, startDelay);
        startDelay += animationTimeInc;
        view.animateSpecialEditionTeamShield(animationTime, startDelay);
        startDelay += animationTimeInc;
        view.animateSpecialEditionLogo(animationTime, startDelay);
        startDelay += animationTimeInc;
        view.animateSpecialEditionShield(animationTime, startDelay);

        // The cover is held for 3440 ms overall, which outlasts the last piece ending at 1440 +
        // 600 = 2040 ms.
        coverAnimationDuration = 3440;
    }

    private void hideSpecialEditionsViews() {
        view.hideSpecialEditionCoverPlayers();
        view.hideSpecialEditionCoverOfficial();
        view.hideSpecialEditionCoverLogo();
    }

    private void animateBoxCover() {
        coverAnimationTimestampStart = System.currentTimeMillis();
        view.animateBoxBackground(500, 500);
        view.animateBoxFootballer(500, 1000);
        view.animateBoxLiveFootball(500, 1000);
        view.animateBoxShine(600, 1500);
        view.animateBoxLogo(400, 1800);
        // Total time the box cover is held, measured from the timestamp taken at the start of this
        // method.
        coverAnimationDuration = 3000;
    }

    private void loadConfigData() {
        // Config.config_has_data being set means the configuration is already in memory, so the
        // screen skips the network and goes straight to the cover with both login flags cleared.
        if (hasToLoadConfig()) {
            // Freemium builds fetch the configuration at once; other builds first need a valid
            // user code, and launchPremiumFlow reaches fetchConfig only through launchApp.
            if (Config.isFreemiumApp) {
                fetchConfig();
            } else {
                launchPremiumFlow();
            }
        } else {
            employeeManager = FMEmployeeManager.getInstance();
            loadTexts();
            hasLoginData = false;
            hasLoginCompleted = false;
            loadCover();
        }
    }

    private void launchPremiumFlow() {
        // Three cases: a stored code that still needs validation is checked with the server, a
        // stored code that does not is accepted locally and marks the user premium, and with no
        // stored code the server is asked for a new one.
        if (userCodeManager.hasUserCode()) {
            if (userCodeManager.hasToValidateCode()) {
                onPremiumUserCodeEntered(userCodeManager.getUserCode());
            } else {
                // User code is already valid. No need to check from server.
                UserManager.getInstance().getPremiumUser().setIsPremiumUser(true);
                UserManager.getInstance().getPremiumUser().setUserCode(userCodeManager.getUserCode());
                launchApp();
            }
        } else {
            loadPremiumUser();
        }
    }

    private void loadPremiumUser() {
        view.showLoading();
        // Every outcome hides the loading indicator; only success keeps a code, saving the new one
        // and moving on to launchApp, while the error cases clear the stored code and show a
        // dialog asking for one.
        webApi.loadPremiumUser(new PremiumUserCallback() {
            @Override public void onSuccess(String newCode) {
                view.hideLoading();
                userCodeManager.saveUserCode(newCode);
                launchApp();
            }

            @Override public void onAskCodeError() {
                view.hideLoading();
                userCodeManager.clearCode();
                view.showPremiumAskCodeDialog();
            }

            @Override public void onError() {
                view.hideLoading();
                userCodeManager.clearCode();
                view.showPremiumAskCodeDialog();
            }

            // Handled like the other errors except that the timed-out variant of the ask-code
            // dialog is shown.
            @Override public void onInvalidCode() {
                view.hideLoading();
                // Server code has timed out
                userCodeManager.clearCode();
                view.showPremiumTimedOutAskCodeDialog();
            }
        });
    }

    /**
     * Called from launchPremiumFlow for a stored code that needs validation; on success the code
     * saved is the one the server returns in onSuccess, and on error the stored code is cleared
     * and the user is asked for one.
     */
    @Override public void onPremiumUserCodeEntered(String userCode) {
        view.showLoading();
        webApi.checkUserCode(userCode, new CheckUserCodeCallback() {
            @Override public void onSuccess(String code) {
                userCodeManager.saveUserCode(code);
                view.hideLoading();
                launchApp();
            }

            @Override public void onError() {
                view.hideLoading();
                userCodeManager.clearCode();
                view.showPremiumAskCodeDialog();
            }
        });
    }

    /**
     * Collects device and app details from the view and hands them to the configuration
     * interactor, which answers through onConfigurationLoaded; the loading indicator stays up
     * until then.
     */
    private void fetchConfig() {
        view.showLoading();
        final int license = view.getLicense();
        final String deviceUid = view.getDeviceUid();
        final String deviceMaker = view.getDeviceMaker();
        final String appVersion = view.getAppVersion();
        final String deviceModel = view.getDeviceModel();
        final String deviceScreen = view.getDeviceScreen();
        final String updateTexts = view.getUpdateTexts();
        final String updateImages = view.getUpdateImages();
        final String imagePrefix = view.getImagePrefix();
        loadGameConfigurationInteractor.execute(this, license, deviceUid, deviceMaker, appVersion,
                deviceModel, deviceScreen, updateTexts, updateImages, imagePrefix);
    }

    private boolean hasToLoadConfig() {
        return !Config.config_has_data;
    }

    @Override public void onConfigurationLoaded(LoadGameConfigurationResponse response) {
        view.hideLoading();
        // The response goes to the view's permission check; onPermissionsChecked receives a
        // response and continues setup with it.
        view.checkPermissions(response);
    }

    @Override public void onPermissionsChecked(LoadGameConfigurationResponse response) {
        afterPermissionsRequests(response);
    }

    /**
     * Applies the configuration in one pass: images, ads, analytics, promotions, language
     * resources, ticket, franchise id, home data and login flags, then shows the cover. The ticket
     * and franchise id are overwritten only when present or in box mode, and employeeManager is
     * set here for the later legal dialog.
     */
    private void afterPermissionsRequests(LoadGameConfigurationResponse response) {
        loadHuq();
        parseAndDownloadInitialImages(response.getImagesToDownloadData());
        employeeManager = FMEmployeeManager.getInstance();
        if (response.isAdsAvailable()) parseAds(response.getAdProvidersData());
        if (Config.config_game_analytics_abierto) view.initGameAnalytics();
        if (response.isPromotionsAvailable()) loadSignUpPromotions(response.getPromotionsData());
        view.setLangResources();
        if (response.hasTicket()) Config.ticket = response.getTicket();
        if (isBox) UserManager.getInstance().getUser().setFranchiseId(response.getIdFranquicia());
        dataForHome = response.getDataForHome();
        loadTexts();
        hasLoginData = response.hasLoginData();
        hasLoginCompleted = response.hasLoginCompleted();

        loadCover();
    }

    private void loadHuq() {
        // Skips the SDK when no API key is configured; TextUtils.isEmpty treats a null key like a
        // zero-length one.
        if (TextUtils.isEmpty(Config.configHuqApiKey)) return;
        HISourceKit.getInstance().recordWithAPIKey(Config.configHuqApiKey, view.getCustomContext());
    }

    private void loadCover() {
        tintButtons();
        loadDynamicImages();
        animateCover();
        // Elapsed time since the cover animation started decides how long the cover timer still
        // runs. Box example: the animation started in initialize and the configuration arrived
        // 1200 ms later, so the timer gets 3000 - 1200 = 1800 ms; after 3000 ms or more it gets 0.
        // For the special edition animateCover has just reset the timestamp, so elapsed is near 0
        // and the timer gets about 3440 ms.
        long elapsedTime = System.currentTimeMillis() - coverAnimationTimestampStart;
        int remainingTime = 0;
        if (elapsedTime < coverAnimationDuration) {
            remainingTime = (int) (coverAnimationDuration - elapsedTime);
        }
        if (remainingTime < 0) remainingTime = 0;
        view.startCoverTimer(remainingTime);

        if (Config.config_mostrar_mi_cuenta_ftb) {
            view.showFTBButton();
        } else {
            view.hideFTBHidden();
        }
    }

    private void tintButtons() {
        view.setSocialButtonColor(-15173646);
    }

    private void animateCover() {
        if (!isBox) {
            animateSpecialEditionCover();
        }
    }

    private void loadDynamicImages() {
        if (!isBox) {
            // Image names end in the license number, e.g. a license of 42 gives
            // "personalizada.cover2020-official_42.png", which Config.cdn.getUrl turns into the
            // URL passed to the view.
            view.setLogoImage(Config.cdn.getUrl("personalizada.cover2020-official_" + String.format("%s.png", Config.lic)));
            view.setPlayersImage(Config.cdn.getUrl("personalizada.cover2020-players_" + String.format("%s.png", Config.lic)));
            view.setTeamShieldImage(Config.cdn.getUrl("personalizada.cover2020-logofm_" + String.format("%s.png", Config.lic)));
            view.setBarImage(Config.cdn.getUrl("personalizada.cover2020-barra_" + String.format("%s.png", Config.lic)));
            view.setShieldImage(Config.cdn.getUrl("personalizada.cover2020-shield_" + String.format("%s.png", Config.lic)));
        }
    }

    private void loadTexts() {
        view.setRegisterWithFacebookText(Lang.get("login", "registro_facebook"));
        view.setPlayAsGuestText(Lang.get("login", "play_as_guest"));
        view.setAccountLoginText(Lang.get("login", "conectar"));
        view.setFacebookText(Lang.get("mi_cuenta", "fb_connect"));
        view.setFTBAccountText(Lang.get("mi_cuenta", "ftb_account"));
        view.setCancelText(Lang.get("comun", "btn_cancelar"));
        // The "$$$" placeholder in the consent text is replaced by the "ver" string in bold and
        // underline followed by a period, and the HTML is rendered into styled text for the opt-in
        // label.
        String $$$ = String.format("<b><u>%s</u></b>.", Lang.get("comun", "ver"));
        String optinText = Lang.get("login", "consiento_datos")
                .replace("$$$", $$$);
        view.setOptinText(Html.fromHtml(optinText));
    }

    private void parseAndDownloadInitialImages(JSONObject data) {
        // Returns without starting the download service when the wrapped data has no keys;
        // otherwise the list, priority and date entries are read as strings and passed on.
        if (Data.getInstance(data).toJSONObject().length() == 0)
            return;
        String listadoImagenesIniciales = Data.getInstance(data)
                .getString("listado").toString();
        String prioridadImagenesIniciales = Data.getInstance(data)
                .getString("prioridad").toString();
        String fechaAlmacenadoImagenesIniciales = Data.getInstance(data)
                .getString("fecha").toString();
        view.launchDownloadImageService(listadoImagenesIniciales, prioridadImagenesIniciales,
                fechaAlmacenadoImagenesIniciales);
    }

    private void parseAds(JSONObject data) {
        // A custom adapter handles FreeCoinsType during deserialization; the resulting AdEntity
        // initializes the shared ads manager, which happens only when the configuration reports
        // ads available.
        Gson gson =  new GsonBuilder()
                .registerTypeAdapter(FreeCoinsType.class, new FreeCoinsTypeTypeAdapter())
                .create();
        AdEntity adEntity = gson.fromJson(data.toString(), AdEntity.class);
        AdsManagerSingleton.initialize(adEntity);
    }

    @Override public void doAnonymousSignUp() {
        view.showLoading();
        anonymousSignUpInteractor.execute(this);
    }

    private void doFacebookSignUp(String deviceUid, JSONObject facebookProfile) {
        view.showLoading();
        // The opt-in checkbox state is read at the moment of sign-up and sent to the interactor
        // with the Facebook profile.
        final boolean isOptinChecked = view.isOptinChecked();
        facebookSignUpInteractor.execute(this, deviceUid, facebookProfile, isOptinChecked);
    }

    @Override public void doFTBAccountSignUp(String deviceUid, JSONObject facebookProfile) {
        view.showLoading();
        final boolean isOptinChecked = view.isOptinChecked();
        ftbSignUpInteractor.execute(this, deviceUid, facebookProfile, isOptinChecked);
    }

    /**
     * Anonymous sign-up never opens the main activity directly: a franchise id above 0 goes to
     * team presentation, anything else to league selection. Ticket, promotions, metrics and home
     * data are refreshed first.
     */
    @Override public void onAnonymousSignUpComplete(DoAnonymousSignUpResponse response) {
        view.hideLoading();
        updateTicket(response);
        loadSignUpPromotions(response.getPromo());
        sendFirstMomentInGameMetric(response.isFirstLogin());
        dataForHome = response.getDataForHome();
        if (UserManager.getInstance().getUser().getFranchiseId() > 0)
            view.showTeamPresentation();
        else
            view.launchLeagueSelector();
    }

    /**
     * Facebook and FTB completions differ only in the analytics event; a completed login skips
     * straight to the main activity, otherwise the franchise id picks team presentation or league
     * selection.
     */
    @Override public void onFacebookSignUpComplete(DoFacebookSignUpResponse response) {
        view.hideLoading();
        sendGameAnalyticsFacebookEvent();
        updateTicket(response);
        loadSignUpPromotions(response.getPromo());
        sendFirstMomentInGameMetric(response.isFirstLogin());
        dataForHome = response.getDataForHome();
        if (response.isLoginCompleted()) {
            launchGame();
        } else {
            if (UserManager.getInstance().getUser().getFranchiseId() > 0)
                view.showTeamPresentation();
            else
                view.launchLeagueSelector();
        }
    }

    @Override public void onFTBAccountSignUpComplete(DoFTBAccountSignUpResponse response) {
        view.hideLoading();
        sendGameAnalyticsFTBEvent();
        updateTicket(response);
        loadSignUpPromotions(response.getPromo());
        sendFirstMomentInGameMetric(response.isFirstLogin());
        dataForHome = response.getDataForHome();
        if (response.isLoginCompleted()) {
            launchGame();
        } else {
            if (UserManager.getInstance().getUser().getFranchiseId() > 0)
                view.showTeamPresentation();
            else
                view.launchLeagueSelector();
        }
    }

    private void sendGameAnalyticsFacebookEvent() {
        if (Config.config_game_analytics_abierto) {
            // Sent only when analytics are enabled by configuration, the same condition under
            // which afterPermissionsRequests calls initGameAnalytics.
            GameAnalytics.newUserEvent("LOGIN:Facebook", 'x', 0, 0);
        }
    }

    private void sendGameAnalyticsFTBEvent() {
        if (Config.config_game_analytics_abierto) {
            GameAnalytics.newUserEvent("LOGIN:FTBAccount", 'x', 0, 0);
        }
    }

    /**
     * Keeps the previous Config.ticket when the response carries none.
     */
    private void updateTicket(SignupServerResponse response) {
        if (response.hasTicket()) {
            Config.ticket = response.getTicket();
        }
    }

    private void loadSignUpPromotions(JSONObject promo) {
        Promo.getInstance().updatePromo(promo);
    }

    /**
     * The first-login flag is set on Metrics before both moment metrics are sent.
     */
    private void sendFirstMomentInGameMetric(boolean isFirstLogin) {
        Metrics.getInstance().setFirstLogin(isFirstLogin);
        Metrics.getInstance().sendStMomentInGame();
        Metrics.getInstance().sendNdMomentInGame();
    }

    @Override public JSONObject getDataForHome() {
        return dataForHome;
    }

    @Override public boolean hasLoginData() {
        return hasLoginData;
    }

    @Override public boolean hasLoginCompleted() {
        return hasLoginCompleted;
    }

    /**
     * Shows loading and hands the name to the interactor; onManagerNameSet then stores it on the
     * user and opens the main activity.
     */
    @Override public void onManagerNameSelected(String name) {
        view.showLoading();
        setManagerNameInteractor.execute(this, name);
    }

    private void launchGame() {
        // Always passes 0 to launchMainActivity.
        view.launchMainActivity(0);
    }

    /**
     * Returns from the account menu to the first menu, replaying the cover fade-out in
     * showFirstMenu.
     */
    @Override public void onCancelButtonClick() {
        view.hideSecondMenu();
        showFirstMenu();
    }

    @Override public void onAccountLoginButtonClick() {
        view.hideFirstMenu();
        view.showSecondMenu();
    }

    /**
     * A completed login opens the game; existing login data goes to team presentation or league
     * selection by franchise id; with neither, the play button signs up anonymously.
     */
    @Override public void onPlayButtonClick() {
        if (hasLoginCompleted()) {
            launchGame();
        } else {
            if (hasLoginData())
                if (UserManager.getInstance().getUser().getFranchiseId() > 0)
                    view.showTeamPresentation();
                else
                    view.launchLeagueSelector();
            else
                doAnonymousSignUp();
        }
    }

    @Override public void onCoverClick() {
        // The cover listener is removed first so later taps can't repeat the routing. Unlike
        // onPlayButtonClick, the fallback without login data shows the first menu instead of
        // signing up.
        view.removeCoverListener();
        if (hasLoginCompleted()) {
            launchGame();
        } else {
            if (hasLoginData())
                if (UserManager.getInstance().getUser().getFranchiseId() > 0)
                    view.showTeamPresentation();
                else
                    view.launchLeagueSelector();
            else
                showFirstMenu();
        }
    }

    @Override public void onTeamSelected() {
        view.showTeamPresentation();
    }

    /**
     * Fades the cover's foreground out before showing the first menu: box mode fades three
     * elements, the special edition only its shield.
     */
    private void showFirstMenu() {
        if (isBox) {
            view.animateBoxFadeOffKeep(500, 0);
            view.animateBoxFadeOffLines(500, 0);
            view.animateBoxFadeOffLogo(500, 0);
        } else {
            view.fadeOutSpecialEditionCoverShield();
        }
        view.showFirstMenu();
    }

    @Override public void onManagerNameSet(String managerName) {
        view.hideLoading();
        UserManager.getInstance().getUser().setName(managerName);
        launchGame();
    }

    @Override public void onOptinTextClick() {
        view.showPersonalDataInfo(HelpType.PERSONAL_DATA);
    }

    @Override public void onSignedInFacebook() {
        view.fetchUserProfile();
    }

    /**
     * The fetched profile is combined with Config.deviceuid to start the Facebook sign-up. The
     * path here is onFacebookLoginButtonClick, the optional legal dialog, the Facebook SDK login,
     * onSignedInFacebook and fetchUserProfile.
     */
    @Override public void onFacebookProfileFetched(JSONObject profile) {
        doFacebookSignUp(Config.deviceuid, profile);
    }

    /**
     * Accepting the legal dialog ticks the opt-in before the Facebook SDK login starts.
     */
    @Override public void onAcceptLegalMessageAcceptButtonClick() {
        view.setOptinChecked();
        view.launchFacebookSDKLoginProcess();
    }

    @Override public void onFacebookLoginButtonClick() {
        // The legal dialog appears only when configuration requires it and the opt-in isn't
        // already checked; otherwise Facebook login starts directly.
        if (Config.config_show_legal_message && !view.isOptinChecked()) {
            final String $$$ = Lang.get("comun", "ver");
            final String title = Lang.get("alertas", "info");
            final String textBeforeSetSpan = Lang.get("login", "consiento_datos")
                    .replace("$$$", $$$);
            final String positiveText = Lang.get("comun", "btn_aceptar");
            final String negativeText = Lang.get("comun", "btn_cancelar");
            final SpannableString message = new SpannableString(textBeforeSetSpan);

            // The clickable span covers the last characters of the message, as many as the "ver"
            // string has, and tapping them opens the personal-data help. Example: a 60-character
            // message with a 3-character replacement gets a span from 57 to 60.
            final int fromIndex = textBeforeSetSpan.length() - $$$.length();
            final int toIndex = textBeforeSetSpan.length();
            final int spanFlag = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
            final ClickableSpan clickableSpan = new ClickableSpan() {
                @Override public void onClick(View view) {
                    LoginPresenterImpl.this.view.showPersonalDataInfo(HelpType.PERSONAL_DATA);
                }
            };
            message.setSpan(clickableSpan, fromIndex, toIndex, spanFlag);
            // Needs employeeManager, which is assigned only during configuration setup or in the
            // already-loaded path.
            final String iconUrl = employeeManager.getExecutive().getImageUrlForPose(4);

            view.showAcceptLegalMessageDialog(title, message, iconUrl, positiveText, negativeText);
        } else {
            view.launchFacebookSDKLoginProcess();
        }
    }

    @Override public void launchApp() {
        // Premium checks end here and fall through to the same configuration fetch the freemium
        // build starts with.
        fetchConfig();
    }

    @Override public void onDestroyView() {
        // Forwards view teardown to WebApi.
        webApi.onDestroy();
    }
}
