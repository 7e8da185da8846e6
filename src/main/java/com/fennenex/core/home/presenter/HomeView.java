/*
 * Declares the calls a presenter uses to drive this screen's view. The presenter pushes text, show
 * and hide toggles and navigation through it, and reads back data the view holds, such as
 * first-load JSON, a saved promotion and a notification bundle. Because it extends BaseView, an
 * implementer must also meet that contract.
 */
package com.fennenex.core.home.presenter;

import android.os.Bundle;

import com.fennenex.busevents.usernotifications.OnDailyTasksUpdate;
import com.fennenex.model.promotions.Promotion;
import com.fennenex.presenter.BaseView;

import org.json.JSONObject;

public interface HomeView extends BaseView {
    void loadLoginError(JSONObject jsonObject);

    void setCurrentDailyTasksNumber(String total);

    void showPlayGamesIcon();

    void hidePlayGamesIcon();

    void setHasBeenSpiedText(String hasBeenSpiedLabel);

    void setSuperleagueCounterText(String text);

    void updateLeagueBanner();

    void setSuperleagueWaitingMode();

    void setSuperleagueLiveMode();

    void setTournamentText(String tournamentLabel);

    void showPlayTournamentButton();

    void hidePlayTournamentButton();

    void launchTutorialSequence();

    JSONObject getHomeFirstData();

    void setPlayMatchText(String playAMatchLabel);

    void showSprintsButton();

    void hideSprintsButton();

    void setSprintsText(String sprintsLabel);

    void removeDailyBonusLayer();

    void setRankingButtonPointsTitle(String rankingTitle);

    void setRankingButtonPointsSubtitle(String message);

    void hideLeagueButton();

    void showLeagueButton();

    void loadPromotion(Promotion promotion);

    /**
     * savePromotion and getSavedPromotion work as a pair: the view keeps a promotion so the
     * presenter can read it back on a later call.
     */
    void savePromotion(Promotion promotion);

    Promotion getSavedPromotion();

    void loadPlayerImage(String imageUrl);

    void hidePlayerImage();

    /**
     * Getter and setter for one flag that the view holds and the presenter reads and changes.
     */
    boolean hasToShowTapjoyAppLaunch();

    void setHasToShowTapjoyAppLaunch(boolean hasToShowTapjoyAppLaunch);

    Bundle getHomeNotification();

    boolean hasToShowPlanetInfoTutorial();

    void launchPromotionAction(Promotion promotion);

    void loadLeagueBannerPlanetColor();

    void hideSpiedLayer();

    void showSupportAlertDialog(String titleDialog, String messageDialog);

    void showSpiedLayer();

    void showSupportAlert();

    void hideSupportAlert();

    void showGenericNotification(String title, String message);

    /**
     * Declaring the event handler here lets whoever posts OnDailyTasksUpdate reach the
     * implementing class through this interface type.
     */
    void onEventMainThread(OnDailyTasksUpdate event);
}
