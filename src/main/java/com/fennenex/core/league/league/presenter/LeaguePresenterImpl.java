/*
 * Drives the league screen. initialize either refreshes league info through UpdateLeagueInfoImpl
 * or, when the cached LeaguesInfo is usable, fills the view from it. Filling the view sets button
 * states, texts and the planet image, refreshes the banner, starts an async tactics load and may
 * start the live or pre-match flow. Async results come back through the implemented callbacks,
 * which hide the loading indicator and then update the tactic button, launch the live match with a
 * JSON parameter object, or close the screen. leagueTactics stays null until the first
 * onGetTacticsSuccess.
 */
package com.fennenex.core.league.league.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fennenex.busevents.usernotifications.UpdateUserNotifications;
import com.fennenex.core.league.league.database.LeagueTacticsCache;
import com.fennenex.core.league.league.interactor.GetTactics;
import com.fennenex.core.league.league.interactor.GetTacticsImpl;
import com.fennenex.core.league.league.model.LeagueTactics;
import com.fennenex.core.league.league.model.Threshold;
import com.fennenex.core.league.league.model.leaguedata.LeagueMatch;
import com.fennenex.core.league.league.model.leaguedata.MatchUser;
import com.fennenex.core.league.leagueround.interactor.GetLastMatch;
import com.fennenex.core.league.leagueround.interactor.GetLastMatchImpl;
import com.fennenex.core.livematch.interactor.GetPreMatch;
import com.fennenex.core.livematch.interactor.GetPreMatchImpl;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.planets.planetimage.PlanetImageCacheSingleton;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.presenter.BaseView;
import com.fennenex.tools.OrdinalNumbers;
import com.fennenex.view.leaguebanner.interactor.UpdateLeagueInfo;
import com.fennenex.view.leaguebanner.interactor.UpdateLeagueInfoImpl;
import com.fennenex.view.leaguebanner.model.LeaguesInfo;

import de.greenrobot.event.EventBus;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * The instance is the callback for all three interactors and for the league-info refresh, so every
 * async result returns here.
 */
public class LeaguePresenterImpl extends BasePresenterImpl implements LeaguePresenter, GetTactics.Callback, GetLastMatch.Callback, GetPreMatch.Callback, UpdateLeagueInfo.UpdateLeagueInfoCallback {
    /**
     * The same object as the base view, cast in setView; it must be set before initialize or any
     * callback runs.
     */
    private LeagueView view;
    private LeagueTacticsCache leagueTacticsCache;
    private LeagueTactics leagueTactics;

    private GetTactics getTactics;
    private GetLastMatch getLastMatch;
    private GetPreMatch getPreMatch;

    /**
     * The three interactors are created once and reused for every request; the cache is handed to
     * GetTactics on each load.
     */
    public LeaguePresenterImpl(LeagueTacticsCache leagueTacticsCache) {
        this.leagueTacticsCache = leagueTacticsCache;

        this.getTactics = new GetTacticsImpl();
        this.getLastMatch = new GetLastMatchImpl();
        this.getPreMatch = new GetPreMatchImpl();
    }

    @Override
    public void setView(BaseView view) {
        super.setView(view);
        // Passing a view that doesn't implement LeagueView throws ClassCastException here.
        this.view = (LeagueView) view;
    }

    @Override
    public void initialize() {
       // A refresh happens only outside prime time and only when there is no league info or its
       // countdown has run out. In every other case, including all of prime time, the cached info
       // is shown at once. The refresh result arrives in onLeagueInfoRefreshed or onRefreshError.
       if (!LeaguesInfo.getInstance().isPrimeTime() && (!LeaguesInfo.getInstance().hasLeagueInfo() || LeaguesInfo.getInstance().getCountdown() <= 0)) {
            new UpdateLeagueInfoImpl().execute(this);
        } else {
            initializeLeagueView();
        }
    }

    /**
     * Buttons and texts are set first, then the banner, then the tactics load whose callback
     * decides the tactic button. The live match may launch while tactics are still loading.
     */
    private void initializeLeagueView() {
        loadResources();
        loadTexts();

        view.refreshLeagueBanner();

        loadTactics();
        launchLiveMatchIfNeeded();
    }

    private void launchLiveMatchIfNeeded() {
        boolean userTakingPart = LeaguesInfo.getInstance().isUserTakingPart();
        boolean isLive = LeaguesInfo.getInstance().isLive();
        boolean isFinished = LeaguesInfo.getInstance().isFinished();
        // Reduces to: taking part and either live or not finished. For example, taking part, not
        // live and finished gives false.
        boolean mustLaunchMatch = userTakingPart && (!isLive && !isFinished || isLive);

        if (mustLaunchMatch) {
            // Even when the match state qualifies, the launch happens only in prime time or the
            // pre-match window.
            if (LeaguesInfo.getInstance().isPrimeTime() || LeaguesInfo.getInstance().isPreMatch()) {
                onLaunchLeagueButtonClick();
            }
        }
    }

    /**
     * The loading indicator shown here is hidden in onGetTacticsSuccess.
     */
    private void loadTactics() {
        view.showLoading();
        getTactics.execute(leagueTacticsCache, this);
    }

    private void loadResources() {
        view.hideYourPlayersWaitInstructionsLabel();

        if (hasToHideSpyButton()) {
            view.disableSpyButton();
        } else {
            view.enableSpyButton();
        }

        // Always disabled at this point; only onGetTacticsSuccess can enable it, once the
        // threshold is known.
        view.disableTacticButton();

        if (LeaguesInfo.getInstance().hasRanking()) {
            view.enableRankingButton();
        } else {
            view.disableRankingButton();
        }

        if (LeaguesInfo.getInstance().hasRounds()) {
            view.enableMatchDayButton();
        } else {
            view.disableMatchDayButton();
        }

        // Turns the user's planet into an image name and then into an int key from the image
        // cache, which the view uses to show the picture.
        int planetId = UserManager.getInstance().getUser().getPlanetId();
        String planetImageName = Config.planetsManager
                .getPlanet(planetId)
                .getPlanetImage()
                .get();

        int key = PlanetImageCacheSingleton.getInstance().get(planetImageName);

        view.loadPlanetImage(key);
    }

    /**
     * The button is shown only while the countdown lies between the min and max seconds. With max
     * 1800 and min 300, a countdown of 1000 shows it, while 3600 (too early) or 100 (too late)
     * hide it. Without tactics or a threshold it stays hidden.
     */
    private boolean hasToHideTacticButton() {
        boolean hasToHideTacticButton = true;

        if (leagueTactics != null && leagueTactics.getThreshold() != null) {
            Threshold threshold = leagueTactics.getThreshold();
            int countdown = LeaguesInfo.getInstance().getCountdown();

            Calendar leagueMatchDateCalendar = Calendar.getInstance();
            leagueMatchDateCalendar.add(Calendar.SECOND, countdown);

            long calendarNowTimeInMillis = System.currentTimeMillis();

            Calendar maxThresholdCalendar = Calendar.getInstance();
            maxThresholdCalendar.setTime(leagueMatchDateCalendar.getTime());
            maxThresholdCalendar.add(Calendar.SECOND, -threshold.getMaxSecondsToChangeTactic());

            Calendar minThresholdCalendar = Calendar.getInstance();
            minThresholdCalendar.setTime(leagueMatchDateCalendar.getTime());
            minThresholdCalendar.add(Calendar.SECOND, -threshold.getMinSecondsToChangeTactic());

            hasToHideTacticButton = calendarNowTimeInMillis < maxThresholdCalendar.getTimeInMillis() ||
                    calendarNowTimeInMillis > minThresholdCalendar.getTimeInMillis();
        }

        return hasToHideTacticButton;
    }

    /**
     * Division reads as ordinal then label ("%s %s"), and position as label, colon, ordinal. Each
     * string comes from a Lang section and key pair.
     */
    private void loadTexts() {
        view.setSectionTitle(Lang.get("seccion", "liga"));

        String division = OrdinalNumbers.getInstance().format(LeaguesInfo.getInstance().getUserDivision());
        division = String.format("%s %s", division, Lang.get("liga", "division"));
        view.setDivisionText(division);

        String userPosition = OrdinalNumbers.getInstance().format(LeaguesInfo.getInstance().getUserPosition());
        userPosition = String.format("%s: %s", Lang.get("comun", "posicion"), userPosition);
        view.setPositionText(userPosition);

        view.setRewardsText(Lang.get("comun", "premios"));
        view.setRankingText(Lang.get("torneos", "clasificacion"));
        view.setMatchDayText(Lang.get("comun", "jornada"));
        view.setSpyText(Lang.get("comun", "espia"));
        view.setSpyYourOpponent(Lang.get("espia", "tu_oponente"));
        view.setTacticText(Lang.get("comun", "tactica"));
        view.setTacticToTheMatchText(Lang.get("tactica", "para_partido"));
        view.setTacticInstructionsText(Lang.get("tactica", "jugadores_instrucciones"));
    }

    @Override
    public void onRewardsButtonClick() {
        // The click is ignored when there are no awards.
        if (!LeaguesInfo.getInstance().hasAwards()) return;

        view.launchRewards();
    }

    @Override
    public void onRankingButtonClick() {
        view.launchRanking();
    }

    @Override
    public void onSpyButtonClick() {
        // The opponent is whichever side isn't the current user: if the user is home, the away
        // user is spied, otherwise the home user. A next match must be available.
        LeagueMatch match = LeaguesInfo.getInstance().getNextMatch();
        MatchUser matchUser;

        if (match.getHomeUser().getId() == UserManager.getInstance().getUser().getId()) {
            matchUser = match.getAwayUser();
        } else {
            matchUser = match.getHomeUser();
        }

        view.launchSpy(matchUser.getId());
    }

    @Override
    public void onTacticButtonClick() {
        view.launchTactic(leagueTactics);
    }

    @Override
    public void onMatchDayButtonClick() {
        view.launchMatchDay();
    }

    /**
     * Hidden when the user isn't in a live or unfinished league, or when the countdown is zero or
     * below; the match-state test is the same one used in launchLiveMatchIfNeeded.
     */
    private boolean hasToHideSpyButton() {
        boolean userTakingPart = LeaguesInfo.getInstance().isUserTakingPart();
        boolean isLive = LeaguesInfo.getInstance().isLive();
        boolean isFinished = LeaguesInfo.getInstance().isFinished();
        boolean isUserTakingPartAndIsLiveOrIsNotLiveAndIsNotFinished = userTakingPart && (!isLive && !isFinished || isLive);

        return !isUserTakingPartAndIsLiveOrIsNotLiveAndIsNotFinished || LeaguesInfo.getInstance().getCountdown() <= 0;
    }

    @Override
    public void onLeagueUpdated() {
        // Runs the whole refresh-or-show decision again.
        initialize();
    }

    @Override
    public void onGetTacticsSuccess(LeagueTactics leagueTactics) {
        view.hideLoading();
        this.leagueTactics = leagueTactics;

        // Once a tactic is chosen, the two league notifications are cancelled and the wait
        // instructions hidden.
        if (leagueTactics.hasSelectedTactic()) {
            cancelNotifications();

            view.hideYourPlayersWaitInstructionsLabel();
        } else {
            view.showYourPlayersWaitInstructionsLabel();
        }

        if (hasToHideTacticButton()) {
            view.disableTacticButton();
        } else {
            view.enableTacticButton();
        }
    }

    /**
     * Posts two cancel events on the default EventBus with ids formed as number, '#', user id
     * (11#42 and 12#42 for user 42). It then stores has_user_selected_tactic as true in the
     * default SharedPreferences; apply writes in the background.
     */
    private void cancelNotifications() {
        String leagueNotificationId = String.format("%s#%s", 11, UserManager.getInstance().getUser().getId());
        UpdateUserNotifications updateUserNotifications = new UpdateUserNotifications(leagueNotificationId, null, "");
        updateUserNotifications.setHasToCancel(true);
        EventBus.getDefault().post(updateUserNotifications);

        String champions = String.format("%s#%s", 12, UserManager.getInstance().getUser().getId());
        UpdateUserNotifications championsUserNotification = new UpdateUserNotifications(champions, null, "");
        championsUserNotification.setHasToCancel(true);
        EventBus.getDefault().post(championsUserNotification);

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(view.getCustomContext()).edit();
        editor.putBoolean("has_user_selected_tactic", true);
        editor.apply();
    }

    @Override
    public void onTacticChanged(LeagueTactics leagueTactics) {
        onGetTacticsSuccess(leagueTactics);
    }

    @Override
    public void onLaunchLeagueButtonClick() {
        // With live matches disabled in Config, the button just opens the match day screen.
        if (Config.config_league_live_match_enabled) {
            view.showLoading();

            // Pre-match data is fetched only outside prime time during the pre-match window, with
            // the result going to onGetPreMatchSuccess. Every other case fetches the last match of
            // the next round, with the result going to onGetLastMatchSuccess.
            if (!LeaguesInfo.getInstance().isPrimeTime() && LeaguesInfo.getInstance().isPreMatch()) {
                LeagueMatch leagueMatch = LeaguesInfo.getInstance().getNextMatch();
                Timber.i("Prematch: round -> '%s'", LeaguesInfo.getInstance().getNextRound());
                Timber.i("Prematch: '%s' vs '%s'", leagueMatch.getHomeUser().getName(), leagueMatch.getAwayUser().getName());
                Timber.i("Prematch: '%s' vs '%s'", leagueMatch.getHomeUser().getId(), leagueMatch.getAwayUser().getId());

                getPreMatch.execute(LeaguesInfo.getInstance().getNextRound(), leagueMatch, this);
            } else {
                int currentRound = LeaguesInfo.getInstance().getNextRound();
                getLastMatch.execute(currentRound, this);
            }
        } else {
            onMatchDayButtonClick();
        }
    }

    @Override
    public void onGetLastMatchSuccess(JSONObject jsonObject) {
        view.hideLoading();

        // optJSONObject returns null when "League" is missing or isn't an object.
        JSONObject parameters = jsonObject.optJSONObject("League");

        try {
            // Marks the match as already processed, unlike onGetPreMatchSuccess, which sets false
            // and also adds current_round.
            parameters.put("has_been_processed", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        view.launchLiveMatch(parameters);
    }

    @Override
    public void onGetPreMatchSuccess(JSONObject jsonObject, int currentRound) {
        view.hideLoading();

        JSONObject parameters = jsonObject.optJSONObject("League");

        // Adds the round number handed back by the interactor and marks the match as not yet
        // processed before launching.
        try {
            parameters.put("current_round", currentRound);
            parameters.put("has_been_processed", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        view.launchLiveMatch(parameters);
    }

    @Override
    public void onLeagueInfoRefreshed(JSONObject jsonObject) {
        view.hideLoading();

        // If the refresh still leaves no league info, the screen closes; otherwise the view is
        // filled as in initialize.
        if (!LeaguesInfo.getInstance().hasLeagueInfo()) {
            view.closeFragment();
        } else {
            initializeLeagueView();
        }
    }

    @Override
    public void onRefreshError() {
        // A failed refresh closes the screen.
        view.hideLoading();
        view.closeFragment();
    }

    @Override
    public Context getCustomContext() {
        return view.getCustomContext();
    }
}
