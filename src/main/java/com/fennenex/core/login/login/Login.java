/*
 * Drives the app's login screen as the view half of a presenter pair. onCreate wires the injected
 * LoginPresenter, attaches click listeners that forward button taps to it, and builds an embedded
 * web view for the account sign-in page. The presenter then calls back through the LoginView
 * methods to set texts, toggle menus, run the cover animations, ask for permissions and finally
 * hand off to MainActivity. If the launching intent carries error data and the screen was not
 * opened after a logout, the error goes to the error manager and none of that setup runs. The
 * presenter controls the back key through shared fields that onKeyDown reads, and a single cover
 * timer is cancelled on restart and in onDestroy.
 */
package com.fennenex.core.login.login;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.fennenex.FMApplication;
import com.fennenex.commons.AnimListener;
import com.fennenex.commons.CommonActivity;
import com.fennenex.commons.SSLTolerentWebViewClient;
import com.fennenex.compat.Compatibility;
import com.fennenex.controllers.alarm.AlarmController;
import com.fennenex.core.R;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.core.leagueselector.LeagueSelector;
import com.fennenex.core.login.login.customviews.premiumdialog.PremiumDialog;
import com.fennenex.core.login.login.customviews.premiumdialog.presenter.PremiumDialogPresenter;
import com.fennenex.core.login.login.model.LoadGameConfigurationResponse;
import com.fennenex.core.login.login.presenter.LoginPresenter;
import com.fennenex.core.login.login.presenter.LoginView;
import com.fennenex.core.login.signupanimation.SignUpAnimationActivity;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.core.mainactivity.MainDataHolder;
import com.fennenex.core.myaccount.utils.WebAppInterface;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.db.Database;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.MainThreadImpl;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.animations.SimpleAnimation;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.lib.services.UpdateCacheService;
import com.fennenex.lib.utils.ServiceHelper;
import com.fennenex.tools.Functions;
import com.fennenex.tools.OrdinalNumbers;
import com.fennenex.view.button.Button;
import com.fennenex.view.button.ConnectButton;
import com.fennenex.view.helplayer.HelpLayer;
import com.fennenex.view.helplayer.model.HelpType;
import com.gameanalytics.android.GameAnalytics;
import com.github.lguipeng.library.animcheckbox.AnimCheckBox;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.listener.multi.BaseMultiplePermissionsListener;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import org.json.JSONObject;

public class Login extends CommonActivity implements LoginView {

    //region FIELDS

    private WebView webView;

    /**
     * Read from the launching intent's extras and left false when there are no extras or no such
     * key. When true, the previous-error check in onCreate is skipped.
     */
    private boolean comingFromLogout;

    /**
     * Back-key state is set by the presenter through setBackEnabled and checkBackRunnable and read
     * only in onKeyDown. When isBackEnabled is false the back key does nothing. onBackPressAction
     * runs at most once and is then cleared. checkBack decides whether running that action also
     * consumes the key press.
     */
    private boolean isBackEnabled = true;
    private Runnable onBackPressAction = null;
    private boolean checkBack = false;

    /**
     * At most one cover timer is kept. startCoverTimer cancels the previous one before scheduling,
     * and onDestroy cancels whatever is left so its task cannot reach the presenter after the
     * activity is gone.
     */
    private Timer coverTimer;

    /**
     * Filled by injectDependencies from the application object. It must be set before
     * initPresenter or any click listener uses it.
     */
    @Inject
    LoginPresenter presenter;

    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);

        // Order matters here. The debug flag and injection come first because later steps read
        // them, and the intent's error data is checked before any UI setup.
        setupDebugMode();
        injectDependencies();
        processLauncherInfo();

        // When the screen was not opened from a logout and the intent's received data is an error
        // or cannot be parsed, the data goes to the error manager and the rest of the setup,
        // including presenter initialisation, is skipped.
        if (loginMustGetClosed()) {
            errorManager.processError(receivedData);
        } else {
            initPersistence();
            setInitialEnviromentValues();
            // The presenter is initialised before listeners are hooked and the web view is built,
            // so those steps find their views in whichever layout is current after initialisation.
            // setBoxView and setSpecialEditionView replace the content view, and views found
            // before such a switch leave the screen.
            initPresenter();
            // Back stays disabled until launchMainActivity or the presenter enables it again, so
            // pressing back during startup only hides panels and the help layer.
            setBackEnabled(false);
            hookListeners();
            createFtbAccountWebView();
        }
    }

    //region HOOK LISTENERS

    private void hookListeners() {
        hookPlayListener();
        hookAccountLoginListener();
        hookFTBListener();
        hookFacebookListener();
        hookCancelListener();
        hookOptinTextListener();
    }

    private void hookOptinTextListener() {
        // The opt-in text is looked up with a null check so a layout without it is tolerated. The
        // other hook methods expect their buttons to exist.
        if (findViewById(R.id.login_tv_optin) == null) {
            return;
        }

        findViewById(R.id.login_tv_optin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onOptinTextClick();
            }
        });
    }

    private void hookCancelListener() {
        findViewById(R.id.login_bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onCancelButtonClick();
            }
        });
    }

    private void hookFacebookListener() {
        findViewById(R.id.login_bt_facebook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onFacebookLoginButtonClick();
            }
        });
    }

    /**
     * Unlike the other buttons, this one is handled here and not by the presenter: it reveals the
     * account panel and loads its page.
     */
    private void hookFTBListener() {
        findViewById(R.id.login_bt_ftb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFtbAccount();
            }
        });
    }

    private void hookAccountLoginListener() {
        findViewById(R.id.login_cb_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onAccountLoginButtonClick();
            }
        });
    }

    private void hookPlayListener() {
        findViewById(R.id.login_bt_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onPlayButtonClick();
            }
        });
    }

    //endregion

    private void setupDebugMode() {
        // Sets a static flag from the debuggable bit in the application info. initGameAnalytics
        // reads it to lower the analytics log level, so it must be set before the presenter asks
        // for analytics.
        Compatibility.debuggable = (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
    }

    private void injectDependencies() {
        FMApplication app = (FMApplication) getApplicationContext();
        app.inject(this);
    }

    private void processLauncherInfo() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            comingFromLogout = extras.getBoolean("comingFromLogout");
        }
    }

    /**
     * Because of short-circuit evaluation, isPreviousError is never called when comingFromLogout
     * is true, so receivedData and lastReceivedData are left untouched in that case.
     */
    private boolean loginMustGetClosed() {
        return !comingFromLogout && isPreviousError();
    }

    private boolean isPreviousError() {
        // The parsed JSON is stored in both receivedData and lastReceivedData before the error
        // test, so processError in onCreate gets the same object. Any exception while parsing
        // counts as an error, so a malformed extra sends the screen down the error path.
        String receivedDataString = getIntent().getStringExtra("received_data");
        try {
            receivedData = new JSONObject(receivedDataString);
            lastReceivedData = receivedData;
            return ErrorManager.isError(receivedData);
        } catch (Exception e) {
            return true;
        }
    }

    private void initPersistence() {
        Database.initialize(this);
    }

    private void setInitialEnviromentValues() {
        // Fills static Config values that other code reads later: cache directory, display
        // metrics, density scale and the image prefix string resource.
        Config.setCacheDir(getApplicationContext());
        Config.displayMetrics = getResources().getDisplayMetrics();
        Config.scale = getResources().getDisplayMetrics().density;
        Config.img_prefix = getResources().getString(R.string.img_cab);
    }

    private void createFtbAccountWebView() {
        // Cookie acceptance is switched on and synced before the web view is set up, so the
        // account page can keep cookies across its requests.
        cleanCookies();

        RelativeLayout loginFtbAccount = (RelativeLayout) findViewById(R.id.login_rl_ftb_account);
        webView = (WebView) loginFtbAccount.findViewById(R.id.login_welcome_wv);
        // Scripts on the loaded page can call methods of WebAppInterface under the name "Android".
        // The interface gets this activity and an FtbAccountWebViewHandler that also receives this
        // activity.
        webView.addJavascriptInterface(new WebAppInterface(this, new FtbAccountWebViewHandler(this)), "Android");
        webView.setWebViewClient(new SSLTolerentWebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the page load. The handler is never told to proceed.
                handler.cancel();
            }
        });

        // The page is shown zoomed out to the view's width through the wide viewport, overview
        // mode and an initial scale of 90 percent. Form data is kept but passwords are not saved.
        // The cache is cleared and the app cache disabled, so the page is fetched again on each
        // load.
        webView.setInitialScale(90);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webView.getSettings().setSaveFormData(true);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.clearCache(true);
        webView.getSettings().setAppCacheEnabled(false);
        webView.requestFocus(View.FOCUS_DOWN | View.FOCUS_UP);
        webView.getSettings().setLightTouchEnabled(true);
    }

    private void cleanCookies() {
        CookieManager cookies = CookieManager.getInstance();
        cookies.acceptCookie();

        cookies.setAcceptCookie(true);
        CookieSyncManager.getInstance().sync();
    }

    private void initPresenter() {
        // setView must come before initialize so that any view callbacks made during
        // initialisation already have a target.
        presenter.setView(this);
        presenter.initialize();
    }

    /*
     * Implementation of LoginView interface
     */

    @Override
    public void launchDownloadImageService(String lista, String prioridad, String timestamp) {
        //Launch update cache service if it is not already running.
        if(!ServiceHelper.isServiceRunning(getApplicationContext(), "com.fennenex.lib.services.UpdateCacheService")) {

            // The running check matches the service by its fully qualified class name as a string,
            // so renaming or moving UpdateCacheService means changing that string as well. The
            // extras give the service the cache path, the CDN and service URLs, the image prefix
            // and the licence, plus the list, priority and timestamp the presenter passed in.
            Intent intent = new Intent(this, UpdateCacheService.class);
            intent.putExtra("cachePathExtra", Config.ruta_images_cache);
            intent.putExtra("cdnUrlExtra", Config.cdn.getCdnBaseUrl());
            intent.putExtra("gameUrlExtra", Config.url_services);
            intent.putExtra("imagePreExtra", getString(R.string.img_cab));
            intent.putExtra("licenciaExtra", Config.lic);
            intent.putExtra("nameGeneratorExtra", 1);
            intent.putExtra("initialList", lista);
            intent.putExtra("initialTimestamp", timestamp);
            intent.putExtra("initialPriority", prioridad);
            UpdateCacheService.enqueueWork(this, intent);
        } else {
            // When the service is already running, the new list, priority and timestamp are not
            // delivered. Only a log line is written.
            Functions.myLog("UpdateCacheService", "The service already exists. We are not launching it again.");
        }
    }

    @Override
    public void initGameAnalytics() {
        // Uses the secret and key held in Config. In debuggable builds the log level is also set
        // to 0.
        GameAnalytics.initialise(this, Config.config_secret_game_analytics, Config.config_key_game_analytics);

        if(Compatibility.debuggable) {
            GameAnalytics.setDebugLogLevel(0);
        }
    }

    @Override
    public void initTextsFromRemote(JSONObject texts, String textMode) {
        // Lang is constructed only for its side effects; the new instance is not kept.
        new Lang(texts, textMode);
    }

    @Override
    public void setLangResources() {
        Lang.setResources(getResources());
    }

    /**
     * Passes the device's unique id together with the account page's JSON response to the
     * presenter's sign-up call.
     */
    public void doFtbAccountSignUp(JSONObject response) {
        presenter.doFTBAccountSignUp(Compatibility.getUniqueUserID(getApplicationContext()), response);
    }

    private void loadFtbAccount() {
        RelativeLayout loginFtbAccount = (RelativeLayout) findViewById(R.id.login_rl_ftb_account);
        // The panel is shown and the URL reloaded on every tap. The back key hides the panel again
        // through hideFtbAccountIfVisible.
        loginFtbAccount.setVisibility(View.VISIBLE);
        webView.loadUrl(Config.config_url_ftbaccount);
    }

    @Override
    public void launchMainActivity(int millis) {
        // Back is enabled right away. The hand-off itself waits millis milliseconds on a Handler
        // tied to the calling thread's looper.
        SimpleAnimation.setDefaultInterpolator(null);
        setBackEnabled(true);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                setTransition(false);

                // The current user's id is written as last_user_id first. AlarmController then
                // reads the same preferences before loading its JSON.
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                int currentUser = UserManager.getInstance().getUser().getId();

                prefs.edit().putInt("last_user_id",currentUser).apply();


                AlarmController.getInstance().loadSharedPref(prefs);
                AlarmController.getInstance().loadJson();

                Intent login = new Intent(Login.this, MainActivity.class);
                // Launch extras are forwarded unchanged. The home data is put into the
                // MainDataHolder singleton before startActivity so it is in place when
                // MainActivity starts. finish removes the login screen, so back from MainActivity
                // does not return here.
                if (getIntent() != null && getIntent().getExtras() != null) {
                    login.putExtras(getIntent().getExtras());
                }

                MainDataHolder.DATA.setData(presenter.getDataForHome());

                initOrdinalNumbers();

                startActivity(login);
                finish();
            }
        }, millis);
    }

    private void initOrdinalNumbers() {
        // The ordinal formatter follows the user's language code. For example, "es" gives a
        // Spanish Locale.
        Locale locale = new Locale(UserManager.getInstance().getUser().getLanguage());
        OrdinalNumbers.getInstance().setLocale(locale);
    }

    @Override
    public void checkBackRunnable(boolean checkBack, Runnable runnable) {
        // Both values are used by executeBackActionIfAvailable on the next back press.
        this.checkBack = checkBack;
        this.onBackPressAction = runnable;
    }

    @Override
    public void setBackEnabled(boolean backEnabled) {
        this.isBackEnabled = backEnabled;
    }

    @Override
    public void showTeamPresentation() {
        Intent intent = new Intent (this, SignUpAnimationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // Request code 931 is matched in onActivityResult, where the chosen name is read back from
        // the result's extras.
        startActivityForResult(intent, 931);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are forwarded. Code 7 comes from launchLeagueSelector and code
        // 931 from showTeamPresentation, whose result intent must carry a "nameSelected" extra.
        // Any other code is ignored.
        switch (requestCode) {
            case 7:
                if (resultCode == RESULT_OK)
                    presenter.onTeamSelected();
                break;
            case 931:
                if (resultCode == RESULT_OK) {
                    String clubName = data.getExtras().getString("nameSelected");
                    presenter.onManagerNameSelected(clubName);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back press first hides the account panel and removes the help layer, even when
        // back is disabled. After that, in order: a disabled back is swallowed, a pending action
        // that consumes the press ends it, an open layer is handled, and otherwise the app exits.
        // The back key is reported as handled on every one of these paths.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hideFtbAccountIfVisible();
            checkHelpLayer();
            if (!isBackEnabled)
                return true;
            else if (executeBackActionIfAvailable()) {
                return true;
            } else if (removeLastLayerIfAvailable()) {
                return true;
            }
            Functions.exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void checkHelpLayer() {
        // Removes the layer whose id LayoutIds returns for the help layout; the help layer's own
        // finish callback uses the same removal.
        removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.help));
    }

    private void hideFtbAccountIfVisible() {
        if (findViewById(R.id.login_rl_ftb_account).getVisibility() == View.VISIBLE) findViewById(R.id.login_rl_ftb_account).setVisibility(View.GONE);
    }

    private boolean executeBackActionIfAvailable() {
        // The runnable is cleared before it runs, so it fires once, and a new action it registers
        // through checkBackRunnable is not wiped out. With checkBack true, the press ends here.
        // With checkBack false, the action still runs but false is returned, so onKeyDown goes on
        // to the layer and exit steps.
        if (onBackPressAction != null) {
            Runnable r = onBackPressAction;
            onBackPressAction = null;
            if (checkBack) {
                checkBack = false;
                r.run();
                return true;
            }
            r.run();
        }
        return false;
    }

    private boolean removeLastLayerIfAvailable() {
        // With any layer open, back removes the last layer only while the maintenance layer is
        // present. Any other open layer makes back exit the app.
        if (getLastLayer() != null) {
            if (getLayerById(R.layout.mantenimiento) != null)
                removeLastLayer();
            else
                Functions.exit();
            return true;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        //GA
        if (Config.config_game_analytics_abierto) {
            // A session starts here and stops in onPause, so each time the screen is in the
            // foreground counts as one analytics session when Config.config_game_analytics_abierto
            // is set.
            GameAnalytics.startSession(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        //GA
        if (Config.config_game_analytics_abierto) {
            GameAnalytics.stopSession();
        }
    }

    @Override
    protected void onDestroy() {
        // The web view and the cover timer are released, then the presenter is told the view is
        // going, and super.onDestroy runs last.
        if (webView != null) {
            webView.destroy();
        }

        if (coverTimer != null) {
            coverTimer.cancel();
        }

        presenter.onDestroyView();
        super.onDestroy();
    }

    @Override
    public int getLicense() {
        return Config.lic;
    }

    @Override
    public String getDeviceUid() {
        return Compatibility.getUniqueUserID(getApplicationContext());
    }

    @Override
    public String getDeviceMaker() {
        return Compatibility.getDeviceManufacturer();
    }

    @Override
    public String getAppVersion() {
        return Compatibility.getAppVersionName(getApplicationContext());
    }

    @Override
    public String getDeviceModel() {
        return Compatibility.getDeviceModel();
    }

    @Override
    public String getDeviceScreen() {
        return Compatibility.getScreenSizeString(this);
    }

    @Override
    public String getUpdateTexts() {
        // Falls back to "0" when no text update marker has been stored.
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("updatesTextos", "0");
    }

    @Override
    public String getUpdateImages() {
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("updatesImagenes", "");
    }

    @Override
    public String getImagePrefix() {
        return getString(R.string.img_cab);
    }

    @Override
    public void setPlayAsGuestText( String playAsGuestText ) {
        // The text setters use the findViewById result directly, so the id must exist in the
        // current layout.
        Button playButton = findViewById( R.id.login_bt_play );
        playButton.setText( playAsGuestText );
    }

    @Override
    public void setAccountLoginText( String accountLoginText ) {
        ConnectButton accountLoginButton = findViewById( R.id.login_cb_account );
        accountLoginButton.setText( accountLoginText );
    }

    @Override
    public void setFacebookText( String facebookText ) {
        Button facebookButton = findViewById( R.id.login_bt_facebook );
        facebookButton.setText( facebookText );
    }

    @Override
    public void setFTBAccountText( String ftbAccountText ) {
        Button ftbAccountButton = findViewById( R.id.login_bt_ftb );
        ftbAccountButton.setText( ftbAccountText );
    }

    @Override
    public void setCancelText( String cancelText ) {
        Button cancelButton = findViewById( R.id.login_bt_cancel );
        cancelButton.setText( cancelText );
    }

    @Override
    public void showFirstMenu() {
        findViewById( R.id.login_ll_first_menu ).setVisibility( View.VISIBLE );
    }

    @Override
    public void hideSecondMenu() {
        findViewById( R.id.login_ll_second_menu ).setVisibility( View.GONE );
    }

    @Override
    public void hideFirstMenu() {
        findViewById( R.id.login_ll_first_menu ).setVisibility( View.GONE );
    }

    @Override
    public void showSecondMenu() {
        findViewById( R.id.login_ll_second_menu ).setVisibility( View.VISIBLE );
    }

    @Override
    public void setTeamShieldImage( String shieldImageUrl ) {
        ImageView shieldImageView = (ImageView) findViewById( R.id.login_special_edition_iv_team_shield );
        // Images are loaded through the shared downloader's cache into the special-edition views.
        // The same call is used for the logo, players, bar and shield images.
        ImageDownloaderProvider.get().setImageCache(shieldImageUrl, shieldImageView );
    }

    @Override
    public void setPlayersImage( String playersImageUrl ) {
        ImageView playersImageView = (ImageView) findViewById( R.id.login_special_edition_iv_players );
        ImageDownloaderProvider.get().setImageCache(playersImageUrl, playersImageView );
    }

    @Override
    public void setLogoImage( String logoImageUrl ) {
        ImageView logoImageView = (ImageView) findViewById( R.id.login_special_edition_iv_logo );
        ImageDownloaderProvider.get().setImageCache(logoImageUrl, logoImageView );
    }

    /**
     * Replacing the content view drops the views the click listeners and the web view were
     * attached to in onCreate.
     */
    @Override
    public void setBoxView() {
        setContentView( R.layout.login );
    }

    @Override
    public void setSpecialEditionView() {
        setContentView( R.layout.login_special_edition );
    }

    @Override
    public void hideSpecialEditionCoverPlayers() {
        ImageView playersImageView = (ImageView) findViewById( R.id.login_special_edition_iv_players );
        // Alpha 0 hides the view but keeps its space in the layout, so the matching animate
        // methods can start from invisible.
        playersImageView.setAlpha( 0f );
    }

    @Override
    public void hideSpecialEditionCoverOfficial() {
        ImageView teamShieldImageView = (ImageView) findViewById( R.id.login_special_edition_iv_team_shield );
        teamShieldImageView.setAlpha( 0f );
    }

    @Override
    public void hideSpecialEditionCoverLogo() {
        ImageView logoImageView = (ImageView) findViewById( R.id.login_special_edition_iv_logo );
        logoImageView.setAlpha( 0f );
    }

    @Override
    public void animateSpecialEditionCoverPlayers(int duration, int startDelay ) {
        final ImageView playersImageView = (ImageView) findViewById( R.id.login_special_edition_iv_players );

        int[] positions = new int[2];
        // The start offset is the root's height minus the view's top on screen. For example, a
        // root 1920 px tall and a view whose top is at 800 px gives translationY from 1120 to 0,
        // so the view rises into place from below. Alpha goes to 1 only when the animator starts,
        // so the view stays hidden during startDelay.
        playersImageView.getLocationOnScreen( positions );

        ObjectAnimator tyObjectAnimator = ObjectAnimator.ofFloat(playersImageView, "translationY",
                findViewById(R.id.login_rl_root).getHeight() - positions[ 1 ],
                0
        );
        tyObjectAnimator.setDuration( duration );
        tyObjectAnimator.addListener( new AnimListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                playersImageView.setAlpha( 1f );
            }
        } );
        tyObjectAnimator.setInterpolator( new DecelerateInterpolator() );
        tyObjectAnimator.setStartDelay( startDelay );
        tyObjectAnimator.start();
    }

    @Override
    public void startCoverTimer(int duration ) {
        // Cancelling the earlier timer keeps one pending cover event. Calling this twice within
        // the delay leads to a single onCoverClick.
        if( coverTimer != null ) {
            coverTimer.cancel();
            coverTimer = null;
        }

        coverTimer = new Timer();
        // The task runs once, after duration milliseconds, on the Timer's own thread. That is why
        // the presenter call is posted to the main thread through MainThreadImpl.
        coverTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (getApplicationContext() == null) {
                    return;
                }

                MainThreadImpl handler = new MainThreadImpl();
                handler.post(new Runnable(){
                    @Override
                    public void run() {
                        presenter.onCoverClick();
                    }
                });
            }
        }, duration );
    }

    @Override
    public void animateSpecialEditionTeamShield(int duration, int startDelay ) {
        ImageView imageView = (ImageView) findViewById( R.id.login_special_edition_iv_team_shield );

        // Fades the shield from 0 to 1 with a decelerating curve after startDelay. It pairs with
        // hideSpecialEditionCoverOfficial, which zeroes the same view beforehand.
        ObjectAnimator tyObjectAnimator = ObjectAnimator.ofFloat(imageView, "alpha", 0, 1 );
        tyObjectAnimator.setDuration( duration );
        tyObjectAnimator.setInterpolator(new DecelerateInterpolator());
        tyObjectAnimator.setStartDelay(startDelay);
        tyObjectAnimator.start();
    }

    @Override
    public void removeCoverListener() {
        // Clearing the root's click listener stops taps on the cover from reaching any handler set
        // on it earlier.
        findViewById(R.id.login_rl_root).setOnClickListener(null);
    }

    @Override
    public void animateSpecialEditionLogo(int duration, int startDelay ) {
        ImageView imageView = (ImageView) findViewById( R.id.login_special_edition_iv_logo );

        ObjectAnimator tyObjectAnimator = ObjectAnimator.ofFloat(imageView, "alpha", 0, 1 );
        tyObjectAnimator.setDuration( duration );
        tyObjectAnimator.setInterpolator(new DecelerateInterpolator());
        tyObjectAnimator.setStartDelay(startDelay);
        tyObjectAnimator.start();
    }

    @Override
    public void setSocialButtonColor(int color ) {
        ConnectButton accountButton = (ConnectButton) findViewById( R.id.login_cb_account );
        accountButton.setBackgroundColor(color);
    }

    @Override
    public void fadeOutSpecialEditionCoverShield() {
        View shieldImageView = findViewById( R.id.login_special_edition_iv_shield );
        ObjectAnimator tyObjectAnimator = ObjectAnimator.ofFloat( shieldImageView, "alpha", 1f, 0f );
        // A fixed 400 ms fade from fully opaque, with no start delay and no matching delay
        // parameter.
        tyObjectAnimator.setDuration( 400 );
        tyObjectAnimator.start();
    }

    @Override
    public void launchLeagueSelector() {
        // Request code 7 is matched in onActivityResult, which calls presenter.onTeamSelected on
        // RESULT_OK.
        startActivityForResult(LeagueSelector.newIntent(this), 7);
    }

    @Override
    public void setOptinText(Spanned text) {
        TextView optinText = findViewById(R.id.login_tv_optin);
        optinText.setText(text);
    }

    @Override
    public void showPersonalDataInfo( HelpType helpType ) {
        // The help layer's finish callback removes it by the same id the back key uses, so both
        // ways of closing it share one path. setLayer is called before setHelpType.
        HelpLayer helpLayer = new HelpLayer( Login.this );
        helpLayer.setHelpLayerCallback(new HelpLayer.HelpLayerCallback() {
            @Override
            public void finishHelpLayerView() {
                checkHelpLayer();
            }
        } );
        setLayer( helpLayer );
        helpLayer.setHelpType( helpType );
    }

    @Override
    public boolean isOptinChecked() {
        AnimCheckBox optinCheckbox = findViewById(R.id.login_acb_optin);
        return optinCheckbox.isChecked();
    }

    @Override
    public void showFTBButton() {
        findViewById( R.id.login_bt_ftb ).setVisibility( View.VISIBLE );
    }

    @Override
    public void hideFTBHidden() {
        findViewById( R.id.login_bt_ftb ).setVisibility( View.GONE );
    }

    @Override
    public void animateBoxBackground(int duration, int startDelay ) {
        // Alpha is set to 0 before the animator is built, so the view stays hidden during
        // startDelay rather than showing at its old alpha.
        View boxBackground = findViewById( R.id.login_cover_iv_background );
        boxBackground.setAlpha( 0 );

        ObjectAnimator tyObjectAnimator = ObjectAnimator.ofFloat( boxBackground, "alpha", 0, 1 );
        tyObjectAnimator.setStartDelay( startDelay );
        tyObjectAnimator.setDuration( duration );
        tyObjectAnimator.start();
    }

    @Override
    public void animateBoxShine(int duration, int startDelay ) {
        View boxBackground = findViewById( R.id.login_cover_shine );
        boxBackground.setAlpha( 0 );

        // The three values make one pulse. With evenly spaced keyframes, alpha climbs from 0 to 1
        // over the first half of duration and falls back to 0 over the second half.
        ObjectAnimator tyObjectAnimator = ObjectAnimator.ofFloat( boxBackground, "alpha", 0, 1, 0 );
        tyObjectAnimator.setStartDelay( startDelay );
        tyObjectAnimator.setDuration( duration );
        tyObjectAnimator.start();
    }

    @Override
    public void animateBoxLiveFootball(int duration, int startDelay ) {
        final View root = findViewById( R.id.login_rl_root );
        final View lf = findViewById( R.id.login_cover_iv_live_football );
        lf.setAlpha( 0 );

        // The work is posted to the view so widths are read after layout. The start offset is the
        // root's width, for example 1080 px, so the view slides in from just off the right edge to
        // its place. Alpha becomes 1 when the slide begins.
        lf.post(new Runnable() {
            @Override
            public void run() {
                float[] startAndFinish = new float[] { root.getWidth(), 0 };

                ObjectAnimator tyObjectAnimator = ObjectAnimator.ofFloat(lf, "translationX", startAndFinish);
                tyObjectAnimator.setDuration(duration);
                tyObjectAnimator.setStartDelay(startDelay);
                tyObjectAnimator.addListener(new AnimListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        lf.setAlpha(1);
                    }
                });
                tyObjectAnimator.start();
            }
        });
    }

    @Override
    public void animateBoxFootballer(int duration, int startDelay ) {
        final View footballer = findViewById( R.id.login_cover_iv_soccer );
        footballer.setAlpha( 0 );


        footballer.post(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat( footballer, "alpha", 0, 1 );
                alphaAnimator.setStartDelay( startDelay );
                // The fade takes a fifth of the slide's time with the same start delay. For
                // example, duration 1000 gives a 200 ms fade, while a 1000 ms slide from minus the
                // view's own width brings it in from the left.
                alphaAnimator.setDuration( (int) ( duration * 0.2 ) );
                alphaAnimator.start();

                float[] startAndFinish = new float[] { -footballer.getWidth(), 0 };
                ObjectAnimator tyObjectAnimator = ObjectAnimator.ofFloat( footballer, "translationX", startAndFinish );
                tyObjectAnimator.setDuration( duration );
                tyObjectAnimator.setStartDelay( startDelay );
                tyObjectAnimator.start();
            }
        });

    }

    @Override
    public void animateBoxLines(int duration, int startDelay ) {
        final View lines = findViewById( R.id.login_cover_iv_upper_shadow );
        lines.setAlpha( 0 );

        lines.post(new Runnable() {
            @Override
            public void run() {
                // Slides from an offset equal to the view's own width back to 0, so it enters from
                // the right by exactly its width.
                float[] startAndFinish = new float[] { lines.getWidth(), 0 };

                ObjectAnimator tyObjectAnimator = ObjectAnimator.ofFloat(lines, "translationX", startAndFinish);
                tyObjectAnimator.setDuration(duration);
                tyObjectAnimator.setStartDelay(startDelay);
                tyObjectAnimator.addListener(new AnimListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        lines.setAlpha(1);
                    }
                });
                tyObjectAnimator.start();
            }
        });
    }

    @Override
    public void animateBoxLogo(int duration, int startDelay) {
        final View logo = findViewById(R.id.login_cover_iv_logo);
        logo.setAlpha(0);

        logo.post(new Runnable() {
            @Override
            public void run() {
                // Scales from 60 percent to full size with an overshoot of tension 2, so the logo
                // briefly grows past full size before settling. Alpha jumps to 1 when the scale
                // starts.
                PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 0.6f, 1f);
                PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 0.6f, 1f);
                ObjectAnimator tyObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(logo, pvhX, pvhY);

                tyObjectAnimator.setDuration(duration);
                tyObjectAnimator.setInterpolator(new OvershootInterpolator(2));
                tyObjectAnimator.setStartDelay(startDelay);
                tyObjectAnimator.addListener(new AnimListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        logo.setAlpha(1);
                    }
                });
                tyObjectAnimator.start();
            }
        });
    }

    @Override
    public void animateBoxFadeOffBackground(int duration, int startDelay ) {
        View background = findViewById( R.id.login_cover_iv_background );
        fadeOffView( background, duration, startDelay );
    }

    @Override
    public void animateBoxFadeOffFootballer(int duration, int startDelay ) {
        View ball = findViewById( R.id.login_cover_iv_soccer );
        fadeOffView( ball, duration, startDelay );
    }

    @Override
    public void animateBoxFadeOffLines(int duration, int startDelay ) {
        View lines = findViewById( R.id.login_cover_iv_upper_shadow );
        fadeOffView( lines, duration, startDelay );
    }

    @Override
    public void animateBoxFadeOffLogo(int duration, int startDelay ) {
        View logo = findViewById( R.id.login_cover_iv_logo );
        fadeOffView(logo, duration, startDelay);
    }

    @Override
    public void animateBoxFadeOffKeep(int duration, int startDelay ) {
        View keep = findViewById(R.id.login_cover_iv_live_football);
        fadeOffView(keep, duration, startDelay);
    }

    private void fadeOffView(View view, int duration, int startDelay ) {
        // Starting from the current alpha avoids a jump when a view is only partly visible. For
        // example, a view at 0.5 fades from 0.5 to 0 over duration.
        ObjectAnimator tyObjectAnimator = ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), 0);
        tyObjectAnimator.setStartDelay(startDelay);
        tyObjectAnimator.setDuration(duration);
        tyObjectAnimator.start();
    }

    @Override
    public void animateSpecialEditionCoverBar(int duration, int startDelay ) {
        final View speciaCoverBar = findViewById( R.id.login_special_edition_iv_bar );
        speciaCoverBar.setAlpha( 0 );

        int[] positions = new int[2];
        speciaCoverBar.getLocationOnScreen( positions );

        // The start offset is the bar's top on screen plus its height. For example, a top at 1700
        // px and a height of 220 px gives translationY from 1920 to 0. Alpha is forced to 0 first
        // and raised when the animator starts.
        ObjectAnimator tyObjectAnimator = ObjectAnimator.ofFloat(speciaCoverBar, "translationY",
                positions[ 1 ] + speciaCoverBar.getHeight(), 0
        );
        tyObjectAnimator.setStartDelay(startDelay);
        tyObjectAnimator.addListener(new AnimListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                speciaCoverBar.setAlpha(1);
            }
        });
        tyObjectAnimator.setDuration(duration);
        tyObjectAnimator.start();
    }

    @Override
    public void setBarImage( String backgroundImageUrl ) {
        ImageView bottomBackgroundImageView = (ImageView) findViewById( R.id.login_special_edition_iv_bar );
        ImageDownloaderProvider.get().setImageCache(backgroundImageUrl, bottomBackgroundImageView );
    }

    @Override
    public void animateSpecialEditionShield(int duration, int startDelay ) {
        View shieldView = findViewById( R.id.login_special_edition_iv_shield );
        shieldView.setAlpha( 0 );

        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0f, 1f );
        // Fade-in and a shrink from five times the size to normal size share one animator and one
        // duration.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 5f, 1f );
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 5f, 1f );

        ObjectAnimator tyObjectAnimator = ObjectAnimator.ofPropertyValuesHolder( shieldView, alpha, scaleX, scaleY );
        tyObjectAnimator.setDuration( duration );
        tyObjectAnimator.setStartDelay(startDelay);
        tyObjectAnimator.start();
    }

    @Override
    public void setShieldImage( String shieldImageUrl ) {
        ImageView shieldImageView = (ImageView) findViewById( R.id.login_special_edition_iv_shield );
        ImageDownloaderProvider.get().setImageCache(shieldImageUrl, shieldImageView );
    }

    @Override
    public void setRegisterWithFacebookText( String registerWithFacebook ) {
        TextView registerWithFacebookTextView = (TextView) findViewById(R.id.login_tv_register_with_facebook);
        registerWithFacebookTextView.setText( registerWithFacebook );
    }

    @Override
    public void onFacebookLoginSuccess() {
        presenter.onSignedInFacebook();
    }

    @Override
    public void fetchUserProfile() {
        // The Graph "me" request uses the current access token and runs asynchronously. Its
        // callback hands only the JSON object, not the GraphResponse, to the presenter.
        GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted( JSONObject object, GraphResponse response) {
                presenter.onFacebookProfileFetched( object );
            }
        });
        request.executeAsync();
    }

    @Override
    public void showAcceptLegalMessageDialog( String title, SpannableString message, String url, String okButton, String cancelButton ) {
        DialogBuilderImpl dialogBuilder = new DialogBuilderImpl(Login.this);
        BasicBuilder builder = (BasicBuilder) dialogBuilder.getBuilder(DialogType.BASIC);
        builder.setTitle(title);
        builder.setMessage( message );
        builder.loadEmployeeImage( url );
        builder.setOKButton(okButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onAcceptLegalMessageAcceptButtonClick();
            }
        });
        // The cancel button gets no listener; only the OK button reports back to the presenter.
        builder.setCancelButton(cancelButton, null );
        builder.show();
    }

    @Override
    public void setOptinChecked() {
        AnimCheckBox optinCheckbox = findViewById(R.id.login_acb_optin);
        optinCheckbox.setChecked(true);
    }

    @Override
    public void launchFacebookSDKLoginProcess() {
        facebookManager.login(Login.this);
    }

    @Override
    public void checkPermissions(final LoadGameConfigurationResponse loadGameConfigurationResponse) {
        // Both location permissions are requested together. The presenter continues with the
        // configuration response it supplied once the report arrives, and this code passes nothing
        // about which permissions were granted.
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                )
                .withListener(new BaseMultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        super.onPermissionsChecked(report);
                        presenter.onPermissionsChecked(loadGameConfigurationResponse);
                    }
                })
                .check();
    }

    /**
     * The three premium methods cast a view from the special-edition layout, so they expect
     * setSpecialEditionView to have been applied first.
     */
    @Override
    public void showPremiumAskCodeDialog() {
        ((PremiumDialog)findViewById(R.id.login_special_edition_premiumdialog)).launchPremiumDialog();
    }

    @Override
    public void showPremiumTimedOutAskCodeDialog() {
        ((PremiumDialog)findViewById(R.id.login_special_edition_premiumdialog)).launchPremiumDialogTimedOut();
    }

    @Override
    public void setPremiumDialogCallback(PremiumDialogPresenter.Callback callback) {
        ((PremiumDialog)findViewById(R.id.login_special_edition_premiumdialog)).setCallback(callback);
    }
}
