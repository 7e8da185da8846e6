/*
 * Drives the normal-league banner: refreshState reads the next match from the LeaguesInfo
 * singleton and fills the view with the round text, the button label, the planet background and
 * the chosen opponent's shield, ordinal position and name. It then starts a one-second Timer. Each
 * tick runs on the Timer's own thread, reads the warming-up countdown and posts its view work
 * through mainThread, switching the button between its live and last-match states. When the
 * countdown reaches zero, the timer stops itself and posts UpdateDelayedLeagueInfo(60000) on the
 * EventBus. setView must come before initialize or refreshState, because every path writes to
 * view.
 */
package com.fennenex.view.leaguebanner.normalleague.presenter;

import android.graphics.Color;

import com.fennenex.busevents.leagues.UpdateDelayedLeagueInfo;
import com.fennenex.core.league.league.model.leaguedata.LeagueMatch;
import com.fennenex.core.league.league.model.leaguedata.MatchUser;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.executor.MainThread;
import com.fennenex.executor.MainThreadImpl;
import com.fennenex.tools.Functions;
import com.fennenex.tools.OrdinalNumbers;
import com.fennenex.view.leaguebanner.LeagueBannerNavigator;
import com.fennenex.view.leaguebanner.model.LeaguesInfo;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

public class NormalLeaguePresenterImpl implements NormalLeaguePresenter {

    private NormalLeagueView view;
    private LeagueBannerNavigator navigator;
    /**
     * A new Timer is created on every refreshState; cancelTimer stops it but leaves the cancelled
     * instance in this field.
     */
    private Timer timer;
    /**
     * The last live state a tick saw, so the button animation and label change only on a
     * transition; it is read and written only inside runnables posted to mainThread.
     */
    private boolean isLiveMode;
    private MainThread mainThread = new MainThreadImpl();

    @Override
    public void setView(NormalLeagueView view) {
        this.view = view;
    }

    @Override
    public void initialize(LeagueBannerNavigator navigator) {
        this.navigator = navigator;

        refreshState();
    }

    @Override
    public void refreshState() {
        loadTexts();
        loadResources();

        LeagueMatch match = LeaguesInfo.getInstance().getNextMatch();
        // Whichever side is picked, that user fills the view's away slots.
        final MatchUser contrarian;
        if(LeaguesInfo.getInstance().isLocalUser()){
            contrarian = match.getAwayUser();
        }else{
            contrarian = match.getHomeUser();
        }

        int userId = contrarian.getId();
        int teamId =  contrarian.getFranchiseId();
        String userName = contrarian.getName();

        int position = LeaguesInfo.getInstance().getPlayerPosition(userId);
        view.setAwayShieldImage(Config.cdn.getUrl(Functions.getTeamImgName(teamId)));
        view.setAwayPositionText(OrdinalNumbers.getInstance().format(position));
        view.setAwayPlayerName(userName);


        // Cancelling first keeps repeated refreshState calls from leaving two timers ticking; the
        // animation is stopped so that only a tick can restart it.
        cancelTimer();
        view.stopLeagueBottonAnimation();

        timer = new Timer();
        // With delay 0 and period 1000 ms, the first tick runs at once and then every second on
        // the Timer thread, which is why each view call from a tick is posted.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Without league data there is nothing to count down, so the timer stops for good
                // until refreshState is called again. The ticks and the work they post read the league
                // data they checked: a restart (logout, deleted account) may clear it meanwhile.
                final LeaguesInfo leaguesInfo = LeaguesInfo.getInstance();
                if (!leaguesInfo.hasLeagueInfo()) {
                    cancelTimer();
                    return;
                }
                final int countdown = leaguesInfo.getWarmingUpCountdown();

                // Zero or below ends the countdown: the last post settles the live state, and
                // cancelling from inside run lets this tick finish with no further ticks.
                if(countdown <=0){
                    mainThread.post(()->{
                        if(leaguesInfo.isPreMatch() || leaguesInfo.isPrimeTime()){
                            // liga en directo
                            view.setLeagueButtonText(Lang.get("liga", "en_directo"));
                            view.startLeagueBottonAnimation();
                            isLiveMode = true;
                        }else{
                            isLiveMode = false;
                        }
                    });
                    cancelTimer();
                    EventBus.getDefault().post(new UpdateDelayedLeagueInfo(60000));
                }else {
                    if(mainThread != null){
                        mainThread.post(()->{
                            String text = String.format("%s %s" , Lang.get("liga", "se_juega_en") , Functions.getFormattedTextFromSecs(countdown));
                            view.setTimerText(text);

                            // Only transitions touch the view: ticks that see live as false, true,
                            // true start the animation once, on the second tick.
                            if(leaguesInfo.isPreMatch() || leaguesInfo.isPrimeTime()){
                                if(!isLiveMode){
                                    view.setLeagueButtonText(Lang.get("liga", "en_directo"));
                                    view.startLeagueBottonAnimation();
                                }
                                isLiveMode = true;
                            }else{
                                if(isLiveMode){
                                    view.stopLeagueBottonAnimation();
                                    view.setLeagueButtonText(Lang.get("league", "last_match"));
                                }
                                isLiveMode = false;
                            }
                        });
                    }
                }
            }
        }, 0, 1000);



    }

    /*********************************/
    /*          PRIVATE              */
    /*********************************/

    private void loadResources() {
        // White is set first and is at once replaced by the planet colour.
        view.loadBackgroundColor(Color.WHITE);
        loadPlanetColor();
    }

    private void loadTexts() {
        int nextRound = LeaguesInfo.getInstance().getNextRound();
        // String.replace swaps every "$$$", so round 7 turns each placeholder into "7".
        String text = Lang.get("liga", "next_match_round").replace("$$$", nextRound+"");
        view.setNextMatchText(text);
        if (LeaguesInfo.getInstance().isPreMatch() || LeaguesInfo.getInstance().isPrimeTime()) {
            view.setLeagueButtonText(Lang.get("liga", "en_directo"));
        }else{
            view.setLeagueButtonText(Lang.get("league", "last_match"));
        }
    }


    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        view.stopLeagueBottonAnimation();
        cancelTimer();
    }

    @Override
    public void onLeagueButtonClick() {
        // Clicks that arrive before initialize supplies a navigator are ignored.
        if (navigator == null) {
            return;
        }
        navigator.launchLeague();
    }

    public void loadPlanetColor()
    {
        // The colour comes from the current user's planet id through Config.planetsManager; the
        // method is public, so it can recolour the banner without a full refresh.
        int planetColor = Config.planetsManager.getPlanet(UserManager.getInstance().getUser().getPlanetId()).getColor();
        view.loadBackgroundColor(planetColor);
    }
}
