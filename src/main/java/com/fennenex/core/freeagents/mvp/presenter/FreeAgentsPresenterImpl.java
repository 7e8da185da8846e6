/*
 * Drives the free-agents screen. initialize takes the view from BasePresenterImpl, configures it
 * for direct-buy or auction mode and starts the load interactor. The interactors answer through
 * the callback methods, which replace the cached footballers list, redraw it and refresh the bid
 * counter. Buy and bid buttons check roster space and the user's coins or cash before calling an
 * interactor, and show a dialog otherwise. onFeedUpdate shows one feed entry per call, cycling
 * with feedIndex. initialize must run before any other method, because view is only assigned
 * there.
 */
package com.fennenex.core.freeagents.mvp.presenter;

import android.text.Html;

import com.fennenex.busevents.tutorial.OnLimitedFreeAgentPurchased;
import com.fennenex.connect.ServerResponse;
import com.fennenex.core.freeagents.mvp.interactor.BidForAPlayer;
import com.fennenex.core.freeagents.mvp.interactor.BuyPlayer;
import com.fennenex.core.freeagents.mvp.interactor.LoadFreeAgents;
import com.fennenex.core.freeagents.mvp.model.BuyPlayerResponse;
import com.fennenex.core.freeagents.mvp.model.Feed;
import com.fennenex.core.freeagents.mvp.model.FreeAgentsType;
import com.fennenex.core.freeagents.mvp.model.LoadFreeAgentsResponse;
import com.fennenex.core.freeagents.mvp.view.FreeAgentsView;
import com.fennenex.core.shopselector.interactor.GetData;
import com.fennenex.core.shopselector.interactor.GetDataImpl;
import com.fennenex.core.shopselector.model.ShopItem;
import com.fennenex.core.shopselector.model.ShopMenuItem;
import com.fennenex.core.shopselector.model.shopselectorentity.ShopSelectorEntity;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.planets.Planet;
import com.fennenex.data.user.UserManager;
import com.fennenex.model.ftblink.FTBLink;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.tools.Functions;
import com.gameanalytics.android.GameAnalytics;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FreeAgentsPresenterImpl extends BasePresenterImpl implements FreeAgentsPresenter, LoadFreeAgents.LoadFreeAgentsCallback, BidForAPlayer.BidForAPlayerCallback, BuyPlayer.BuyPlayerCallback, GetData.GetDataCallback {
    private FreeAgentsView view;
    private FreeAgentsType type;
    private List<Feed> feeds;
    /**
     * Flipped by any filter id outside 1 to 4. The view reads it through isUserBidsActive and
     * clears it with setUserBidsInactive.
     */
    private boolean userBirdsActive = false;
    private List<Footballer> footballers;
    private LoadFreeAgents loadFreeAgents;
    private BidForAPlayer bidForAPlayer;
    private BuyPlayer buyPlayer;
    /**
     * Holds the position of the next feed entry to show. It is reset to 0 on each load and wrapped
     * back to 0 in onFeedUpdate.
     */
    private int feedIndex;
    /**
     * This is built directly rather than injected, and is used only to fetch shop data after the
     * roster-full dialog.
     */
    private GetData getShopData;

    @Inject
    FreeAgentsPresenterImpl(LoadFreeAgents loadFreeAgents, BidForAPlayer bidForAPlayer, BuyPlayer buyPlayer) {
        this.loadFreeAgents = loadFreeAgents;
        this.bidForAPlayer = bidForAPlayer;
        this.buyPlayer = buyPlayer;
        this.feedIndex = 0;
        this.getShopData = new GetDataImpl();
    }

    /**
     * The base view is cast, so the attached view must implement FreeAgentsView. type must be read
     * before configType and loadFreeAgents, because both depend on it.
     */
    @Override
    public void initialize() {
        view = (FreeAgentsView) super.view;

        loadResources();

        type = view.getFreeAgentsType();

        view.loadAd();
        configType();
        view.showRosterHeaderButton();
        loadFreeAgents();
    }

    private void loadResources() {
        loadPlanetColors();
    }

    /**
     * onPlanetUp runs this again, so the filter colour follows the user's current planet.
     */
    private void loadPlanetColors() {
        Planet planet = Config.planetsManager.getPlanet(UserManager.getInstance().getUser().getPlanetId());

        view.loadFilterColor(planet.getColor());
    }

    /**
     * DIRECT_BUY hides the bids button. Every other type, which here means AUCTION, shows it.
     */
    private void configType() {
        if (type == FreeAgentsType.DIRECT_BUY) {
            view.hideBidsButton();
        } else {
            view.showBidsButton();
        }
    }

    @Override
    public void onPause() {
        view.stopCountdowns();
        view.closePlayerView();
    }

    /**
     * Both the refresh and the loading indicators are shown, and onFreeAgentsLoaded hides both.
     * This presenter is passed as the callback.
     */
    @Override
    public void loadFreeAgents() {
        view.showRefresh();
        view.showLoading();
        loadFreeAgents.execute(type, this);
    }

    /**
     * Redraws from the cached list without reloading. Before the first load, footballers is still
     * null.
     */
    @Override
    public void onFilterClick(int filterId) {
        changeFilterStatus(filterId);
        view.drawPlayers(footballers);
    }

    /**
     * Ids 1 to 4 toggle the position filters in the view. Any other id, for example 0 or 5, flips
     * the user-bids flag and passes the new value to the view.
     */
    private void changeFilterStatus(int filterId) {
        switch (filterId) {
            case 1:
                view.changeGoalkeeperFilterStatus();
                break;
            case 2:
                view.changeDefenseFilterStatus();
                break;
            case 3:
                view.changeMidfielderFilterStatus();
                break;
            case 4:
                view.changeForwardFilterStatus();
                break;
            default:
                userBirdsActive = !userBirdsActive;
                view.changeUserBidsFilterStatusTo(userBirdsActive);
        }
    }

    /**
     * The steps run in a fixed order. feedIndex restarts at 0, the lists are replaced and drawn,
     * and the bid counter is refreshed. Then the pending player view and the tutorial, which both
     * need the new footballers, are handled. Finally onFeedUpdate shows the first feed entry at
     * once.
     */
    @Override
    public void onFreeAgentsLoaded(LoadFreeAgentsResponse response) {
        feedIndex = 0;

        view.hideRefresh();
        view.hideLoading();

        feeds = response.getFeeds();
        footballers = response.getFootballers();

        view.drawPlayers(footballers);

        recalculateUserBids();
        openPendingPlayerView();
        loadTutorial();
        onFeedUpdate();
    }

    /**
     * Ids of 0 or below mean nothing is pending, and the stored id is left as it is. Otherwise the
     * id is cleared whether or not a matching footballer was found, so a pending request is acted
     * on once.
     */
    private void openPendingPlayerView() {
        int pendingFootballerId = view.getPendingFootballerId();

        if (pendingFootballerId <= 0) return;

        for (Footballer footballer : footballers) {
            if (pendingFootballerId == footballer.getId()) {
                view.showPendingFootballerView(footballer);
                break;
            }
        }

        view.clearPendingFootballerId();
    }

    /**
     * The counter only exists in auction mode, so direct-buy mode skips it.
     */
    private void recalculateUserBids() {
        if (type == FreeAgentsType.AUCTION) {
            view.setUserBidsText(Functions.formatNumber(getCurrentUserBidCount()));
        }
    }

    /**
     * Counts the footballers the user has bid on, whether leading or outbid. For example, the
     * statuses HIGHEST_BID, another status and OUTBIDDEN give 2.
     */
    private int getCurrentUserBidCount() {
        int currentUserBids = 0;

        for (Footballer footballer : footballers) {
            switch (footballer.getBidStatus()) {
                case HIGHEST_BID:
                case OUTBIDDEN:
                    currentUserBids++;
                    break;
            }
        }

        return currentUserBids;
    }

    /**
     * When no tutorial sequence is pending at all, only a pending FREE_AGENTS sequence forces one.
     * When some sequence is pending, the normal tutorial loads.
     */
    private void loadTutorial() {
        if (!tutorialCanBeLoaded()) return;

        if (!TutorialManager.getInstance().hasUndoneSequence()) {
            if (TutorialManager.getInstance().hasUndoneSequence(SequenceType.FREE_AGENTS)) {
                view.loadTutorialForced();
            }
        } else {
            view.loadTutorial();
        }
    }

    /**
     * The tutorial is allowed only in direct-buy mode, with at least one player loaded and no
     * tutorial layer already on screen.
     */
    private boolean tutorialCanBeLoaded() {
        if (FreeAgentsType.AUCTION == type) return false;
        if (playersEmpty()) return false;
        return !TutorialManager.getInstance().hasLayerOnScreen();
    }

    private boolean playersEmpty() {
        return footballers == null || footballers.size() == 0;
    }

    @Override
    public boolean isUserBidsActive() {
        return userBirdsActive;
    }

    @Override
    public void setUserBidsInactive() {
        userBirdsActive = false;
    }

    /**
     * Only the footballers list is replaced here. feeds and feedIndex keep their values from the
     * last load.
     */
    @Override
    public void onPlayerBidComplete(LoadFreeAgentsResponse response) {
        view.hideLoading();

        view.closePlayerView();

        footballers = response.getFootballers();
        view.drawPlayers(footballers);

        recalculateUserBids();
    }

    /**
     * The cached list is redrawn unchanged after the failed bid.
     */
    @Override
    public void onPlayerBidError() {
        view.hideLoading();
        sendGameAnalyticsCoinsEvent();
        view.drawPlayers(footballers);
    }

    /**
     * The event is sent only when analytics is switched on in Config. Its value is the configured
     * bid cost, converted to float.
     */
    private void sendGameAnalyticsCoinsEvent() {
        if (Config.config_game_analytics_abierto) {
            GameAnalytics.newDesignEvent("ShieldsGastados:Pujas", (float) (Config.config_coste_puja_subastas * 1.0));
        }
    }

    /**
     * The roster check comes before the coin check. With 100 coins and a footballer costing 120,
     * the not-enough-coins dialog appears. Equal amounts pass. The confirmation text fills the
     * "agregar_a" template with the name and the formatted coin price.
     */
    @Override
    public void onBuyPlayerButtonClick(Footballer footballer) {
        if (canAdquireFootballer(footballer)) {
            if (UserManager.getInstance().getUser().getCoins() >= footballer.getCoins()) {
                String title = footballer.getNickname();
                String description = Functions.replaceText(Lang.get("subasta", "agregar_a"), footballer.getName(), Functions.formatNumber(footballer.getCoins()));
                String button = Lang.get("comun", "btn_aceptar");

                view.showBuyConfirmationDialog(footballer, title, description, button);
            } else {
                view.showNotEnoughCoinsDialog();
            }
        } else {
            String title = Lang.get("alertas", "plantilla_completa");
            // The "$$$" placeholder is replaced with the roster maximum, turned into a string by
            // concatenation.
            String description = Lang.get("alertas", "maximo_jugadores_permitidos_limit").replace("$$$", UserManager.getInstance().getUser().getMaxRosterFootballers() + "");
            String button = Lang.get("comun", "btn_aceptar");

            view.showNoFreeGapsInRosterDialogError(title, description, button);
        }
    }

    /**
     * A full roster still passes when the footballer's id is already in the user's roster.
     */
    private boolean canAdquireFootballer(Footballer footballer) {
        boolean hasFreeGapsInRoster = UserManager.getInstance().hasFreeGapsInRoster();
        if (hasFreeGapsInRoster) return true;

        boolean isFootballerInRoster = UserManager.getInstance().getUser().getRoster().getFootballerById(footballer.getId()) != null;

        return isFootballerInRoster;
    }

    /**
     * This mirrors the coin purchase, but compares the user's cash against the footballer's prize.
     */
    @Override
    public void onBuyWithCashPlayerButtonClick(Footballer footballer) {
        if (canAdquireFootballer(footballer)) {
            if (UserManager.getInstance().getUser().getCash() >= footballer.getPrize()) {
                view.showBuyWithCashConfirmationDialog(footballer, Functions.replaceText(Lang.get("subasta", "agregar_a"), footballer.getName(), Functions.formatNumber(footballer.getPrize())));
            } else {
                view.showNotEnoughCashDialog();
            }
        } else {
            String title = Lang.get("alertas", "plantilla_completa");
            String description = Lang.get("alertas", "maximo_jugadores_permitidos_limit").replace("$$$", UserManager.getInstance().getUser().getMaxRosterFootballers() + "");
            String button = Lang.get("comun", "btn_aceptar");

            view.showNoFreeGapsInRosterDialogError(title, description, button);
        }
    }

    /**
     * The confirmation dialog closes before the loading indicator appears. The result arrives in
     * onPlayerBought or onPlayerBuyError.
     */
    @Override
    public void buyPlayer(int id) {
        view.hideBuyConfirmationDialog();
        view.showLoading();
        buyPlayer.execute(this, id);
    }

    /**
     * Analytics events are sent before the list is redrawn. The signed id is then looked up in the
     * user's roster, which must already contain it, because the result is dereferenced directly.
     */
    @Override
    public void onPlayerBought(BuyPlayerResponse response) {
        view.hideLoading();
        view.closePlayerView();

        sendBoughtPlayerGameAnalyticsEvent(response.getFootballer());
        view.sendBoughtPlayerAppsFlyerEvent();
        view.syncPlayerSignedAchievements();

        footballers = response.getFootballers();
        view.drawPlayers(footballers);

        Footballer signedFootballer = response.getFootballer();
        Footballer userFootballer = UserManager.getInstance().getUser().getRoster().getFootballerById(signedFootballer.getId());

        boolean isTransformation = userFootballer.getFusionInfo() != null;

        // When fusion info is present, the planet-up screen is launched and the method returns
        // early. In that case no bought-player dialog appears and no OnLimitedFreeAgentPurchased
        // event is posted.
        if (isTransformation) {
            view.launchFootballerPlanetUp(userFootballer);
            return;
        }

        // The dialog is suppressed while a tutorial layer is on screen, but the event below is
        // posted either way.
        if (canDisplayBoughtPlayerDialog()) {
            view.displayBoughtPlayerDialog(response.getFootballer(), response.getMessage());
        }

        EventBus.getDefault().post(new OnLimitedFreeAgentPurchased());
    }

    private boolean canDisplayBoughtPlayerDialog() {
        return !TutorialManager.getInstance().hasLayerOnScreen();
    }

    @Override
    public void onPlayerBuyError() {
        view.hideLoading();
        view.closePlayerView();
        view.drawPlayers(footballers);
    }

    /**
     * LIMITED and PLAYER_OF_THE_DAY footballers are logged as JugadorLimitado, and all other
     * limited types as CompraDirecta. The value is the footballer's coin price.
     */
    private void sendBoughtPlayerGameAnalyticsEvent(Footballer footballer) {
        if (Config.config_game_analytics_abierto) {
            boolean isLimitedFootballer = false;
            switch (footballer.getLimitedType()) {
                case LIMITED:
                case PLAYER_OF_THE_DAY:
                    isLimitedFootballer = true;
                    break;
            }

            if (isLimitedFootballer) {
                GameAnalytics.newDesignEvent("ShieldsGastados:JugadorLimitado", (float) (footballer.getCoins() * 1.0));
            } else {
                GameAnalytics.newDesignEvent("ShieldsGastados:CompraDirecta", (float) (footballer.getCoins() * 1.0));
            }
        }
    }

    /**
     * Shows one entry per call and then advances. With 3 entries, successive calls show indices 0,
     * 1, 2, 0 and so on, because an index at or past the size wraps to 0. The null or empty check
     * returns without touching the view.
     */
    @Override
    public void onFeedUpdate() {
        Feed feed;

        synchronized (this) {
            if (feeds == null || feeds.size() == 0) return;

            if (feedIndex >= feeds.size()) {
                feedIndex = 0;
            }

            feed = feeds.get(feedIndex);
        }

        if (feed == null) return;

        // Type 1 uses the "noticia_fichaje" template with the rival name, the player name wrapped
        // in a font tag, and the timer formatted as days, hours and minutes. Any other type uses
        // the cash template, which adds the formatted amount and tints the name in a different
        // colour.
        String message = feed.getType() == 1 ?
                Functions.replaceText(
                        Lang.get("subasta", "noticia_fichaje"),
                        feed.getRival().getName(),
                        String.format("<font color='#92c7e1'>%s</font>", feed.getPlayerName()).toUpperCase(),
                        Functions.getFormattedTextFromSecsDHM(feed.getTimer())) :
                Functions.replaceText(
                        Lang.get("subasta", "noticia_fichaje_cash"),
                        feed.getRival().getName(),
                        String.format("<font color='#eeb852'>%s</font>", feed.getPlayerName()).toUpperCase(),
                        Functions.getFormattedTextFromSecsDHM(feed.getTimer()),
                        Functions.formatNumber(feed.getAmount()));

        // The whole filled template, including the inserted font tags, is upper-cased before it is
        // parsed as HTML.
        view.setFeedText(Html.fromHtml(message.toUpperCase()));
        feedIndex++;
    }

    @Override
    public void onPlanetUp() {
        loadPlanetColors();
    }

    /**
     * A null response is ignored. Status 99 hides the loading indicator and passes the status, an
     * empty string and the message to the view. Every other status goes to BasePresenterImpl.
     */
    @Override
    public void onStatusServerError(ServerResponse response) {
        if (response == null) return;
        if (response.getStatus() == 99) {
            view.hideLoading();
            view.processServerError(response.getStatus(), "", response.getMessage());
        } else {
            super.onStatusServerError(response);
        }
    }

    /**
     * Three checks run in order: roster space, coins covering the configured bid cost, and cash
     * covering the footballer's next prize. Only when all three pass does the bid interactor run,
     * with the next prize as the amount.
     */
    @Override
    public void onFootballerProfileBidButtonClick(Footballer footballer) {
        if (canAdquireFootballer(footballer)) {
            boolean userHasBidCoins = UserManager.getInstance().getUser().getCoins() >= Config.config_coste_puja_subastas;
            if (userHasBidCoins) {
                if (UserManager.getInstance().getUser().getCash() >= footballer.getNextPrize()) {
                    view.showLoading();
                    bidForAPlayer.execute(this, footballer.getId(), footballer.getNextPrize(), false);
                } else {
                    view.showNotEnoughCashDialog();
                }
            } else {
                view.showNotEnoughCoinsDialog();
            }
        } else {
            String title = Lang.get("alertas", "plantilla_completa");
            String description = Lang.get("alertas", "maximo_jugadores_permitidos_limit").replace("$$$", UserManager.getInstance().getUser().getMaxRosterFootballers() + "");
            String button = Lang.get("comun", "btn_aceptar");

            view.showNoFreeGapsInRosterDialogError(title, description, button);
        }
    }

    /**
     * The loading indicator stays on until onGetData delivers the shop data.
     */
    @Override
    public void onNoSlotsDialogClick() {
        view.showLoading();
        getShopData.execute(this);
    }

    /**
     * Takes the items of the first menu entry whose section links to PLAYER_SLOTS. If no entry
     * matches, an empty list is passed to goToSlotsShop.
     */
    @Override
    public void onGetData(ShopSelectorEntity shopSelectorEntity) {
        List<ShopItem> shopItems = new ArrayList<>();

        for (ShopMenuItem shopMenuItem : shopSelectorEntity.getShopMenuItems()) {
            if (shopMenuItem.getSection().getFtbLink() == FTBLink.PLAYER_SLOTS) {
                shopItems = shopMenuItem.getShopItems();
                break;
            }
        }

        view.hideLoading();
        view.goToSlotsShop(shopItems);
    }
}
