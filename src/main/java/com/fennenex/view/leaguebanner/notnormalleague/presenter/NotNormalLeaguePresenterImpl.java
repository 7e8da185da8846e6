/*
 * Drives the not-normal-league banner: initialize sets the static texts and the planet background,
 * then startTimer picks one of two modes from LeaguesInfo.getCountdown. A positive countdown shows
 * the remaining time and ticks every second until the value goes negative, then shows the
 * coming-soon text and posts UpdateDelayedLeagueInfo(60000). Otherwise the coming-soon text is
 * shown, and a single check 60 s later posts UpdateDelayedLeagueInfo(0) when league info exists.
 * Tasks run on the Timer thread and reach the view through mainThread. setView must come before
 * initialize.
 */
package com.fennenex.view.leaguebanner.notnormalleague.presenter;

import com.fennenex.busevents.leagues.UpdateDelayedLeagueInfo;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.executor.MainThread;
import com.fennenex.executor.MainThreadImpl;
import com.fennenex.tools.Functions;
import com.fennenex.view.leaguebanner.LeagueBannerNavigator;
import com.fennenex.view.leaguebanner.model.LeaguesInfo;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

public class NotNormalLeaguePresenterImpl implements NotNormalLeaguePresenter {

    private NotNormalLeagueView view;
    private LeagueBannerNavigator navigator;
    private Timer timer;
    private MainThread mainThread = new MainThreadImpl();

    public NotNormalLeaguePresenterImpl() {
        // The Timer is created up front and replaced on every cancel, so timer is never null after
        // construction and always accepts a schedule.
        timer = new Timer();
    }

    @Override
    public void setView(NotNormalLeagueView view) {
        this.view = view;
    }

    @Override
    public void initialize(LeagueBannerNavigator navigator) {
        this.navigator = navigator;
        loadTexts();
        loadResources();
        startTimer();
    }

    /*********************************/
    /*         RESOURCES             */
    /*********************************/

    private void loadResources(){
        loadPlanetColor();
    }

    private void loadPlanetColor() {
        int planetColor = Config.planetsManager.getPlanet(UserManager.getInstance().getUser().getPlanetId()).getColor();
        view.loadBackgroundColor(planetColor);
    }


    /*********************************/
    /*         TEXTS                 */
    /*********************************/

    private void loadTexts(){
        view.setNextLeagueText(Lang.get("liga", "siguiente_liga"));
        view.setLeagueButtonText(Lang.get("seccion", "liga"));
    }

    /*********************************/
    /*         TIMER                 */
    /*********************************/

    private void startTimer(){
        // Cancelling first swaps in a fresh Timer, so calling initialize again never stacks tasks.
        cancelTimer();
        final int countdown = LeaguesInfo.getInstance().getCountdown();
        if(countdown > 0){
            view.setComingSoonText(Functions.getFormattedTextFromSecs(countdown));
            timer.schedule(obtainTimerTaskWithSeconds(), 0, 1000);
        }else{
            view.setComingSoonText(Lang.get("liga", "proximamente"));
            // The period is 1000 ms, but the task cancels the timer on its first run, so it fires
            // once, 60 s after scheduling.
            timer.schedule(obtainTimerTaskWithoutSeconds(), 60000, 1000);
        }
    }

    private TimerTask obtainTimerTaskWithoutSeconds(){
        return new TimerTask() {
            @Override
            public void run() {
                cancelTimer();
                if(LeaguesInfo.getInstance().hasLeagueInfo()) EventBus.getDefault().post(new UpdateDelayedLeagueInfo(0));
            }
        };
    }

    private TimerTask obtainTimerTaskWithSeconds(){
        return new TimerTask() {
            @Override
            public void run() {
                // Ticks without league info are skipped, but the timer keeps running.
                if (!LeaguesInfo.getInstance().hasLeagueInfo()) {
                    return;
                }
                final int countdown = LeaguesInfo.getInstance().getCountdown();
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        view.setComingSoonText(Functions.getFormattedTextFromSecs(countdown >=0 ? countdown : 0));
                    }
                });

                // The test is strictly below zero: at 0 the view shows zero and ticking continues;
                // at -1 it shows zero again, then the coming-soon text replaces it.
                if(countdown < 0){
                    cancelTimer();
                    mainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            view.setComingSoonText(Lang.get("liga", "proximamente"));
                            EventBus.getDefault().post(new UpdateDelayedLeagueInfo(60000));
                        }
                    });
                }
            }
        };
    }

    private void cancelTimer(){
        if(timer != null){
            timer.cancel();
            // A cancelled java.util.Timer throws IllegalStateException on schedule, hence the
            // fresh instance.
            timer = new Timer();
        }
    }

    /*********************************/
    /*           EVENTS              */
    /*********************************/

    @Override
    public void onDestroyView() {
        cancelTimer();
    }

    @Override
    public void onLeagueButtonClick() {
        if(navigator == null) return;
        navigator.launchLeague();
    }


    @Override
    public void onPlanetUp() {
        // Only the background is recoloured; the texts and the timer are left as they are.
        loadPlanetColor();
    }
}
