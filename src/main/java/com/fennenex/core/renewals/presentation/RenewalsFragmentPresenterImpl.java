/*
 * Drives the renewals screen. Initialization sets the texts and the background and shield image
 * URLs, then runs GetRenewals with this presenter as its callback. On success it fills the view
 * and shows either the list or the empty text. It then either stops the feed timer or keeps the
 * feed list, so each timer tick rotates that list and shows its front entry. Swipe refresh and
 * notifications refetch, and pushed updates reuse the success path. setView must run before
 * initialize, because every step uses the cast view field.
 */
package com.fennenex.core.renewals.presentation;

import com.fennenex.core.renewals.interactor.GetRenewals;
import com.fennenex.core.renewals.interactor.GetRenewalsImpl;
import com.fennenex.core.renewals.model.FeedPlayer;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.presenter.BaseView;
import com.fennenex.tools.Functions;

import java.util.ArrayList;
import java.util.List;

public class RenewalsFragmentPresenterImpl extends BasePresenterImpl implements RenewalsFragmentPresenter, GetRenewals.Callback {

    private RenewalsFragmentView view;
    private GetRenewals getRenewals;
    /**
     * Starts empty, so a tick before any data arrives only stops the timer. It is replaced on each
     * success that has entries.
     */
    private List<FeedPlayer> feedPlayers;

    public RenewalsFragmentPresenterImpl() {
        getRenewals = new GetRenewalsImpl();
        feedPlayers = new ArrayList<>();
    }

    @Override
    public void setView(BaseView view) {
        super.setView(view);
        // Throws ClassCastException unless the view passed in implements RenewalsFragmentView.
        this.view = (RenewalsFragmentView) view;
    }

    @Override
    public void initialize() {
        loadTexts();
        loadResources();
        fetchRenewals();
    }

    private void fetchRenewals() {
        view.showLoading();
        getRenewals.execute(this);
    }

    private void loadResources() {
        // Joins the CDN base URL, image prefix and franchise id. For example, franchise 7 gives
        // base + prefix + ".match_background_7.jpg".
        String backgroundImageUrl = String.format("%s%s.match_background_%s.jpg",
                Config.cdn.getCdnBaseUrl(), Config.img_prefix,
                UserManager.getInstance().getUser().getFranchiseId());
        view.loadBackgroundImage(backgroundImageUrl);

        String shieldImageUrl = Config.cdn.getUrl(
                Functions.getTeamImgName(
                        UserManager.getInstance().getUser().getFranchiseIdForImage()));
        view.loadShieldImage(shieldImageUrl);
    }

    private void loadTexts() {
        view.setSectionTitleText(Lang.get("seccion", "renovaciones"));
        view.setNoPlayersText(Lang.get("contracts", "no_tienes_jugadores"));
    }

    @Override
    public void onGetRenewalsSuccess(List<Footballer> players, List<FeedPlayer> feedPlayers) {
        view.hideLoading();

        view.onGetRenewals(players);

        if(players.isEmpty()) {
            view.hidePlayers();
            view.showNoPlayersText();
        } else {
            view.showPlayers();
            view.hideNoPlayersText();
        }

        if(feedPlayers.isEmpty()) {
            view.setFeedPlayerName(Lang.get("contracts", "no_tienes_jugadores"));
            view.stopFeedsTimer();
        } else {
            // Keeps the caller's list object itself, so each timer tick rotates that same list in
            // place.
            this.feedPlayers = feedPlayers;
            view.startFeedsTimer();
        }

        setAccDaysText();
    }

    private void setAccDaysText() {
        // Fills the "$$$" placeholder with the user's stored renewal days. For example, 12 puts
        // "12" into the translated sentence.
        String accDays = Lang.get("contracts", "days_accumulated").replace("$$$", UserManager.getInstance().getUser().getRenewalsDaysLeft() +"");
        view.setDaysLeftText(accDays);
    }

    @Override
    public void onSwipeRefresh() {
        fetchRenewals();
    }

    @Override
    public void onFeedsTimerUpdate() {
        // Guards the remove(0) below, which would throw on an empty list.
        if(feedPlayers.size() == 0) {
            view.stopFeedsTimer();
            return;
        }

        // Rotates front to back. [A, B, C] shows A and becomes [B, C, A], so the next tick shows
        // B.
        FeedPlayer feedPlayer = feedPlayers.remove(0);
        feedPlayers.add(feedPlayer);

        String feedsText = Functions.replaceText(Lang.get("contracts", "noticia_renovacion"),
                feedPlayer.getName(), feedPlayer.getDaysLeft() + "");
        view.setFeedPlayerName(feedsText);
    }

    @Override
    public void onRenegotiateButtonClick(Footballer player) {
        view.launchRenegotiate(player);
    }

    @Override
    public void onRenewalUpdate(List<Footballer> players, List<FeedPlayer> feedPlayers) {
        // Reuses the success path, so loading is hidden and the list, empty text and feed timer
        // are all reset.
        onGetRenewalsSuccess(players, feedPlayers);
    }

    @Override
    public void onUserRenewalsButtonClick() {
        view.launchUserRenewals();
    }

    @Override
    public void onAddContractDays() {
        // Only rereads the user's days for the text and does not refetch from the server.
        setAccDaysText();
    }

    @Override
    public void onRenewalNotification() {
        // A notification triggers a full refetch, the same as a swipe refresh.
        fetchRenewals();
    }

    @Override
    public void onPlayerButtonClick(Footballer player) {
        view.launchPlayerProfile(player);
    }
}
