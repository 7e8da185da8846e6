/*
 * Declares the screens and dialogs the home presenter can open. Some take the JSON or message data
 * they show, and the buy dialog takes a Runnable to run once the purchase is collected.
 */
package com.fennenex.core.home.presenter;

import com.fennenex.core.shop.model.BuyMessage;
import com.fennenex.model.ftblink.FTBLink;

import org.json.JSONArray;
import org.json.JSONObject;

public interface HomeNavigator {
    void launchMatches();
    void launchTournaments();
    void launchSprints();
    void launchDailyTasks();
    void launchRanking();
    void launchDailyBonus(JSONObject data);
    void launchTapjoyAppLaunch();
    void launchPlanetInfoTutorial();
    void launchPlanetLevelUp();
    void launchNewspaper(JSONArray data);
    void showBuyDialog(BuyMessage message, Runnable onCollect);
    void launchPointsUpdate(JSONArray data);
    void launchLeagueMatchResult();
    void launchLeagueSeasonResult();

    void launchNewspaperSection(FTBLink ftbLink);
}
