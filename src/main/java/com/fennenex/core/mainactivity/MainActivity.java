/*
 * Hosts the tabbed main screen and wires the app's services around it. onCreate restores a saved
 * promotion and loads ad-capping rules from the startup JSON held in MainDataHolder. It then
 * builds the dependency graph, the TabManager and the notification receiver, starts ads,
 * analytics, Play Games and AppsFlyer, and fills the tab badges. Fragments reach the activity
 * through the MiInterfaz and IMainActivityFragment methods, which mostly forward to TabManager or
 * cast its current fragment to CommonFragment. EventBus events arrive in the onEvent and
 * onEventMainThread handlers and become badge refreshes, dialogs, fragment changes or ad calls,
 * while lifecycle callbacks are passed on to the ad objects, the debug drawer, Play Games and the
 * Wizzo controller.
 */
package com.fennenex.core.mainactivity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fennenex.FMApplication;
import com.fennenex.ads.adscapping.AdsCappingManager;
import com.fennenex.ads.adscapping.model.AdsCapping;
import com.fennenex.ads.adscapping.model.AdsCappingEntity;
import com.fennenex.ads.fmads.FMAds;
import com.fennenex.ads.fmads.FMAdsImpl;
import com.fennenex.ads.interstitials.InterstitialManager;
import com.fennenex.ads.model.AdsManagerSingleton;
import com.fennenex.busevents.ads.OnAdAction;
import com.fennenex.busevents.ads.OnOguryShown;
import com.fennenex.busevents.badges.UpdateBadgeFansRequestNumber;
import com.fennenex.busevents.badges.UpdateBadgeUnreadNumberMessages;
import com.fennenex.busevents.billingprocessor.OnBillingInitialized;
import com.fennenex.busevents.fans.UpdateFansLayer;
import com.fennenex.busevents.freeagents.UpdateFreeAgentsLayer;
import com.fennenex.busevents.header.UpdateInitHeaderTimer;
import com.fennenex.busevents.home.OnClosingFragmentOverHome;
import com.fennenex.busevents.improveplayer.UpdateImproveLayer;
import com.fennenex.busevents.navigation.ExitAppTotallyEvent;
import com.fennenex.busevents.navigation.OnAvailableRenewalsUpdate;
import com.fennenex.busevents.navigation.UpdateTabbarColor;
import com.fennenex.busevents.playgames.UpdatePlayGamesStatus;
import com.fennenex.busevents.renewals.OnRenewalsNotification;
import com.fennenex.busevents.thirdparties.OnAppsFlyerEvent;
import com.fennenex.busevents.usernotifications.OnLowEnergyEvent;
import com.fennenex.busevents.usernotifications.OnUserVideoReward;
import com.fennenex.commons.CommonActivity;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.compat.Compatibility;
import com.fennenex.controllers.appsflyer.AppsFlyerManager;
import com.fennenex.controllers.appsflyer.AppsFlyerManagerSingleton;
import com.fennenex.controllers.eventtrackers.WizzoControllerImpl;
import com.fennenex.controllers.header.HeaderController;
import com.fennenex.core.R;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.finances.Finances;
import com.fennenex.core.home.Home;
import com.fennenex.core.mainactivity.views.FansNotificationDialog;
import com.fennenex.core.mainactivity.views.FreeAgentsLayer;
import com.fennenex.core.mainactivity.views.ImproveLayer;
import com.fennenex.core.more.More;
import com.fennenex.core.playerprofile.FichaJugador;
import com.fennenex.core.renewals.renegotiate.RenegotiateFragment;
import com.fennenex.core.renewals.renewalshow.RenewalShowFragment;
import com.fennenex.core.shopselector.ShopSelector;
import com.fennenex.core.team.Team;
import com.fennenex.core.transfers.Transfers;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.footballer.BidStatus;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.user.UserManager;
import com.fennenex.di.ActivityModule;
import com.fennenex.error.errortype.ErrorNewVersion;
import com.fennenex.interfaces.IMainActivityFragment;
import com.fennenex.interfaces.MiInterfaz;
import com.fennenex.lib.playservices.PlayGames;
import com.fennenex.metrics.Metrics;
import com.fennenex.model.promotions.NullPromotion;
import com.fennenex.model.promotions.Promotion;
import com.fennenex.notifications.NotificationReceiver;
import com.fennenex.playgames.GPSAchievements;
import com.fennenex.tools.Functions;
import com.gameanalytics.android.GameAnalytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ogury.cm.OguryChoiceManager;
import com.ogury.cm.OguryCmConfig;
import com.ogury.cm.OguryConsentListener;
import com.ogury.core.OguryError;

import dagger.ObjectGraph;

import de.greenrobot.event.EventBus;

import io.palaima.debugdrawer.DebugDrawer;
import io.palaima.debugdrawer.timber.TimberModule;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import timber.log.Timber;

public class MainActivity extends CommonActivity
        implements MiInterfaz, IMainActivityFragment, TabManager.ITabManager,
                    PlayGames.PlayGamesLoginCallback,
                    FragmentManager.OnBackStackChangedListener {

    /**
     * Key under which the promotion is written in onSaveInstanceState and read back in onCreate.
     */
    private static final String BUNDLE_PROMOTION = "bundle_promotion";

    /**
     * Owns the tab host and the fragment shown in each tab; it is created in initialize, so every
     * method that reads it relies on onCreate having run initialize first.
     */
    private TabManager tabManager;
    private FragmentManager fragmentManager;
    /**
     * Created in initialize, registered for broadcasts whose action is the package name, fed the
     * launch intent directly on each resume and unregistered in onDestroy.
     */
    private NotificationReceiver myReceiver;
    /**
     * Activity-scoped graph built from FMApplication.plus; it stays null until injectDependencies
     * runs, and inject does nothing while it is null.
     */
    private ObjectGraph activityScopeGraph;
    /**
     * Repeating header refresh timer; replaced on each UpdateInitHeaderTimer event and cancelled
     * in onDestroy.
     */
    private Timer headerTimer;
    /**
     * Weak references to the fragments attached since the list was created, so the list does not
     * keep destroyed fragments in memory; getFragmentList filters out the cleared ones.
     */
    private List<WeakReference<Fragment>> fragmentList;
    /**
     * Not null once onCreate has run: it holds either the restored value or a NullPromotion.
     */
    private Promotion promotion;
    /**
     * Created in initAds; the lifecycle and back-key paths check it for null before use.
     */
    private InterstitialManager interstitialManager;
    private FMAds fmAds;
    private AppsFlyerManager appsFlyerManager;
    private DebugDrawer debugDrawer;
    /**
     * Set to true on every onCreate and changed only through the public setter.
     */
    private boolean hasToShowTapjoyAppLaunch;

    /**
     * Static flag that is true from the start of onCreate until the end of onDestroy, so it
     * reports whether an instance is between those two calls.
     */
    public static boolean isClassLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so it is already true during the base-class setup.
        isClassLoaded = true;

        super.onCreate(savedInstanceState);
        // A promotion is restored only when the saved state holds one; on a fresh start the null
        // check below fills in a NullPromotion.
        if (savedInstanceState != null && savedInstanceState.containsKey(BUNDLE_PROMOTION)) {
            promotion = (Promotion) savedInstanceState.getSerializable(BUNDLE_PROMOTION);
        }

        setContentView(R.layout.activity_main);

        // Reads the startup JSON before initialize builds the tabs, because getHomeFirstData hands
        // that JSON out once and then clears the holder.
        loadAdsCapping();

        hasToShowTapjoyAppLaunch = true;

        /** HACAMOS LA LISTA DE FRAGMENTOS */
        fragmentList = new ArrayList<WeakReference<Fragment>>();

        if (promotion == null) {
            promotion = new NullPromotion();
        }
        // Order matters: the graph is built before initialize, initialize creates tabManager and
        // myReceiver, which registerMyReceiver and the three badge updates use, and initAds
        // creates fmAds before the lifecycle methods call it.
        injectDependencies();
        initialize();
        initAds();
        setIMainActivityFragment(this);
        initGameAnalytics();
        initPlayGames();
        initWizzo();
        initAppsFlyer();
        initFirebaseAnalytics();
        registerMyReceiver();
        updateBadgeUnreadNumberMessages();
        updateBadgeFansRequestNumber();
        updateBadgeRenewalsNumber();
        setupFragmentBackstackListener();

        // Debug drawer with a Timber log module; its start, resume, pause and stop calls are
        // forwarded from the matching lifecycle methods.
        debugDrawer = new DebugDrawer.Builder(this).modules(
                new TimberModule()).build();

        checkForOutdatedVersion();
    }

    private void initFirebaseAnalytics() {
        // Tags analytics with the current user's id as a string property; firebaseAnalytics is
        // inherited, since this class does not declare it.
        firebaseAnalytics.setUserProperty("ftb_user_id",
                ""+UserManager.getInstance().getUser().getId());
    }

    private void checkForOutdatedVersion() {
        // Only outdated data whose type equals -8 triggers the new-version error; a null
        // outdatedData or any other type leaves the activity running normally.
        if(Config.outdatedData != null && -8 ==
                Config.outdatedData.getType()) {
            new ErrorNewVersion(this, null).process();
        }
    }

    private void loadAdsCapping() {
        // With no startup JSON, the capping rules already in AdsCappingManager are left untouched.
        if(!MainDataHolder.DATA.hasData()) {
            return;
        }

        JSONObject mainJSON = MainDataHolder.DATA.getData();
        Data data = Data.getInstance(mainJSON);

        // The ads_capping object is serialised back to a string and parsed with the capping
        // entity's Gson, turning the app's JSON wrapper into an AdsCapping instance.
        AdsCapping adsCapping =
                AdsCappingEntity.obtainAdsCappingEntityGson()
                                .create()
                                .fromJson(data
                                .getJSONObject("ads_capping")
                                .toJSONObject()
                                .toString(),
                        AdsCapping.class);

        AdsCappingManager.getInstance().updateAdsCapping(adsCapping);
    }

    private void initAppsFlyer() {
        appsFlyerManager = AppsFlyerManagerSingleton.getInstance();
        // Identifies the install by device IMEI, Android id and the user id formatted as a string,
        // then starts tracking with the configured key.
        appsFlyerManager.initialize(Compatibility.getDeviceIMEI(this),
                Compatibility.getDeviceAndroID(this),
                String.format("%s",
                UserManager.getInstance().getUser().getId()));
        appsFlyerManager.startTracking(getApplication(), Config.config_appsflyer_key);

        // App Launched tracking
        Map<String, Object> eventData = new HashMap<>();
        eventData.put("af_success", "app_launch");
        // Posted on EventBus rather than sent directly; onEvent(OnAppsFlyerEvent) in this class
        // forwards such events to appsFlyerManager.trackEvent.
        EventBus.getDefault().post(new OnAppsFlyerEvent("app_launch", eventData));

        JSONObject conversionData = appsFlyerManager.getConversionData();

        // Referral conversion data goes to Metrics only when it is present and holds at least one
        // key.
        if(conversionData != null && conversionData.length() > 0) {
            Metrics.getInstance().sendAppsFlyerReferingMetric(conversionData.toString());
        }
    }

    private void initWizzo() {
        WizzoControllerImpl.getInstance().initWizzoIfNeeded(this);
    }

    private void initAds() {
        interstitialManager = new InterstitialManager(this);

        fmAds = new FMAdsImpl();
        fmAds.updateAdNetworks(AdsManagerSingleton.getInstance());

        // With the consent SDK enabled, ad caching waits for the user's answer; otherwise ads are
        // cached at once with consent passed as true.
        if(AdsManagerSingleton.getInstance().getOguryConfig().isEnable()) {
            OguryChoiceManager.initialize(this,
                    AdsManagerSingleton.getInstance().getOguryConfig().getKey(),
                    new OguryCmConfig());
            OguryChoiceManager.ask(this, new OguryConsentListener() {
                @Override
                public void onComplete(OguryChoiceManager.Answer answer) {
                    // Full or partial approval caches with consent true; any other answer caches
                    // with consent false.
                    fmAds.cache(MainActivity.this, answer == OguryChoiceManager.Answer.FULL_APPROVAL ||
                            answer == OguryChoiceManager.Answer.PARTIAL_APPROVAL);
                }

                @Override
                public void onError(OguryError e) {
                    // On a consent error the failure is only logged, so fmAds.cache is not called
                    // on this path.
                    Timber.tag("OGURY").e(String.format("ConsentException {\n  type: %s\n  cause: %s\n}", e.getErrorCode(), e.getCause()));
                }
            });
        }
        else {
            fmAds.cache(this, true);
        }
    }

    private void registerMyReceiver(){
        // The action is the package name, so only broadcasts sent with that action reach the
        // receiver.
        IntentFilter filtro = new IntentFilter(getPackageName());
        registerReceiver(myReceiver, filtro);
    }

    private void initPlayGames() {
        // This activity is both the context and the sign-in callback, so results arrive in
        // onUserSignInSucceeded, onSignInSucceeded, onSignInFailed and onLoggedOut.
        PlayGames.getInstance().onCreate(this, this);
    }

    private void initGameAnalytics(){
        // Setup is skipped entirely when the config flag is off; onResume and onPause test the
        // same flag before starting or stopping sessions.
        if (!Config.config_game_analytics_abierto) {
            return;
        }

        GameAnalytics.initialise(this, Config.config_secret_game_analytics,
                Config.config_key_game_analytics, Compatibility.getAppVersionName(getApplicationContext()));

        // Debug builds use log level 0 and release builds level 1.
        if (Compatibility.debuggable) {
            GameAnalytics.setDebugLogLevel(0);
        }
        else {
            GameAnalytics.setDebugLogLevel(1);
        }
        GameAnalytics.setSendEventsInterval(60000); // 1 minute.
        GameAnalytics.logUnhandledExceptions();
    }

    private void initialize() {
        fragmentManager = getSupportFragmentManager();

        // Created here but registered only later, in registerMyReceiver.
        myReceiver  = new NotificationReceiver();

        tabManager = new TabManager(this);
        tabManager.init();

        // Cleared so that onDestroy calls Functions.exit unless the flag is set to true again
        // before the activity is destroyed.
        no_salir_del_todo = false;
    }

    public void onEvent(UpdateInitHeaderTimer event) {
        // Cancelling the previous timer keeps a single refresh schedule, however many times the
        // event is posted.
        if (headerTimer != null){
            headerTimer.cancel();
        }
        headerTimer = new Timer();
        // First run is immediate with delay 0, then every 60000 ms; the task runs on the Timer's
        // own background thread, not the UI thread.
        headerTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                HeaderController.getInstance().update();
            }
        },0, 1000 * 60);
    }

    private void updateBadgeUnreadNumberMessages() {
        int unreadMessages = UserManager.getInstance().getUser().getUnreadMessagesCount();

        TextView badgeTextView = getBadgeIconTextView(TabId.MORE);
        if (badgeTextView != null) {
            // The count is always written, zero included, so the text is current whenever the
            // badge is shown.
            badgeTextView.setText(""+unreadMessages);

            if (unreadMessages > 0) {
                badgeTextView.setVisibility(View.VISIBLE);
                badgeTextView.setAnimation(
                        AnimationUtils.loadAnimation(this, R.anim.fade_in));
            }
            else {
                // Only a visible badge is hidden, so the fade-out is not replayed on an already
                // hidden one.
                if (badgeTextView.getVisibility() == View.VISIBLE) {
                    badgeTextView.setVisibility(View.GONE);
                    badgeTextView.setAnimation(
                            AnimationUtils.loadAnimation(this, R.anim.fade_out));
                }
            }
        }
    }

    public void onEvent(UpdateBadgeUnreadNumberMessages event) {
        updateBadgeUnreadNumberMessages();
    }

    private void injectDependencies() {
        // The ActivityModule extends the application graph with this activity's scope, and this
        // activity's own fields are injected first.
        FMApplication application = (FMApplication) this.getApplication();
        ArrayList<Object> modules = new ArrayList<>();
        modules.add(new ActivityModule(this));

        activityScopeGraph = application.plus(modules);
        inject(this);
    }

    public void inject(Object o) {
        // Before injectDependencies has built the graph, injection is silently skipped.
        if (activityScopeGraph == null) {
            return;
        }

        activityScopeGraph.inject(o);
    }

    /**
     * Delivered on the main thread by EventBus because it changes tab views.
     */
    public void onEventMainThread(UpdateTabbarColor event) {
        tabManager.changeTabColor();
    }

    public void onEventMainThread(UpdateBadgeFansRequestNumber event) {
        updateBadgeFansRequestNumber();
    }

    public void onEventMainThread(OnAvailableRenewalsUpdate update) {
        updateBadgeRenewalsNumber();
    }

    /**
     * Same show-or-hide rule as the messages badge, applied to the finances tab, with the fans
     * request count read from the user on each check.
     */
    private void updateBadgeFansRequestNumber() {
        TextView badgeTextView = getBadgeIconTextView(TabId.FINANCES);
        if (badgeTextView != null) {
            badgeTextView.setText(""+UserManager.getInstance().getUser().getFansRequestsNumber());

            if (UserManager.getInstance().getUser().getFansRequestsNumber() > 0) {
                badgeTextView.setVisibility(View.VISIBLE);
                badgeTextView.setAnimation(
                        AnimationUtils.loadAnimation(this, R.anim.fade_in));
            }
            else {
                badgeTextView.setVisibility(View.GONE);
                badgeTextView.setAnimation(
                        AnimationUtils.loadAnimation(this, R.anim.fade_out));
            }
        }
    }

    private void updateBadgeRenewalsNumber() {
        // Walks from the user through sections and transfers to the renewals count shown on the
        // transfers tab.
        int availableRenewals = UserManager.getInstance()
                .getUser()
                .getSections()
                .getTransfers()
                .getAvailableRenewals();

        TextView badgeTextView = getBadgeIconTextView(TabId.TRANSFERS);
        if (badgeTextView != null) {
            badgeTextView.setText("" + availableRenewals);

            if (availableRenewals > 0) {
                badgeTextView.setVisibility(View.VISIBLE);
                badgeTextView.setAnimation(
                        AnimationUtils.loadAnimation(this, R.anim.fade_in));
            }
            else {
                if (badgeTextView.getVisibility() == View.VISIBLE) {
                    badgeTextView.setVisibility(View.GONE);
                    badgeTextView.setAnimation(
                            AnimationUtils.loadAnimation(this, R.anim.fade_out));
                }

            }
        }
    }

    @Override
    public void cambiarDeFragment(Fragment fragment) {
        // Defaults to not adding the change to the back stack.
        cambiarDeFragment(fragment, false);
    }

    @Override
    public void cambiarDeFragment(Fragment fragment, boolean addToBackStack) {
        tabManager.changeFragment(fragment, addToBackStack);
    }

    @Override
    public JSONObject getHomeFirstData() {
        // Hands out the startup JSON once, because the holder is cleared: the first call returns
        // the JSON and later calls return null until the holder is filled again.
        if(MainDataHolder.DATA.hasData()) {
            JSONObject json = MainDataHolder.DATA.getData();
            MainDataHolder.DATA.setData(null);
            return json;
        }

        return null;
    }

    @Override
    public Bundle getHomeNotificacion(){
        // The bundle is removed from the intent after it is read, so later calls return null.
        Bundle notificacion = null;
        if(getIntent() != null
                && getIntent().getExtras() != null){
            notificacion = getIntent()
                    .getExtras()
                    .getBundle("notificacion");
            getIntent().removeExtra("notificacion");
        }
        return notificacion;
    }

    @Override
    public boolean checkLastFragment() {
        // True only for the top-level tab screens and FichaJugador; any other fragment, or none,
        // yields false.
        boolean tabPrincipal = false;

        Fragment currentFragment = tabManager.getCurrentFragment();

        /** Los tabs principales son: */
        if (   currentFragment instanceof Home
                || currentFragment instanceof Team
                || currentFragment instanceof Finances
                || currentFragment instanceof ShopSelector
                || currentFragment instanceof More
                || currentFragment instanceof FichaJugador
                || currentFragment instanceof Transfers){
            tabPrincipal = true;
        }

        return tabPrincipal;
    }


    @Override
    public void setMenuActive(boolean active) {
        // The view acts as an overlay: making the menu active hides it, and making it inactive
        // shows it.
        findViewById(R.id.activity_main_active_menu)
                .setVisibility(active ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        fmAds.onDestroy();
        if(interstitialManager != null) interstitialManager.onDestroy(this);
        // Matches the registerReceiver call made during onCreate.
        unregisterReceiver(myReceiver);
        // Functions.exit runs unless no_salir_del_todo was set to true after initialize cleared
        // it.
        if (!no_salir_del_todo) {
            Functions.exit();
        }
        if (headerTimer != null){
            headerTimer.cancel();
        }

        // Cleared before super.onDestroy, mirroring the set at the start of onCreate.
        isClassLoaded = false;

        super.onDestroy();
    }

    public void onEvent(ExitAppTotallyEvent event) {
        // Only finishes the activity; whether Functions.exit also runs depends on
        // no_salir_del_todo in onDestroy.
        finish();
    }

    @Override
    public void finishFragment(){
        // Tries an immediate pop first; if that throws, it falls back to the queued popBackStack,
        // and a second failure is only printed.
        try {fragmentManager.popBackStackImmediate();}
        catch (Exception e) {
            e.printStackTrace();
            try {fragmentManager.popBackStack();}
            catch (Exception ex) {ex.printStackTrace();}
        }
    }

    @Override
    public boolean currentFragmentIsFullScreen() {
        // Requires the current tab fragment to be a CommonFragment.
        return ((CommonFragment)tabManager.getCurrentFragment())
                .isFullScreenFragment();
    }

    public void onEvent(UpdateFansLayer event) {
        FansNotificationDialog fansNotificationDialog = new FansNotificationDialog(this, event.getBundle());
        fansNotificationDialog.show();
    }

    public void onEvent(OnRenewalsNotification event) {
        Gson gson = new GsonBuilder().create();
        // The footballer arrives as JSON under the jugador3 key; a missing or empty value gives
        // null, and the event is then ignored.
        Footballer footballer = gson.fromJson(event.getBundle().getString("jugador3"), Footballer.class);

        if(footballer == null) {
            return;
        }

        Fragment fragment = getCurrentFragment();

        // Navigation happens only while a CommonFragment is current; an outbidden footballer opens
        // the renegotiation screen, and any other bid status opens the renewal screen.
        if(fragment instanceof CommonFragment) {
            if(footballer.getBidStatus() == BidStatus.OUTBIDDEN) {
                cambiarDeFragment(RenegotiateFragment.newInstance(footballer));
            }
            else {
                cambiarDeFragment(RenewalShowFragment.newInstance(footballer));
            }
        }
    }

    public void onEvent(UpdateFreeAgentsLayer event) {
        Gson gson = new GsonBuilder().create();
        Footballer footballer = gson.fromJson(event.getBundle().getString("jugador3"), Footballer.class);

        if(footballer == null) {
            return;
        }

        Fragment fragment = getCurrentFragment();

        // The user is refreshed first; a footballer with fusion info then launches the planet-up
        // flow on the current fragment, with any exception printed and swallowed, and without
        // fusion info the free-agents layer is shown instead.
        if(fragment instanceof CommonFragment) {
            ((CommonFragment) getCurrentFragment()).refreshUser();
            if(footballer.getFusionInfo() != null) {
                try {
                    ((CommonFragment) getCurrentFragment()).launchFootballerPlanetUp(footballer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else {
                FreeAgentsLayer freeAgentsLayer = new FreeAgentsLayer(this, event.getBundle());
                freeAgentsLayer.show(footballer);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        debugDrawer.onResume();

        WizzoControllerImpl.getInstance().resumeWizzoIfNeeded();

        // The launch intent is handed straight to the receiver on every resume, so its contents
        // are processed as if they had been broadcast.
        myReceiver.onReceive(this, getIntent());

        if (Config.config_game_analytics_abierto) {
            GameAnalytics.startSession(this);
        }

        // The interstitial manager is null-checked because only initAds creates it.
        if(interstitialManager != null) interstitialManager.onResume(this);
        fmAds.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        debugDrawer.onPause();

        WizzoControllerImpl.getInstance().pauseWizzoIfNeeded();

        if (Config.config_game_analytics_abierto) {
            GameAnalytics.stopSession();
        }

        if(interstitialManager != null) interstitialManager.onPause(this);
        fmAds.onPause(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        debugDrawer.onStart();

        fmAds.onStart(this);
        if(interstitialManager != null) interstitialManager.onStart(this);
        PlayGames.getInstance().onStart(this);
    }

    @Override
    public void onStop() {
        // The ad, Play Games and interstitial stops run before super.onStop, the reverse of
        // onStart, where super runs first.
        fmAds.onStop(this);
        PlayGames.getInstance().onStop();
        if(interstitialManager != null) interstitialManager.onStop(this);
        debugDrawer.onStop();
        super.onStop();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to PlayGames, whatever the request code.
        PlayGames.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    private TextView getBadgeIconTextView(TabId tabId) {
        return tabManager.getBadgeTextView(tabId);
    }

    @Override
    public View getCommonBackground() {
        return findViewById(R.id.activity_main_background);
    }

    @Override
    public Fragment getCurrentFragment() {
        return tabManager.getCurrentFragment();
    }

    public void onEvent(UpdateImproveLayer event) {
        ImproveLayer improveLayer = new ImproveLayer(this, event.getBundle());
        improveLayer.show();
    }

    @Override
    public ViewGroup getTabsViewGroup() {
        return (ViewGroup) findViewById(android.R.id.tabs);
    }

    @Override
    public TabHost getTabHost() {
        return (TabHost) findViewById(R.id.tabHost);
    }

    @Override
    public Fragment getFragmentByTag(String tag) {
        return tabManager.getFragmentByTag(tag);
    }

    @Override
    public void onUserSignInSucceeded() {
        // Posts status 1 and runs the same achievement sync as onSignInSucceeded, which posts 0;
        // onSignInFailed posts 2 and onLoggedOut posts 3.
        UpdatePlayGamesStatus updatePlayGamesStatus =
                new UpdatePlayGamesStatus(1);
        EventBus.getDefault().post(updatePlayGamesStatus);

        GPSAchievements.syncUserLevelAchievements();
        GPSAchievements.syncPlayerLevelAchievements();
    }

    @Override
    public void onSignInSucceeded() {
        UpdatePlayGamesStatus updatePlayGamesStatus =
                new UpdatePlayGamesStatus(0);
        EventBus.getDefault().post(updatePlayGamesStatus);

        GPSAchievements.syncUserLevelAchievements();
        GPSAchievements.syncPlayerLevelAchievements();
    }

    @Override
    public void onSignInFailed() {
        UpdatePlayGamesStatus updatePlayGamesStatus =
                new UpdatePlayGamesStatus(2);
        EventBus.getDefault().post(updatePlayGamesStatus);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Only the first failure can retry: it clears the first-sign-in flag and calls login again
        // unless a cancel was recorded. Each later failure records the cancel. For example, on the
        // first failure the flag goes from true to false and login is retried; on the second
        // failure is_play_games_sign_in_cancelled becomes true.
        if(sharedPreferences.getBoolean("is_first_play_games_signin", true)) {
            sharedPreferences.edit().putBoolean("is_first_play_games_signin", false).apply();

            if(!sharedPreferences.getBoolean("is_play_games_sign_in_cancelled", false)) {
                PlayGames.getInstance().login();
            }
        } else {
            sharedPreferences.edit().putBoolean("is_play_games_sign_in_cancelled", true).apply();
        }
    }

    @Override
    public void onLoggedOut() {
        UpdatePlayGamesStatus updatePlayGamesStatus =
                new UpdatePlayGamesStatus(3);
        EventBus.getDefault().post(updatePlayGamesStatus);
    }


    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Fragments that attach before fragmentList is created in onCreate are not recorded.
        if (fragmentList == null || fragment == null) {
            return;
        }
        fragmentList.add(new WeakReference<>(fragment));
    }

    @Override
    public List<Fragment> getFragmentList() {
        // Returns a new list of the fragments still alive, in attach order, skipping cleared
        // references.
        List<Fragment> infoFragments = new ArrayList<>();

        for (WeakReference<Fragment> weakReference : fragmentList) {
            if (weakReference == null) {
                continue;
            }

            Fragment fragment = weakReference.get();

            if (fragment == null) {
                continue;
            }

            infoFragments.add(fragment);
        }

        return infoFragments;
    }

    private void setupFragmentBackstackListener() {
        getSupportFragmentManager().addOnBackStackChangedListener(this);
    }

    @Override
    public void onBackStackChanged() {
        // Any back-stack change that leaves Home as the current fragment announces it, for example
        // when a fragment pushed over Home is closed.
        if (tabManager.getCurrentFragment() instanceof Home) {
            EventBus.getDefault().post(new OnClosingFragmentOverHome());
        }
    }

    @Override
    public Promotion getPromotion() {
        return promotion;
    }

    @Override
    public void setPromotion(Promotion promotion) {
        this.promotion = promotion;
    }

    public void onEventMainThread(OnAdAction event) {
        // Ad actions are dropped until initAds has created the manager.
        if(interstitialManager == null) {
            return;
        }

        interstitialManager.show(event.getAdAction());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed when the interstitial manager handles it; otherwise normal key
            // handling applies.
            if(interstitialManager != null &&
                    interstitialManager.onBackPressed()) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    public void onEventMainThread(OnOguryShown event) {
        interstitialManager.onOguryShown();
    }

    public void onEventMainThread(OnBillingInitialized event) {
        // Once billing is ready, owned purchases are reloaded through the inherited billing
        // processor.
        getBillingProcesor().loadOwnedPurchasesFromGoogle();
    }

    @Override
    public boolean isBackLocked() {
        // Back locking is decided by the current fragment, which must be a CommonFragment.
        return ((CommonFragment)tabManager.getCurrentFragment()).isBackLocked();
    }

    @Override
    public boolean onFMBackPressed() {
        // Back handling is delegated to the current fragment, which must be a CommonFragment.
        return ((CommonFragment)tabManager.getCurrentFragment()).onFMBackPressed();
    }

    public FMAds getFMAds() {
        return fmAds;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written before super runs so the promotion travels with the saved state; onCreate reads
        // it back under the same key.
        outState.putSerializable(BUNDLE_PROMOTION, promotion);

        super.onSaveInstanceState(outState);
    }

    public void onEventMainThread(OnUserVideoReward event) {
        // A null current fragment drops the reward; otherwise the cast requires a CommonFragment.
        CommonFragment currentFragment = (CommonFragment) getCurrentFragment();

        if(currentFragment == null) {
            return;
        }

        currentFragment.onUserVideoReward(event);
    }

    public void onEvent(final OnAppsFlyerEvent event) {
        // Runs on the posting thread and forwards the event name and data to AppsFlyer with this
        // activity as context.
        appsFlyerManager.trackEvent(this, event.getEventName(), event.getEventData());
    }

    public void onEventMainThread(final OnLowEnergyEvent event) {
        DialogBuilderImpl dialogBuilder =
                new DialogBuilderImpl(this);

        // Builds the low-energy dialog on the main thread each time the event arrives.
        dialogBuilder.getBuilder(DialogType.LOW_ENERGY).show();
    }

    public boolean hasToShowTapjoyAppLaunch() {
        // True after each onCreate until a caller clears it through the setter.
        return hasToShowTapjoyAppLaunch;
    }

    public void setHasToShowTapjoyAppLaunch(boolean hasToShowTapjoyAppLaunch) {
        this.hasToShowTapjoyAppLaunch = hasToShowTapjoyAppLaunch;
    }

    @Override
    public FragmentManager getCustomFragmentManager() {
        return getSupportFragmentManager();
    }
}
