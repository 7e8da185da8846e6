/*
 * Builds a TournamentPack from one pack JSON object, reading each field through a fresh Data
 * wrapper. The tasks object is parsed before the mission count because its count is the fallback
 * for that total.
 */
package com.fennenex.view.unlocktournaments.parser;

import com.fennenex.controllers.dailytasks.DailyTasks;
import com.fennenex.controllers.dailytasks.DailyTasksImpl;
import com.fennenex.data.Data;
import com.fennenex.view.unlocktournaments.model.TournamentPack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class TournamentPackParser {
	private JSONObject pack;

	public TournamentPackParser(JSONObject pack) {
		this.pack = pack;
	}

	public TournamentPack obtainTournamentPack() {
		TournamentPack tournamentPack = new TournamentPack();
		tournamentPack.setId(Data.getInstance(pack).getInt("id").toInt());
		tournamentPack.setRequestCost(Data.getInstance(pack).getInt("coste_peticion").toInt());
		tournamentPack.setAccessCost(Data.getInstance(pack).getInt("coste_acceso").toInt());

		DailyTasks tasks = DailyTasksImpl.newInstance(Data.getInstance(pack).getJSONObject("tournament_tasks").toJSONObject());
		tournamentPack.setTasks(tasks);
		// tasks.getCount() is passed as the fallback value when reading total_misiones.
		tournamentPack.setTasksNumber(Data.getInstance(pack).getInt("total_misiones", tasks.getCount()).toInt());

		String friendIds = Data.getInstance(pack).getString("amigos").toString();
		List<String> friendIdsList = new ArrayList<>();
		// Ids are split on commas without trimming. "12,34" gives two entries, "12," gives one
		// because split drops trailing empties, and an empty string leaves the list empty.
		if (friendIds.length() > 0) Collections.addAll(friendIdsList, friendIds.split(","));
		tournamentPack.setFriendsIdsList(friendIdsList);

		return tournamentPack;
	}
}
