/*
 * Drives the collaborative booster card on the summer league home screen. initialize reads the
 * booster from Liga and fills in texts, franchise colors, helmet image and booster state. The
 * collaborativeBooster field is the presenter's working copy, and each successful contribution
 * replaces it. A coins tap runs ContributeToBooster; a video tap loads a rewarded video whose
 * onReward runs CollaborativeBoosterUserVideoReward. Both paths refuse while the booster is active
 * or when AdsCappingManager says no for SUMMER_BOOSTER. Both end by redrawing through
 * loadCollaborativeBooster. setView must come before initialize.
 */
package com.fennenex.core.franchisebattle.home.presenter;

import com.fennenex.ads.adscapping.AdsCappingManager;
import com.fennenex.ads.fmads.FMAds;
import com.fennenex.ads.fmads.VideoCallback;
import com.fennenex.ads.model.AdsManagerSingleton;
import com.fennenex.ads.model.VideoLocation;
import com.fennenex.commons.commonfragment.interactor.CollaborativeBoosterUserVideoReward;
import com.fennenex.commons.commonfragment.interactor.CollaborativeBoosterUserVideoRewardImpl;
import com.fennenex.core.franchisebattle.home.interactor.ContributeToBooster;
import com.fennenex.core.franchisebattle.home.interactor.ContributeToBoosterImpl;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.MetricData;
import com.fennenex.data.summerleague.CollaborativeBooster;
import com.fennenex.data.summerleague.CollaborativeBoosterEntity;
import com.fennenex.data.summerleague.Liga;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.presenter.BaseView;
import com.fennenex.tools.Functions;

public class SummerLeagueHomeFragmentPresenterImpl
    extends BasePresenterImpl
    implements
    SummerLeagueHomeFragmentPresenter,
    ContributeToBooster.Callback,
    VideoCallback,
    CollaborativeBoosterUserVideoReward.Callback {

    private SummerLeagueHomeFragmentView view;
    private CollaborativeBooster collaborativeBooster;
    private ContributeToBooster contributeToBooster = new ContributeToBoosterImpl();
    private FMAds mainAds;
    private VideoLocation videoLocation;
    private CollaborativeBoosterUserVideoReward userVideoReward;

    public SummerLeagueHomeFragmentPresenterImpl(FMAds mainAds) {
        this.mainAds = mainAds;
        userVideoReward = new CollaborativeBoosterUserVideoRewardImpl();
        // Every capping check and video load uses this fixed location.
        videoLocation = VideoLocation.SUMMER_BOOSTER;
    }

    @Override
    public void setView(BaseView view) {
        super.setView(view);
        this.view = (SummerLeagueHomeFragmentView) view;
    }

    @Override
    public void initialize() {
        // Must run before loadCollaborativeBooster, which dereferences this field.
        collaborativeBooster = Liga.getInstance().getCollaborativeBooster();
        loadTexts();
        loadResources();
        loadCollaborativeBooster();
    }

    private void loadResources() {
        int personalizedColor = Functions.getPersonalizedColor(UserManager.getInstance().getUser().getIdFranchiseTeamBattle());
        view.loadCollaborativeBoosterX2Color(personalizedColor);
        view.loadCollaborativeBoosterProgressBarColor(personalizedColor);

        // The franchise team id fills the file name, so id 3 yields helmet_franchise_3.png before
        // Config.cdn turns it into a URL.
        String helmetUrl = Config.cdn.getUrl(String.format("helmet_franchise_%s.png",
            UserManager.getInstance().getUser().getIdFranchiseTeamBattle()
        ));
        view.loadCollaborativeBoosterHelmetImage(helmetUrl);
    }

    private void loadTexts() {
        view.setCollaborativeBoosterTitle(Lang.get("franchise_battle", "points_booster"));
        view.setCollaborativeBoosterSubTitle(Lang.get("franchise_battle", "colaborate"));
        view.setCollaborativeBoosterVideoButtonText(
            Lang.get("video_reward", "ver_video")
        );
        view.setCollaborativeBoosterDescriptionText(Lang.get("franchise_battle", "booster_desc"));
    }

    private void loadCollaborativeBooster() {
        // Redraws on each call, so this method also serves as the refresh after a contribution.
        view.loadCollaborativeBoosterProgressBar(collaborativeBooster.getPointsPercent());

        // A reported increase triggers updateOldNewPointsPercent and a message with the
        // booster_update_toast text.
        if (collaborativeBooster.hasIncrementedPointsPercent()) {
            collaborativeBooster.updateOldNewPointsPercent();
            view.showNewCollaborationMessage(
                Lang.get("franchise_battle", "booster_update_toast")
            );
        }

        // The formatted cost and the comun/escudos text are joined by one space.
        view.setCollaborativeBoosterCoinsButtonText(
            String.format("%s %s",
                Functions.formatNumber(collaborativeBooster.getCoinsCost()),
                Lang.get("comun", "escudos")
            )
        );

        if (collaborativeBooster.isActive()) {
            view.showCollaborativeBoosterX2();
        } else {
            view.hideCollaborativeBoosterX2();
        }

        loadCollaborativeBoosterVisibility();

        // The video button follows the remote summer booster section flag alone; capping is
        // checked only on tap.
        if (AdsManagerSingleton.getInstance().getVideoRewards().getSections().getSummerBooster().isEnabled()) {
            view.showCollaborativeBoosterVideoButton();
        } else {
            view.hideCollaborativeBoosterVideoButton();
        }
    }

    private void loadCollaborativeBoosterVisibility() {
        int status = UserManager.getInstance()
            .getUser()
            .getSections()
            .getHome()
            .getFranchiseBattleButtonData()
            .getStatus();
        // Statuses 1 and 2 enable the card; 0 and any other value reach the disable branch, since
        // default shares it with case 0.
        switch (status) {
            case 1:
            case 2:
                view.enableCollaborativeBooster();
                break;

            default:
            case 0:
                view.disableCollaborativeBooster();
        }
    }

    @Override
    public void onCollaborativeBoosterCoinsButtonClick() {
        // The active booster is checked first, so its error wins over the capping error.
        if (collaborativeBooster.isActive()) {
            view.showCollaborativeBoosterError(
                "", Lang.get("franchise_battle", "booster_active_error")
            );
            return;
        }

        if (!isAbleToCollaborate()) {
            view.showCollaborativeBoosterError(
                "", Lang.get("error", "liga_booster_capping_reached")
            );
            return;
        }

        // Loading stays shown until onContributeToBoosterSuccess hides it.
        view.showLoading();
        contributeToBooster.execute(this);
    }

    private boolean isAbleToCollaborate() {
        // The same capping answer gates both the coins path and the video path.
        return AdsCappingManager.getInstance()
            .hasToShowVideo(videoLocation);
    }

    @Override
    public void onCollaborativeBoosterVideoButtonClick() {
        if (collaborativeBooster.isActive()) {
            view.showCollaborativeBoosterError(
                "", Lang.get("franchise_battle", "booster_active_error")
            );
            return;
        }

        // A disabled video section shows the same capping error as a reached cap.
        if (AdsManagerSingleton.getInstance().getVideoRewards().getSections().getSummerBooster().isEnabled()
            && isAbleToCollaborate()) {
            // The callback is attached before loading and detached again in onError and onReward.
            mainAds.attachVideoCallback(this);
            mainAds.loadVideo(videoLocation, this);
        } else {
            view.showCollaborativeBoosterError(
                "", Lang.get("error", "liga_booster_capping_reached")
            );
        }
    }

    @Override
    public void videoRewardToUser(VideoLocation videoLocation, int coins, String secure_token, MetricData adsMetricData) {
    }


    @Override
    public void onContributeToBoosterSuccess(CollaborativeBooster collaborativeBooster) {
        // ContributeToBoosterImpl has already stored this booster in Liga, so only the local copy
        // needs replacing.
        this.collaborativeBooster = collaborativeBooster;
        view.hideLoading();
        loadCollaborativeBooster();
    }

    @Override
    public void onVideoLoaded() {
        // Hides loading once the ad reports it is loaded.
        view.hideLoading();
    }

    @Override
    public void onError() {
        // Detaches before showing the unavailable-videos error, as onReward does before its
        // request.
        mainAds.detachVideoCallback(this);
        view.hideLoading();
        String title = Lang.get("alertas", "info");
        String message = Lang.get("shieldcash", "videos_no_disponibles");
        view.showCollaborativeBoosterError(title, message);
    }

    @Override
    public void onReward(VideoLocation videoLocation, String secure_token, MetricData metricData) {
        mainAds.detachVideoCallback(this);
        view.showLoading();
        // The reward request carries the booster's coin cost along with the video's secure token
        // and metrics.
        userVideoReward.execute(collaborativeBooster.getCoinsCost(), secure_token, metricData, this);
    }

    @Override
    public void onCollaborativeBoosterUserVideoRewarded(CollaborativeBoosterEntity entity) {
        // Unlike the coins path, this result is stored into Liga here, after the same
        // updateOldNewPointsPercent call that ContributeToBoosterImpl makes.
        collaborativeBooster = entity.getCollaborativeBooster();
        collaborativeBooster.updateOldNewPointsPercent();
        Liga.getInstance().setCollaborativeBooster(collaborativeBooster);

        view.hideLoading();
        loadCollaborativeBooster();
    }
}
