/*
 * Fetches league data from the "League/getData" endpoint on the executor thread. It refreshes the
 * shared LeaguesInfo singleton, then schedules local user notifications computed from that state,
 * and reports the outcome to the callback on the main thread. execute() stores the callback before
 * starting the work, because run() and the tactic notification read it. Each notification gets an
 * id of the form "<n>#<userId>", with a different n per kind, and is posted as an
 * UpdateUserNotifications event.
 */
package com.fennenex.view.leaguebanner.interactor;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fennenex.busevents.leagues.OnUpdateLeagueInfo;
import com.fennenex.busevents.usernotifications.UpdateUserNotifications;
import com.fennenex.connect.Connect;
import com.fennenex.core.league.league.model.leaguedata.LeagueEntity;
import com.fennenex.core.league.league.model.leaguedata.LeagueMatch;
import com.fennenex.core.league.league.model.leaguedata.UserRank;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;
import com.fennenex.tools.Functions;
import com.fennenex.view.leaguebanner.model.LeaguesInfo;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateLeagueInfoImpl extends InteractorImpl implements UpdateLeagueInfo 
{
	private UpdateLeagueInfoCallback callback;
	
	@Override
	public void run() 
	{
		Map<String, String> params = new HashMap<String, String>();
		String jLeagueInfoStr;
		try
		{
			// Any exception thrown in this block that is not a JSONException reaches the outer
			// catch and is reported as a connection error. That includes exceptions from Gson
			// parsing and from notification loading.
			jLeagueInfoStr = Connect.getInstance().execute("League/getData", params);
			
			updateData(jLeagueInfoStr);
			
			try
			{
				JSONObject jLeagueInfo = new JSONObject(jLeagueInfoStr);
				
				if (ErrorManager.isError(jLeagueInfo))
					notifyOnRefreshError();
				else
				{
					LeagueEntity leagueEntity = gson.fromJson(jLeagueInfoStr, LeagueEntity.class);
					// LeaguesInfo must be refreshed before loadNotifcations(), because each
					// notification reads its countdowns, rounds and ranking.
					LeaguesInfo.getInstance().refreshInfo(leagueEntity.getLeagueData());
					loadNotifcations();
					notifyOnLeagueInfoRefreshed(jLeagueInfo);
				}
			}
			catch(JSONException e) 
			{
				e.printStackTrace();
				notifyOnRefreshError();
			}
		}
		catch (Exception e) 
		{
			notifyOnConnectionError(e.getMessage());
		}
	}
	
	private void loadNotifcations() 
	{
		loadSetTacticNotification();
		loadTacticInNextSeasonNotification();
		loadNextSeasonNotification();
		loadNextRoundNotification();
	}
	
	private void loadNextRoundNotification()
	{
		// Reduces to taking part and (live or not finished), so a finished, non-live league
		// schedules nothing.
		boolean isPlaying = 	LeaguesInfo.getInstance().isUserTakingPart() 	&&
								(!LeaguesInfo.getInstance().isLive() && !LeaguesInfo.getInstance().isFinished() ||
								LeaguesInfo.getInstance().isLive());

		if (!isPlaying)
			return;
		
		int countDown = LeaguesInfo.getInstance().getCountdown();
		
		// The reminder is due push seconds before the round, so a countdown that is not longer
		// than that lead has no time left. For example, countdown 3600 and push 600 give a
		// reminder at now + 3000 s.
		if (countDown == 0 || countDown <= Config.config_ligas_jornada_tiempo_push)
			return;
		
		boolean isDecisive = LeaguesInfo.getInstance().getNextRound() >= Config.config_ligas_jornada_partido_decisivo;
		LeagueMatch nextMatch = LeaguesInfo.getInstance().getNextMatch();
		
		Calendar nextRoundCalendar = Calendar.getInstance();
		nextRoundCalendar.setTimeInMillis(System.currentTimeMillis());
		nextRoundCalendar.add(Calendar.SECOND, countDown);
		
		nextRoundCalendar.add(Calendar.SECOND, -Config.config_ligas_jornada_tiempo_push);
		
		// Guards against the reminder time having already passed by the time it is computed.
		if (nextRoundCalendar.getTimeInMillis() < System.currentTimeMillis())
			return;
		
		List<UserRank> classification = LeaguesInfo.getInstance().getRanking();
		int homePosition = -1;
		int awayPosition = -1;
		boolean adjacent = false;
		
		// The round is decisive only if both players sit next to each other in the ranking
		for (int i = 0; i < classification.size(); i++)
		{
			UserRank userRank = classification.get(i);
			
			if (userRank.getId() == nextMatch.getHomeUser().getId())
				homePosition = i;
			else if (userRank.getId() == nextMatch.getAwayUser().getId())
				awayPosition = i;
			
			// Stops at the first index where both players have been found. If either player is
			// missing from the ranking, adjacent stays false and the plain text is used.
			if (homePosition >= 0 && awayPosition >= 0)
			{
				if (Math.abs(homePosition - awayPosition) == 1)
					adjacent = true;
				
				break;
			}
		}
		
		// The inserted name is the away user's when isLocalUser() is true, and the home user's
		// otherwise.
		String homeTeamName = LeaguesInfo.getInstance().isLocalUser() ? nextMatch.getAwayUser().getName() : nextMatch.getHomeUser().getName();
		String text = Functions.replaceText(Lang.get("notif_push", isDecisive && adjacent ? "jornada_inminente_decisiva" : "jornada_inminente"), homeTeamName);
		
		// Kind 4 identifies the next-round reminder; for user 77 this gives "4#77".
		String itemId = String.format("%s#%s", 4, UserManager.getInstance().getUser().getId());
		UpdateUserNotifications updateUserNotifications = new UpdateUserNotifications(itemId, nextRoundCalendar, text);
		EventBus.getDefault().post(updateUserNotifications);
	}

	private void loadSetTacticNotification()
	{
		boolean isPlaying = LeaguesInfo.getInstance().isUserTakingPart()
							&& (!LeaguesInfo.getInstance().isLive() && !LeaguesInfo.getInstance().isFinished() ||
							 	LeaguesInfo.getInstance().isLive());
		if (!isPlaying)
			return;
		
		int nextRound = LeaguesInfo.getInstance().getNextRound();
		
		// Only rounds 1 and 2 get a tactic reminder, and none is sent once the preference records
		// that a tactic was chosen.
		if (nextRound <= 0 || nextRound > 2)
			return;
		
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(callback.getCustomContext());
		
		if (pref.getBoolean("has_user_selected_tactic", false))
			return;
		
		LeagueMatch nextMatch = LeaguesInfo.getInstance().getNextMatch();

		Calendar notificationCal = Calendar.getInstance();
		// The match timestamp is in seconds, so it is scaled to milliseconds.
		notificationCal.setTimeInMillis(nextMatch.getTimestamp() * 1000L);
		// For a match at 20:00 this gives 18:00. If that time is already past, neither reminder is
		// posted.
		notificationCal.add(Calendar.HOUR, -2);
		
		if (notificationCal.getTimeInMillis() < System.currentTimeMillis())
			return;
		
		String text = Lang.get("league", "next_season_2hour_tactic");

		String itemId = String.format("%s#%s", 11, UserManager.getInstance().getUser().getId());
		UpdateUserNotifications updateUserNotifications = new UpdateUserNotifications(itemId, notificationCal, text);
		EventBus.getDefault().post(updateUserNotifications);
		
		// The second reminder, kind 12, falls at 18:00 the next day, 22 hours after the match
		// time.
		notificationCal.add(Calendar.HOUR, 24);
		itemId = String.format("%s#%s", 12, UserManager.getInstance().getUser().getId());
		updateUserNotifications = new UpdateUserNotifications(itemId, notificationCal, text);
		EventBus.getDefault().post(updateUserNotifications);
	}
	
	private void loadTacticInNextSeasonNotification()
	{
		int countDown = LeaguesInfo.getInstance().getNextSeasonCountdown();
		
		Calendar notificationCal = Calendar.getInstance();
		notificationCal.add(Calendar.SECOND, countDown);
		// Scheduled 6 hours after the next season starts; a countdown more negative than that,
		// such as -7 h, lands in the past and is skipped.
		notificationCal.add(Calendar.HOUR, 6);
		
		if (notificationCal.getTimeInMillis() < System.currentTimeMillis())
			return;
		
		String seasonId = LeaguesInfo.getInstance().getSeasonId();
		// The parity of the numeric season id picks the text key, "next_season_2hour_0" or
		// "next_season_2hour_1"; a non-numeric id throws and is reported as a connection error.
		int leaguePos = Integer.parseInt(seasonId) % 2;
		String text = Lang.get("league", String.format("next_season_2hour_%s", leaguePos));

		String itemId = String.format("%s#%s", 10, UserManager.getInstance().getUser().getId());
		UpdateUserNotifications updateUserNotifications = new UpdateUserNotifications(itemId, notificationCal, text);
		EventBus.getDefault().post(updateUserNotifications);
	}
	
	private void loadNextSeasonNotification()
	{
		int countDown = LeaguesInfo.getInstance().getNextSeasonCountdown();
		
		Calendar notificationCal = Calendar.getInstance();
		notificationCal.add(Calendar.SECOND, countDown);
		// Placed 7 h 50 min after the season start, later than the kind 10 reminder at 6 h.
		notificationCal.add(Calendar.HOUR, 7);
		notificationCal.add(Calendar.MINUTE, 50);
		
		if (notificationCal.getTimeInMillis() < System.currentTimeMillis())
			return;
		
		String text = Lang.get("liga", "next_season");

		String itemId = String.format("%s#%s", 9, UserManager.getInstance().getUser().getId());
		UpdateUserNotifications updateUserNotifications = new UpdateUserNotifications(itemId, notificationCal, text);
		EventBus.getDefault().post(updateUserNotifications);
	}
	
	private void notifyOnRefreshError()
	{
		// Callbacks always run on the main thread, because the callback may touch views.
		mainThread.post(new Runnable() {
			@Override
			public void run() 
			{
				callback.onRefreshError();
			}
		});
	}
	
	private void notifyOnLeagueInfoRefreshed(final JSONObject jLeagueInfo)
	{
		// The bus event is posted from the worker thread before the callback is queued.
		EventBus.getDefault().post(new OnUpdateLeagueInfo());
		mainThread.post(new Runnable() {
			@Override
			public void run() 
			{
				callback.onLeagueInfoRefreshed(jLeagueInfo);				
			}
		});
	}
	
	@Override
	public void execute(UpdateLeagueInfoCallback callback) 
	{
		// Must be assigned before the executor starts run().
		this.callback = callback;
		threadExecutor.run(this);
	}
}
