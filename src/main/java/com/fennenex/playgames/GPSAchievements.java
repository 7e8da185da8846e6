/*
 * Turns game progress into Google Play Games achievements, looking up each achievement id by key
 * in Config.config_gms_logros_map. Each sync method first gets the PlayGames singleton and returns
 * early when it is null or not signed in. Level syncs read the current user from UserManager and
 * unlock every threshold reached. Match, mission and signing syncs add one step per call, so they
 * must be called once per event. The tournament sync counts gold trophies in a server response and
 * reports only when the count exceeds the last one reported.
 */
package com.fennenex.playgames;

import com.fennenex.data.Config;
import com.fennenex.data.roster.Roster;
import com.fennenex.data.user.UserManager;
import com.fennenex.lib.playservices.PlayGames;

import org.json.JSONArray;
import org.json.JSONObject;

public class GPSAchievements {

	/**
	 * Highest gold count reported in this process; it starts at 0 and is lost on restart, so the
	 * first response after a restart that holds any golds is reported again.
	 */
	private static int lastTournamentGolds;
	
	public static void syncUserLevelAchievements() {
		PlayGames playGames = PlayGames.getInstance();
		
		if(playGames == null || !playGames.isSignedIn()) {
			return;
		}
		
		int userLevel = UserManager.getInstance().getUser().getLevel();
		
		// The checks are separate ifs, not else-if, so a level-20 user unlocks the 5, 10 and 20
		// achievements in one call; reached thresholds are sent again on every call.
		if(userLevel >= 5) {
			playGames.unlockAchievement(Config.config_gms_logros_map.get("config_gms_logros_nivel5"));
		}
		
		if(userLevel >= 10) {
			playGames.unlockAchievement(Config.config_gms_logros_map.get("config_gms_logros_nivel10"));
		}
		
		if(userLevel >= 20) {
			playGames.unlockAchievement(Config.config_gms_logros_map.get("config_gms_logros_nivel20"));
		}
		
		if(userLevel >= 50) {
			playGames.unlockAchievement(Config.config_gms_logros_map.get("config_gms_logros_nivel50"));
		}
		
		if(userLevel >= 75) {
			playGames.unlockAchievement(Config.config_gms_logros_map.get("config_gms_logros_nivel75"));
		}
	}
	
	public static void syncPlayerLevelAchievements() {
		PlayGames playGames = PlayGames.getInstance();
		
		if(playGames == null || !playGames.isSignedIn()) {
			return;
		}
		
		// Uses the level of the highest-level footballer in the roster, so one strong player is
		// enough to reach a tier.
		int maxPlayerLevel = UserManager.getInstance().getUser().getRoster().getMaxLevelFootballer().getLevel();
		
		if(maxPlayerLevel >= 5) {
			playGames.unlockAchievement(Config.config_gms_logros_map.get("config_gms_logros_jugadorn5"));
		}
		
		if(maxPlayerLevel >= 15) {
			playGames.unlockAchievement(Config.config_gms_logros_map.get("config_gms_logros_jugadorn15"));
		}
		
		if(maxPlayerLevel >= 30) {
			playGames.unlockAchievement(Config.config_gms_logros_map.get("config_gms_logros_jugadorn30"));
		}
		
		if(maxPlayerLevel >= 50) {
			playGames.unlockAchievement(Config.config_gms_logros_map.get("config_gms_logros_jugadorn50"));
		}
	}
	
	public static void syncMatchVictoryArchievements() {
		PlayGames playGames = PlayGames.getInstance();
		
		if(playGames == null || !playGames.isSignedIn()) {
			return;
		}
		
		// The same single step goes to every tier, so all four counters advance together on each
		// call.
		playGames.incrementAchievement(1, Config.config_gms_logros_map.get("config_gms_logros_partidos10"));
		playGames.incrementAchievement(1, Config.config_gms_logros_map.get("config_gms_logros_partidos100"));
		playGames.incrementAchievement(1, Config.config_gms_logros_map.get("config_gms_logros_partidos250"));
		playGames.incrementAchievement(1, Config.config_gms_logros_map.get("config_gms_logros_partidos500"));
	}
	
	public static void syncMissionAchievements() {
		PlayGames playGames = PlayGames.getInstance();
		
		if(playGames == null || !playGames.isSignedIn()) {
			return;
		}
		
		playGames.incrementAchievement(1, Config.config_gms_logros_map.get("config_gms_logros_tareas5"));
		playGames.incrementAchievement(1, Config.config_gms_logros_map.get("config_gms_logros_tareas25"));
		playGames.incrementAchievement(1, Config.config_gms_logros_map.get("config_gms_logros_tareas50"));
		playGames.incrementAchievement(1, Config.config_gms_logros_map.get("config_gms_logros_tareas100"));
	}
	
	public static void syncPlayersSignedAchievements() {
		PlayGames playGames = PlayGames.getInstance();
		
		if(playGames == null || !playGames.isSignedIn()) {
			return;
		}
		
		// Unlocked once the roster holds more than 15 footballers, per the helper below.
		if(thereIsAtLeastOnePlayerSigned()) {
			playGames.unlockAchievement(Config.config_gms_logros_map.get("config_gms_logros_fichajes1"));
		}
			
		playGames.incrementAchievement(1, Config.config_gms_logros_map.get("config_gms_logros_fichajes3"));
		playGames.incrementAchievement(1, Config.config_gms_logros_map.get("config_gms_logros_fichajes5"));
		playGames.incrementAchievement(1, Config.config_gms_logros_map.get("config_gms_logros_fichajes10"));
		
		// Full means the footballer count has reached the roster's maximum size.
		if(rosterIsFull()) {
			playGames.unlockAchievement(Config.config_gms_logros_map.get("config_gms_logros_fichajes_todos"));
		}
	}
	
	public static void syncTornamentGoldAchievements(JSONObject responseObject) {
		// The response is walked as mundos, then packs, then a comma-separated trofeos string in
		// each pack, and every entry equal to "1" counts as one gold.
		JSONArray mundosArray = responseObject.optJSONArray("mundos");
		
		if(mundosArray == null) {
			return;
		}
		
		int golds = 0;
		
		for(int i=0; i<mundosArray.length(); i++) {
			JSONObject mundoObject = mundosArray.optJSONObject(i);
			JSONArray packsArray = mundoObject.optJSONArray("packs");
			
			if(packsArray == null || packsArray.length() == 0) {
				continue;
			}
			
			for(int j=0; j<packsArray.length(); j++) {
				JSONObject packObject = packsArray.optJSONObject(j);
				// A trofeos value of "1,0,1" gives 2 golds; a missing key yields an empty string
				// and counts nothing.
				String[] trophiesInPackArray = packObject.optString("trofeos").split(",");
				
				if(trophiesInPackArray == null || trophiesInPackArray.length == 0) {
					continue;
				}
				
				for(String trophy : trophiesInPackArray) {
					if(trophy.equals("1")) {
						golds++;
					}
				}
			}
		}
		
		// Returning here when the count has not risen avoids resending the same steps on every
		// response.
		if(golds <= lastTournamentGolds) {
			return;
		}
		
		PlayGames playGames = PlayGames.getInstance();
		
		if(playGames == null || !playGames.isSignedIn()) {
			return;
		}
		
		// The count is stored only after the sign-in check, so golds found while signed out are
		// reported on a later response once the user signs in.
		lastTournamentGolds = golds;
		
		if(golds >= 1) {
			playGames.unlockAchievement(Config.config_gms_logros_map.get("config_gms_logros_torneosoro1"));
		}
		
		// The total is set as the steps done; Play Games keeps an achievement's higher step count.
		playGames.setAchievementSteps(lastTournamentGolds, Config.config_gms_logros_map.get("config_gms_logros_torneosoro5"));
		playGames.setAchievementSteps(lastTournamentGolds, Config.config_gms_logros_map.get("config_gms_logros_torneosoro15"));
		playGames.setAchievementSteps(lastTournamentGolds, Config.config_gms_logros_map.get("config_gms_logros_torneosoro25"));
	}

	private static boolean thereIsAtLeastOnePlayerSigned() {
		Roster roster = UserManager.getInstance().getUser().getRoster();
		// Counts above 15 are treated as meaning at least one signing has been made.
		return roster.getFootballersCount() > 15;
	}
	
	private static boolean rosterIsFull() {
		Roster playerRoster = UserManager.getInstance().getUser().getRoster();
		int currentRosterSize = playerRoster.getFootballersCount();
		int maxRosterSize = playerRoster.getMaxNumberOfFootballersInRoster();

		return currentRosterSize >= maxRosterSize;
	}
}
