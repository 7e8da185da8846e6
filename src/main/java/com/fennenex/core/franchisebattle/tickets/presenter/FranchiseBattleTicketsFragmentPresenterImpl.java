/*
 * Drives the tickets screen: initialize fills the texts, then picks the refill offer or the
 * full-tickets message by comparing the user's ticket count with the configured maximum. Buying
 * runs BuyTickets and closes the screen on success. Watching a video attaches this presenter to
 * mainAds and loads an ad; on reward it runs UserVideoReward with the configured recharge amount
 * and re-initializes the screen. setView must be called before initialize, since every step writes
 * to the view.
 */
package com.fennenex.core.franchisebattle.tickets.presenter;

import com.fennenex.ads.adscapping.AdsCappingManager;
import com.fennenex.ads.fmads.FMAds;
import com.fennenex.ads.fmads.VideoCallback;
import com.fennenex.ads.model.VideoLocation;
import com.fennenex.commons.commonfragment.interactor.UserTicketsVideoRewardImpl;
import com.fennenex.commons.commonfragment.interactor.UserVideoReward;
import com.fennenex.core.franchisebattle.tickets.interactor.BuyTickets;
import com.fennenex.core.franchisebattle.tickets.interactor.BuyTicketsImpl;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.MetricData;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.presenter.BaseView;
import com.fennenex.tools.Functions;

public class FranchiseBattleTicketsFragmentPresenterImpl extends BasePresenterImpl
        implements FranchiseBattleTicketsFragmentPresenter, BuyTickets.Callback, VideoCallback, UserVideoReward.Callback {
    private FranchiseBattleTicketsFragmentView view;
    private BuyTickets buyTickets;
    private UserVideoReward userVideoReward;
    private FMAds mainAds;
    private VideoLocation videoLocation;

    public FranchiseBattleTicketsFragmentPresenterImpl(FMAds mainAds) {
        buyTickets = new BuyTicketsImpl();
        this.mainAds = mainAds;
        videoLocation = VideoLocation.FREE_TICKETS;
        userVideoReward = new UserTicketsVideoRewardImpl();
    }

    @Override
    public void setView(BaseView view) {
        super.setView(view);
        this.view = (FranchiseBattleTicketsFragmentView)view;
    }

    @Override
    public void initialize() {
        loadResources();
        loadTexts();
        // Example: with a maximum of 10, holding 7 takes the refill path, while holding 10 or more
        // takes the no-more path.
        if(UserManager.getInstance().getUser().getTickets() < Config.config_max_tickets)
            loadMoreTickets();
        else
            loadNoMoreTickets();
    }

    private void loadMoreTickets() {
        // Tickets still missing to reach the maximum; for a maximum of 10 and 7 held this is 3,
        // shown as the coins offer.
        int tickets = Config.config_max_tickets - UserManager.getInstance().getUser().getTickets();

        view.setAvailableTicketsPerCoinsText(Lang.get("franchise_battle", "more_tickets").replace("$$$", Functions.formatNumber(tickets)));
        // The video offer shows config_tickets_recarga, the same amount onReward passes to the
        // reward interactor.
        view.setAvailableTicketsPerVideoText(Lang.get("franchise_battle", "more_tickets").replace("$$$", Functions.formatNumber(Config.config_tickets_recarga)));
        view.setDescriptionText(Lang.get("franchise_battle", "buy_tickets_desc"));

        view.loadMoreTickets();

        // The capping manager decides, per video location, whether the video button is offered at
        // all.
        if(AdsCappingManager.getInstance().hasToShowVideo(videoLocation))
            view.showVideoButton();
        else
            view.hideVideoButton();
    }

    private void loadNoMoreTickets() {
        view.setDescriptionText(Lang.get("franchise_battle", "buy_tickets_error"));
        view.loadNoMoreTickets();
    }

    private void loadTexts() {
        view.setTitleText(Lang.get("comun", "tickets"));
        view.setBuyText(Lang.get("comun", "comprar"));
        // Cost is the per-ticket coin price times the missing tickets; a price of 5 with 3 missing
        // shows 15.
        view.setBuyCostText(Functions.formatNumber(Config.config_tickets_coins_price * (Config.config_max_tickets - UserManager.getInstance().getUser().getTickets())));
        view.setVideoText(Lang.get("video_reward", "ver_video"));
    }

    private void loadResources() {
        view.loadEmployeeImage();
    }

    @Override
    public void onCloseButtonClick() {
        view.closeFragment();
    }

    @Override
    public void onBuyButtonClick() {
        view.showLoading();
        // The loading indicator stays up until onBuyTicketsSuccess hides it and closes the screen.
        buyTickets.execute(this);
    }

    @Override
    public void onBuyTicketsSuccess() {
        view.hideLoading();
        view.closeFragment();
    }

    @Override
    public void onVideoButtonClick() {
        view.showLoading();
        // Attaching before loadVideo makes sure onReward and onError from the ad reach this
        // presenter.
        mainAds.attachVideoCallback(this);
        mainAds.loadVideo(videoLocation, this);
    }

    @Override
    public void onReward(VideoLocation videoLocation, String zoneId, MetricData videoMetricData) {
        // Detaching first stops later ad events from reaching this presenter; the ad's zone id and
        // metrics go on to the reward interactor.
        mainAds.detachVideoCallback(this);
        view.showLoading();
        userVideoReward.execute(Config.config_tickets_recarga, zoneId, videoMetricData, this);
    }

    @Override
    public void onVideoLoaded() {
        view.hideLoading();
        // Re-running initialize refreshes the offers and the video button once the ad is ready.
        initialize();
    }

    @Override
    public void onError() {
        view.hideLoading();
        String title = Lang.get("alertas", "info");
        String desc = Lang.get("shieldcash", "videos_no_disponibles");
        view.showVideoErrorDialog(title, desc);
        // Detaching here too means a failed load does not leave the presenter attached.
        mainAds.detachVideoCallback(this);
    }

    @Override
    public void onUserVideoRewarded() {
        view.hideLoading();
        // Re-reads the user's ticket count and rebuilds the offers after the reward is granted.
        initialize();
    }
}
