/*
 * Fetches league data from the server on a worker thread. It schedules local user notifications
 * from the LeaguesInfo singleton, then hands the parsed LeagueData to the callback on the main
 * thread. run() forwards the raw response to updateData and reports server status errors. Only
 * when ErrorManager finds no error does it post the notifications and the success event. Any
 * exception along the way, including one thrown while building notifications, goes to
 * notifyOnConnectionError, and in that case no success callback follows.
 */
package com.fennenex.core.league.league.interactor;

import com.fennenex.busevents.leagues.OnUpdateLeagueInfo;
import com.fennenex.busevents.usernotifications.UpdateUserNotifications;
import com.fennenex.connect.Connect;
import com.fennenex.core.league.league.model.leaguedata.LeagueData;
import com.fennenex.core.league.league.model.leaguedata.LeagueEntity;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;
import com.fennenex.view.leaguebanner.model.LeaguesInfo;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.HashMap;

public class GetDataImpl extends InteractorImpl implements GetData {
    /**
     * Typed copy of the callback, used for onGetDataSuccess. The inherited field gets the same
     * object as the base Interactor.Callback.
     */
    private GetData.Callback callback;

    @Override
    public void execute(GetData.Callback callback) {
        super.callback = callback;
        this.callback = callback;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        HashMap<String, String> parameters = new HashMap<>();

        try {
            String jsonResponse = Connect.getInstance().execute("League/getData", parameters);
            updateData(jsonResponse);

            LeagueEntity leagueEntity = gson.fromJson(jsonResponse, LeagueEntity.class);
            notifyStatusServerError(leagueEntity);

            // Notifications are posted before the success callback. They read LeaguesInfo and
            // UserManager, not the parsed response.
            if (!ErrorManager.isError(leagueEntity)) {
                loadNotifcations();
                notifyOnGetDataSuccess(leagueEntity.getLeagueData());
            }
        } catch (Exception e) {
            notifyOnConnectionError(e.getMessage());
        }
    }

    private void loadNotifcations() {
        loadSetTacticNotification();
        loadTacticInNextSeasonNotification();
        loadNextSeasonNotification();
    }

    private void loadSetTacticNotification() {
        boolean isLeagueTakingPart = LeaguesInfo.getInstance().isUserTakingPart();
        boolean isLeagueLive = LeaguesInfo.getInstance().isLive();
        boolean isLeagueFinished = LeaguesInfo.getInstance().isFinished();

        // This reduces to takingPart && (live || !finished). A user who takes part in a finished
        // league that is not live gets nothing.
        if (!(isLeagueTakingPart && (!isLeagueLive && !isLeagueFinished || isLeagueLive))) {
            return;
        }

        int countDownSeconds = LeaguesInfo.getInstance().getNextSeasonCountdown();
        Calendar calendar = Calendar.getInstance();

        calendar.add(Calendar.SECOND, countDownSeconds);
        // The notification fires countdown plus six hours from now. For example, a countdown of
        // 3600 s gives now + 7 h.
        calendar.add(Calendar.HOUR, 6);

        // The notification is skipped only when it would already be past, which means a countdown
        // below −21600 seconds.
        if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
            return;
        }

        final String textNotification = Lang.get("league", "next_season_2hour_tactic");
        // The id is "10#" plus the user id. loadTacticInNextSeasonNotification builds the same id
        // and posts after this method.
        final String idNotification = String.format("%s#%s", 10, UserManager.getInstance().getUser().getId());
        final UpdateUserNotifications updateUserNotifications = new UpdateUserNotifications(idNotification, calendar, textNotification);

        EventBus.getDefault().post(updateUserNotifications);
    }

    private void loadTacticInNextSeasonNotification() {
        boolean isLeagueTakingPart = LeaguesInfo.getInstance().isUserTakingPart();
        boolean isLeagueLive = LeaguesInfo.getInstance().isLive();
        boolean isLeagueFinished = LeaguesInfo.getInstance().isFinished();

        // Same gate as in loadSetTacticNotification: takes part, and either live or not finished.
        if (!(isLeagueTakingPart && (!isLeagueLive && !isLeagueFinished || isLeagueLive))) {
            return;
        }

        int countDownSeconds = LeaguesInfo.getInstance().getNextSeasonCountdown();
        Calendar calendar = Calendar.getInstance();

        calendar.add(Calendar.SECOND, countDownSeconds);
        calendar.add(Calendar.HOUR, 6);

        if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
            return;
        }

        // The text key alternates by season parity. For example, season id "15" gives
        // next_season_2hour_1. A non-numeric id throws here, and run() reports it as a connection
        // error.
        String fixedTextTactic = String.format("next_season_2hour_%s", Integer.parseInt(LeaguesInfo.getInstance().getSeasonId()) % 2);
        final String textNotification = Lang.get("league", fixedTextTactic);
        final String idNotification = String.format("%s#%s", 10, UserManager.getInstance().getUser().getId());
        final UpdateUserNotifications updateUserNotifications = new UpdateUserNotifications(idNotification, calendar, textNotification);

        EventBus.getDefault().post(updateUserNotifications);
    }

    private void loadNextSeasonNotification() {
        int countDownSeconds = LeaguesInfo.getInstance().getNextSeasonCountdown();
        Calendar calendar = Calendar.getInstance();

        calendar.add(Calendar.SECOND, countDownSeconds);
        // The time is countdown + 7 h 50 min. For example, a countdown of 0 gives now + 470
        // minutes.
        calendar.add(Calendar.HOUR, 7);
        calendar.add(Calendar.MINUTE, 50);

        if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
            return;
        }

        // The "liga" category is used as it stands. This notification has no taking-part or live
        // check.
        final String textNotification = Lang.get("liga", "next_season");
        final String idNotification = String.format("%s#%s", 9, UserManager.getInstance().getUser().getId());
        final UpdateUserNotifications updateUserNotifications = new UpdateUserNotifications(idNotification, calendar, textNotification);

        EventBus.getDefault().post(updateUserNotifications);
    }

    private void notifyOnGetDataSuccess(final LeagueData leagueData) {
        final EventBus eventBus = EventBus.getDefault();

        // This event is posted on the worker thread before the callback is queued to the main
        // thread.
        eventBus.post(new OnUpdateLeagueInfo());

        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onGetDataSuccess(leagueData);
            }
        });
    }
}
