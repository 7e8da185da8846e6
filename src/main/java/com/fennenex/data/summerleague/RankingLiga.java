/*
 * Carries one standing between three forms: a server JSON object, a database row read through a
 * Cursor, and ContentValues for writing that row. Both constructors read the same ten fields, and
 * toContentValue emits all ten, so a row stored and read back returns equal values.
 */
package com.fennenex.data.summerleague;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

/**
 * One franchise row of the league ranking. It can be built from JSON or from a row of the ranking
 * tables, and toContentValue writes it back; JSON keys and columns share their names.
 */
public class RankingLiga {
	/**
	 * These fields are package-private, so classes in this package can read or set them directly
	 * as well as through the getters.
	 */
	int id;
	String name_long;
	int conference;
	int division;
	int played_games;
	int wins;
	int draws;
	int losses;
	int points;
	int goal_difference;

	public RankingLiga(JSONObject json) {
		// optInt and optString do not throw. A missing number becomes 0 and a missing name becomes
		// an empty string, so a partial object still builds a row.
		id = json.optInt("id");
		name_long = json.optString("name_long");
		conference = json.optInt("conference");
		division = json.optInt("division");
		played_games = json.optInt("played_games");
		wins = json.optInt("wins");
		draws = json.optInt("draws");
		losses = json.optInt("losses");
		points = json.optInt("points");
		goal_difference = json.optInt("goal_difference");
	}

	public RankingLiga(Cursor cursor) {
		// Every one of the ten columns must be part of the query, and the cursor must already sit
		// on a row before this constructor runs.
		id = cursor.getInt(cursor.getColumnIndex("id"));
		name_long = cursor.getString(cursor.getColumnIndex("name_long"));
		conference = cursor.getInt(cursor.getColumnIndex("conference"));
		division = cursor.getInt(cursor.getColumnIndex("division"));
		played_games = cursor.getInt(cursor.getColumnIndex("played_games"));
		wins = cursor.getInt(cursor.getColumnIndex("wins"));
		draws = cursor.getInt(cursor.getColumnIndex("draws"));
		losses = cursor.getInt(cursor.getColumnIndex("losses"));
		points = cursor.getInt(cursor.getColumnIndex("points"));
		goal_difference = cursor.getInt(cursor.getColumnIndex("goal_difference"));
	}

	public ContentValues toContentValue() {
		// The keys must match the table's column names exactly. A new field has to be added here
		// and in both constructors, or it is lost on a store-and-reload round trip.
		ContentValues values = new ContentValues();
		values.put("id", id);
		values.put("name_long", name_long);
		values.put("conference", conference);
		values.put("division", division);
		values.put("played_games", played_games);
		values.put("wins", wins);
		values.put("draws", draws);
		values.put("losses", losses);
		values.put("points", points);
		values.put("goal_difference", goal_difference);
		return values;
	}

	public int getId() {
		return id;
	}

	public String getName_long() {
		return name_long;
	}

	public int getConference() {
		return conference;
	}

	public int getDivision() {
		return division;
	}

	public int getPlayedGames() {
		return played_games;
	}

	public int getWins() {
		return wins;
	}

	public int getDraws() {
		return draws;
	}

	public int getLosses() {
		return losses;
	}

	public int getPoints() {
		return points;
	}

	public int getGoal_difference() {
		return goal_difference;
	}
}
