/*
 * Drives the home screen. initialize takes the login response from the view, stores its parts in
 * HomeData, and fills texts, buttons, the promotion, notifications and alerts. It then walks
 * HomeSteps through a chain of one-time screens opened through HomeNavigator. Each call to the
 * public processStep handles one step, and steps that don't apply call it again directly.
 * Interactors report back through the callback interfaces this class implements. A java.util.Timer
 * ticks the sprints countdown every second and posts view updates through mainThread.
 * onDestroyView stops that timer and the pending home-data request.
 */
package com.fennenex.core.home.presenter;

import android.os.Bundle;

import com.fennenex.busevents.alarm.UpdatePendingAlarm;
import com.fennenex.busevents.fans.UpdateFansLayer;
import com.fennenex.busevents.freeagents.UpdateFreeAgentsLayer;
import com.fennenex.busevents.improveplayer.UpdateImproveLayer;
import com.fennenex.busevents.playgames.UpdatePlayGamesStatus;
import com.fennenex.busevents.renewals.OnRenewalsNotification;
import com.fennenex.busevents.usernotifications.OnDailyTasksUpdate;
import com.fennenex.controllers.dailytasks.DailyTasks;
import com.fennenex.core.friends.sections.yourfriends.interactor.GetFacebookFriends;
import com.fennenex.core.friends.sections.yourfriends.interactor.GetFacebookFriendsImpl;
import com.fennenex.core.friends.sections.yourfriends.interactor.GetFriendsInfo;
import com.fennenex.core.friends.sections.yourfriends.interactor.GetFriendsInfoImpl;
import com.fennenex.core.friends.sections.yourfriends.model.FacebookFriend;
import com.fennenex.core.home.interactor.DailyBonusRegisterOptinVideoReward;
import com.fennenex.core.home.interactor.DailyBonusRegisterOptinVideoRewardImpl;
import com.fennenex.core.home.interactor.GetDailyReward;
import com.fennenex.core.home.interactor.GetDailyRewardImpl;
import com.fennenex.core.home.interactor.GetHomeData;
import com.fennenex.core.home.interactor.GetHomeDataImpl;
import com.fennenex.core.home.model.HomeData;
import com.fennenex.core.home.model.HomeSteps;
import com.fennenex.core.levelup.LevelUp;
import com.fennenex.core.shop.model.BuyMessage;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.data.MetricData;
import com.fennenex.data.Promo;
import com.fennenex.data.deeplink.interactor.ProcessLink;
import com.fennenex.data.employees.HomeEmployee;
import com.fennenex.data.specialplanet.SpecialPlanetManager;
import com.fennenex.data.user.UserManager;
import com.fennenex.data.user.model.sections.Home;
import com.fennenex.executor.MainThread;
import com.fennenex.executor.MainThreadImpl;
import com.fennenex.lib.playservices.PlayGames;
import com.fennenex.model.promotions.Promotion;
import com.fennenex.model.promotions.RookiePromotion;
import com.fennenex.model.promotions.factory.PromotionFactoryImpl;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.tools.Functions;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class HomePresenterImpl extends BasePresenterImpl implements HomePresenter, GetHomeData.Callback, ProcessLink.Callback,
        GetDailyReward.Callback, GetFacebookFriends.Callback, GetFriendsInfo.Callback, DailyBonusRegisterOptinVideoReward.Callback {
    /**
     * Set from BasePresenterImpl's view in initialize, so every method that touches the view needs
     * initialize to have run first.
     */
    private HomeView view;
    /**
     * Current promotion, replaced by loadData, onNewPromotion and onHomeDataUpdated, and passed to
     * the view when the promotion is clicked.
     */
    private Promotion promotion;
    private HomeNavigator navigator;
    private GetHomeData getHomeData;
    private MainThread mainThread = new MainThreadImpl();
    /**
     * Created only by cancelSprintsTimer, so it stays null until onUpdateHomeButtons has run once.
     */
    private Timer sprintsTimer;
    private HomeData data;
    /**
     * Tracks which post-login step runs next. It is built in initialize from two flags the view
     * reports.
     */
    private HomeSteps homeSteps;
    /**
     * Kept from onDailyReward so the buy dialog and onDailyClose can run it when the daily bonus
     * ends.
     */
    private Runnable onDailyBonusEnd;
    private GetFacebookFriends getFacebookFriends;
    private GetFriendsInfo getFriendsInfo;
    private HomeEmployee homeEmployee;
    private DailyBonusRegisterOptinVideoReward dailyBonusRegisterOptinVideoReward;

    public HomePresenterImpl(HomeNavigator navigator, HomeEmployee homeEmployee){
        this.navigator = navigator;
        this.homeEmployee = homeEmployee;
        getHomeData = new GetHomeDataImpl();
        data = new HomeData();
        getFacebookFriends = new GetFacebookFriendsImpl();
        getFriendsInfo = new GetFriendsInfoImpl();
        dailyBonusRegisterOptinVideoReward = new DailyBonusRegisterOptinVideoRewardImpl();
    }

    @Override
    public void initialize(){
        // The cast comes first because every later call in this method goes through the typed
        // view.
        view = (HomeView) super.view;
        boolean hasToShowPlanetInfoTutorial = view.hasToShowPlanetInfoTutorial();
        boolean fromTapjoyEarnedPoints = view.hasToShowTapjoyAppLaunch();
        // Both flags are read before the Tapjoy flag is cleared, so HomeSteps still sees it while
        // the view won't report it again.
        homeSteps = new HomeSteps(hasToShowPlanetInfoTutorial, fromTapjoyEarnedPoints);

        view.setHasToShowTapjoyAppLaunch(false);
        // loadData must run before onNewPromotion, because it is what sets promotion. It must also
        // run before processStep, whose steps read the daily bonus, points and news it stores.
        loadData();
        loadTexts();
        onNewPromotion(promotion);
        loadPlayerImage();
        updateLeagueBanner();
        setAlarmsNotifications();
        loadLevelUp();
        loadSpecialPlanetLevelUp();
        loadNotifications();
        loadSupportAlert();
        refreshPlayGames();
        onUpdateHomeButtons();
        view.onEventMainThread(new OnDailyTasksUpdate());
        UserManager.getInstance().getUser().getRoster().checkForPlayersImproving();
        loadLoginError();

        // The step chain starts only after data, texts and buttons are in place.
        processStep();
        loadResources();
        loadFacebookInGameFriends();
    }

    private void loadFacebookInGameFriends() {
        // Without a Facebook connection the friends lookup is skipped entirely. When it runs,
        // onGetFacebookFriends chains on to the friends-info request.
        if (!UserManager.getInstance().getUser().isFacebookConnected())
             return;

        getFacebookFriends.execute(this);
    }

    private void loadResources() {
        if (UserManager.getInstance().hasBeenSpied()) {
            view.showSpiedLayer();
        } else {
            view.hideSpiedLayer();
        }
    }

    /**
     * Moves HomeSteps forward before acting on the given step. When a step is skipped, the
     * recursive processStep() therefore reads the following step instead of the same one again. If
     * the step matches no branch, nothing runs and the chain waits for the next external
     * processStep call.
     */
    private void processStep(HomeSteps.HomeStep homeStep) {
        homeSteps.moveToNextStep();
        // Re-read on every call, so a level change between steps is taken into account. The
        // comparison is inclusive: at exactly Config.config_min_nivel_ligas the league results are
        // shown.
        boolean leaguesUnlocked = UserManager.getInstance().getUser().getLevel() >= Config.config_min_nivel_ligas;

        if (HomeSteps.HomeStep.TAPJOY_APP_LAUNCH == homeStep) {
            navigator.launchTapjoyAppLaunch();
        } else if (HomeSteps.HomeStep.PLANET_INFO_TUTORIAL == homeStep) {
            // Read here, once the league results have loaded the league info it needs.
            if (Config.planetsManager.hasToShowPlanetInfo()) navigator.launchPlanetInfoTutorial();
            else processStep();
        } else if (HomeSteps.HomeStep.PLANET_LEVEL_UP == homeStep) {
            navigator.launchPlanetLevelUp();
        } else if (HomeSteps.HomeStep.DAILY_BONUS == homeStep) {
            navigator.launchDailyBonus(data.getDailyBonus());
            // Cleared once it has been handed to the navigator, so the presenter no longer holds
            // the bonus data.
            data.clearDailyBonus();
        } else if (HomeSteps.HomeStep.POINTS_UPDATE == homeStep) {
            loadPointsUpdate();
        } else if (HomeSteps.HomeStep.NEWSPAPER == homeStep) {
            navigator.launchNewspaper(data.getNews());
        } else if (HomeSteps.HomeStep.NOT_DAILY_BONUS_TUTORIAL == homeStep) {
            view.launchTutorialSequence();
        } else if (HomeSteps.HomeStep.DEEP_LINK == homeStep) {
            processDeepLink();
        } else if (HomeSteps.HomeStep.LEAGUE_MATCH_RESULT == homeStep) {
            if (leaguesUnlocked) {
                navigator.launchLeagueMatchResult();
            } else {
                processStep();
            }
        } else if (HomeSteps.HomeStep.LEAGUE_SEASON_RESULT == homeStep) {
            if (leaguesUnlocked) {
                navigator.launchLeagueSeasonResult();
            } else {
                processStep();
            }
        }
    }

    private void loadPointsUpdate() {
        navigator.launchPointsUpdate(data.getPlayersPoints());
    }

    @Override
    public void processStep() {
        // The current step is read here and advanced inside the overload.
        processStep(homeSteps.getCurrentStep());
    }

    private void loadLoginError() {
        // After the view gets the stored response, it is replaced with an empty JSONObject, so a
        // later call passes an empty object instead of the same response.
        view.loadLoginError(data.getLoginResponse());
        data.setLoginResponse(new JSONObject());
    }

    private void refreshPlayGames(){
        // Type 0 stands for signed in and type 3 for not signed in. Both go through the same
        // handler as bus events, which hides the icon for 0 and shows it for 3.
        UpdatePlayGamesStatus event = PlayGames.getInstance().isSignedIn() ?
                                        new UpdatePlayGamesStatus(0):
                                        new UpdatePlayGamesStatus(3);
        onUpdatePlayGamesStatus(event);
    }

    private void loadData() {
        JSONObject loginResponse = view.getHomeFirstData();
        data.setLoginResponse(loginResponse);

        // Every field is read through the Data wrapper under a fixed key of the login response,
        // and the results are stored in HomeData for later steps and alerts.
        String supportAlertMessage = Data.getInstance(loginResponse).getJSONObject("alerta_soporte").getString("aviso").toString();
        data.setSupportAlert(supportAlertMessage);
        data.setDailyBonus(Data.getInstance(loginResponse).getJSONObject("daily").toJSONObject());
        data.setPlayersPoints(Data.getInstance(loginResponse).getJSONArray("cambios_puntuacion").toJSONArray());
        data.setNews(Data.getInstance(loginResponse).getJSONArray("noticias").toJSONArray());

        // A non-empty promotion object in the response builds a fresh promotion and updates the
        // Promo singleton. An empty one falls back to the promotion the view saved earlier.
        JSONObject promocionJson = Data.getInstance(loginResponse).getJSONObject("promociones").toJSONObject();
        if (promocionJson.length() > 0) {
            PromotionFactoryImpl promotionFactory = new PromotionFactoryImpl();
            promotion = promotionFactory.getPromotion(promocionJson);
            updateRookiePromotionIfNeeded(promotion);
            Promo.getInstance().updatePromo(promocionJson);
        } else {
            promotion = view.getSavedPromotion();
        }
    }

    /**
     * Only a RookiePromotion gets a SKU. It is copied from the first entry in
     * Config.products_pagos whose "id" equals the promotion's product id. For example, with
     * product id 7 and entries with ids 3 and 7, the second entry's "product" string becomes the
     * SKU. If no entry matches, the SKU is left as it was.
     */
    private void updateRookiePromotionIfNeeded(Promotion promotion) {
        if (promotion == null || !(promotion instanceof RookiePromotion))
            return;

        for (int i=0; i < Config.products_pagos.length(); i++) {
            JSONObject product = Data.getInstance(Config.products_pagos).getJSONObject(i).toJSONObject();
            int productId = Data.getInstance(product).getInt("id").toInt();
            RookiePromotion rookiePromotion = (RookiePromotion) promotion;

            if (rookiePromotion.getProductId() == productId) {
                rookiePromotion.setSku(Data.getInstance(product).getString("product").toString());
                return;
            }
        }
    }

    private void loadSupportAlert() {
        // The alert button shows only when HomeData reports a support alert. Its text is the
        // "aviso" value taken in loadData.
        if (!data.hasSupportAlert()) {
            view.hideSupportAlert();
        } else {
            view.showSupportAlert();
        }
    }

    @Override
    public void onSupportAlertClick() {
        view.showSupportAlertDialog(
                Lang.get("soporte", "aviso_soporte"),
                data.getSupportAlertMessage());
    }

    @Override
    public void onPromotionClick() {
        view.launchPromotionAction(promotion);
    }

    private void loadNotifications() {
        // A null bundle means there is no notification to handle.
        Bundle b = view.getHomeNotification();

        if (b == null)
            return;

        String accion = b.getString("accion");

        // A missing, empty or "GENERICO" action shows a plain notification, with a fixed default
        // ticker when the bundle has none. The other known actions post the whole bundle on the
        // EventBus to the matching layer. Any other action is ignored.
        if (accion == null || accion.length() == 0 || accion.equals("GENERICO")) {
            loadGenericNotification(b.getString("ticker", "Hoop Studio"), b.getString("message"));
        } else if (accion.equals("SUBASTA")) {
            EventBus.getDefault().post(new UpdateFreeAgentsLayer(b));
        } else if (accion.equals("MEJORAR")) {
            EventBus.getDefault().post(new UpdateImproveLayer(b));
        } else if (accion.equals("SOCIOS")) {
            EventBus.getDefault().post(new UpdateFansLayer(b));
        } else if (accion.equals("RENOVACION")) {
            EventBus.getDefault().post(new OnRenewalsNotification(b));
        }
    }

    private void loadGenericNotification(String ticker, String message) {
        view.showGenericNotification(ticker, message);
    }

    private void loadLevelUp() {
        if (!LevelUp.hasRisenLevel())
            return;

        view.showLevelUp();
    }

    private void loadSpecialPlanetLevelUp() {
        // Only a level-up value of exactly 1 opens the special planet level-up screen.
        if (SpecialPlanetManager.getInstance().getSpecialPlanet().getSpecialPlanetLevelUp() == 1) {
            view.launchWorldCupPlanetLevelUp();
        }
    }

    private void setAlarmsNotifications() {
        // Posts four pending-alarm refresh events, then asks UserManager to schedule
        // notifications.
        EventBus.getDefault().post(new UpdatePendingAlarm("3"));
        EventBus.getDefault().post(new UpdatePendingAlarm("4"));
        EventBus.getDefault().post(new UpdatePendingAlarm("1"));
        EventBus.getDefault().post(new UpdatePendingAlarm("5"));

        UserManager.getInstance().scheduleNotifications();
    }

    private void loadTexts() {
        view.setPlayMatchText(Lang.get("seccion", "btn_jugar_partido"));
        view.setTournamentText(Lang.get("seccion", "btn_jugar_torneo"));
        view.setSprintsText(Lang.get("seccion", "sprints"));
        view.setHasBeenSpiedText(Lang.get("espia", "espiado"));
        view.setRankingButtonPointsTitle(Lang.get("ranking", "button"));
        // The ranking subtitle is the user's ranking points as plain digits, with no number
        // formatting.
        view.setRankingButtonPointsSubtitle(String.valueOf(UserManager.getInstance().getUser().getRankingPoints()));
    }

    @Override
    public void onUpdateHome() {
        loadTexts();
        loadPlayerImage();
        updateLeagueBanner();
        UserManager.getInstance().getUser().getRoster().checkForPlayersImproving();
        updateHomeData();
        loadTutorial();
    }

    @Override
    public void onPlayMatchClick() {
        navigator.launchMatches();
    }

    @Override
    public void onTournamentsClick() {
        navigator.launchTournaments();
    }

    @Override
    public void onSprintsClick() {
        navigator.launchSprints();
    }

    private void updateHomeData() {
        // When a refresh is forced, the flag is reset and the request goes out with 0 ms instead
        // of the usual 5000 ms. Only the next update is forced.
        boolean forceRefresh = UserManager.getInstance().getUser().isForceRefreshHome();

        int milliseconds = 0;
        if (forceRefresh) {
            UserManager.getInstance().getUser().setforceRefreshHome(false);
        } else {
            milliseconds = 5000;
        }

        getHomeData.execute(milliseconds, this);
    }

    private void updateLeagueBanner(){
        view.updateLeagueBanner();
        view.loadLeagueBannerPlanetColor();
    }

    private void loadTutorial(){
        // With no undone sequence nothing happens. A pending daily bonus sequence is left to
        // onLaunchFirstSequence, and any other type is launched here.
        boolean hasSequence = TutorialManager.getInstance().hasUndoneSequence();
        if (!hasSequence) return;

        SequenceType type = TutorialManager.getInstance().getCurrentSequence().getType();
        boolean isDailyBonus = SequenceType.DAILY_BONUS == type;
        if (!isDailyBonus) view.launchTutorialSequence();
    }

    private void loadPlayerImage(){
        // The url stays null unless the mask rule applies, so the view gets null in the ordinary
        // case.
        String url = null;

        // The player image is hidden while any tutorial sequence is pending. onTutorialFinished
        // reloads it once the tutorial ends.
        if (TutorialManager.getInstance().hasUndoneSequence()){
            view.hidePlayerImage();
        } else {
            // The mask file is used only when the franchise id is at least 10000 and the employee
            // asks for it. For type 2 and level 3 the name becomes
            // "personalizada.employed_mask_2_3_" followed by Config.lic and ".png", and Config.cdn
            // turns it into a URL.
            if (UserManager.getInstance().getUser().getFranchiseId() >= 10000 && homeEmployee.hasToUseMask()) {
                String fileName = "personalizada.employed_mask_" + homeEmployee.getType() + "_" + homeEmployee.getLevel() + "_" + Config.lic + ".png";
                url = Config.cdn.getUrl(fileName);
            }
            view.loadPlayerImage(url);
        }
    }

    @Override
    public void onHomeDataUpdated(Promotion promotion) {
        this.promotion = promotion;
        view.savePromotion(promotion);
        view.loadPromotion(promotion);
    }

    @Override
    public void onDestroyView(){
        // Both the delayed home-data request and the sprints timer are stopped before the base
        // teardown, so neither reaches the view afterwards.
        getHomeData.cancelPendingRequest();
        cancelSprintsTimer();
        super.onDestroyView();
    }

    @Override
    public void onUpdatePlayGamesStatus(UpdatePlayGamesStatus event) {
        // Types 0 and 1 hide the icon, and types 2 and 3 show it. Any other type leaves it
        // unchanged.
        switch (event.getType()){
            case 0:
            case 1:
                view.hidePlayGamesIcon();
                break;
            case 2:
            case 3:
                view.showPlayGamesIcon();
                break;
        }
    }

    @Override
    public void onProccesedLink(){
        view.hideLoading();
    }

    @Override
    public void onLaunchFirstSequence() {
        // Launches the tutorial only when a daily bonus sequence is still undone.
        loadTutorial(SequenceType.DAILY_BONUS);
    }

    private void loadTutorial(SequenceType type){
        boolean hasUndoneSequence = TutorialManager.getInstance().hasUndoneSequence(type);
        if (!hasUndoneSequence) return;

        view.launchTutorialSequence();
    }

    @Override
    public void onDailyReward(Runnable onDailyBonusEnd) {
        this.onDailyBonusEnd = onDailyBonusEnd;

        view.showLoading();
        new GetDailyRewardImpl().execute(this);
    }

    @Override
    public void onRewardCollected(JSONObject response) {
        view.hideLoading();

        // A buy dialog opens only when the response's "usuario" object is non-empty and has a
        // "mensaje" entry. In every other case loading is simply hidden.
        if (Data.getInstance(response).getJSONObject("usuario").toJSONObject().length() > 0 &&
                Data.getInstance(response).getJSONObject("usuario").toJSONObject().has("mensaje")){
            BuyMessage message = BuyMessage.newInstance(Data.getInstance(response).getJSONObject("usuario").getJSONObject("mensaje").toJSONObject());
            navigator.showBuyDialog(message, onDailyBonusEnd);
        }
    }

    @Override
    public void onDailyClose() {
        // A pending tutorial takes over from the end callback. Either way the daily bonus layer is
        // removed afterwards.
        if (TutorialManager.getInstance().hasUndoneSequence()){
            loadTutorial();
        } else {
            onDailyBonusEnd.run();
        }

        view.removeDailyBonusLayer();
    }

    @Override
    public void onUpdateHomeLeagues() {
        updateLeagueBanner();
    }

    @Override
    public void onUpdateHomeButtons() {
        // Each button's visibility follows the home section flags of the current user. The sprints
        // button also restarts its countdown.
        Home home = UserManager.getInstance().getUser().getSections().getHome();

        if (home.isLeagueEnable()) {
            view.showLeagueButton();
        } else {
            view.hideLeagueButton();
        }

        if (home.isPlayTournamentEnable()) {
            view.showPlayTournamentButton();
        } else {
            view.hidePlayTournamentButton();
        }

        updateSprintsButton(home.isSprintsEnable());
    }

    private void updateSprintsButton(boolean isEnabled) {
        // Any running timer is always cancelled first, so repeated calls never stack countdowns,
        // and a fresh Timer is ready for startSprintsTimer.
        cancelSprintsTimer();

        if (isEnabled) {
            view.showSprintsButton();
            view.setSuperleagueWaitingMode();
            // Config.sprints_remaining_time is a number of seconds counted from the user's last
            // update timestamp. The elapsed milliseconds are divided by 1000. For example, 600
            // with an update 100 s ago leaves 500 s, so live mode and the countdown start.
            long remainingSecs = Config.sprints_remaining_time - ((System.currentTimeMillis() - UserManager.getInstance().getUser().getLastUpdateTimestamp()) / 1000);

            if (remainingSecs > 0) {
                view.setSuperleagueLiveMode();
                startSprintsTimer();
            }
        } else {
            view.hideSprintsButton();
        }
    }

    private void startSprintsTimer() {
        // Runs on the Timer's own thread, first at once and then every 1000 ms. View calls are
        // therefore posted to the main thread, and the remaining time is recomputed on each tick
        // instead of counted down. It relies on cancelSprintsTimer having just created
        // sprintsTimer.
        sprintsTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                final long remainingSecs = Config.sprints_remaining_time - ((System.currentTimeMillis() - UserManager.getInstance().getUser().getLastUpdateTimestamp()) / 1000);

                // At zero or below, the timer stops itself and the view returns to waiting mode.
                if (remainingSecs <= 0) {
                    cancelSprintsTimer();
                    mainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            view.setSuperleagueWaitingMode();
                        }
                    });
                } else {
                    final String value = Functions.getFormattedTextFromSecs(remainingSecs);
                    mainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            view.setSuperleagueCounterText(value);
                        }
                    });
                }
            }

        }, 0, 1000);
    }

    private void cancelSprintsTimer() {
        // A cancelled java.util.Timer cannot schedule tasks again, so a new one always replaces
        // it.
        if (sprintsTimer != null) {
            sprintsTimer.cancel();
        }
        sprintsTimer = new Timer();
    }

    @Override
    public void onTutorialFinished() {
        super.onTutorialFinished();
        loadPlayerImage();
    }

    @Override
    public void onUpdatePromotion() {
        // Requests home data with a 0 ms delay, so the promotion refreshes at once through
        // onHomeDataUpdated.
        getHomeData.execute(0, this);
    }

    @Override
    public void onNewPromotion(Promotion promotion) {
        this.promotion = promotion;
        view.savePromotion(promotion);
        view.loadPromotion(promotion);
    }

    @Override
    public void onDailyTasksUpdate() {
        DailyTasks dailyTasks = UserManager.getInstance().getUser().getDailyTasks();

        // A count of zero or less shows an empty badge instead of "0".
        if (dailyTasks.getCount() > 0) {
            view.setCurrentDailyTasksNumber(Functions.formatNumber(dailyTasks.getCount()));
        } else {
            view.setCurrentDailyTasksNumber("");
        }
    }

    @Override
    public void onDailyTaskButtonClick() {
        navigator.launchDailyTasks();
    }

    @Override
    public void onRankingClick() {
        navigator.launchRanking();
    }

    @Override
    public void onPlanetUp() {
        view.loadLeagueBannerPlanetColor();
    }

    @Override
    public void registerOptionVideoReward(MetricData metricData) {
        dailyBonusRegisterOptinVideoReward.execute(metricData, this);
    }

    @Override
    public void onGetFacebookFriends(List<String> data) {
        // Hands the friend ids from the first interactor straight to the friends-info lookup.
        getFriendsInfo.execute(data, this);
    }

    @Override
    public void onDailyBonusRegisterOptinVideoReward(JSONObject response) {
        // Only hides the loading indicator. The response itself isn't read.
        view.hideLoading();
    }

    @Override
    public void onGetFriendsInfo(List<FacebookFriend> data) {
    }

    @Override
    public void onNotOpenedSessionError() {
    }

    @Override
    public void onPlayGamesClick() {
    }

    @Override
    public void onNewFragmentOpenedOverHome() {

    }

    @Override
    public void onFragmentClosedOverHome() {

    }
}
