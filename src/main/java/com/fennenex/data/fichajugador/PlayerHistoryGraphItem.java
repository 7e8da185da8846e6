/*
 * Value object for one chart row: bar fill height and color, a total, match text and result, and
 * the match JSON that lets PlayerHistoryGraphAdapter forward taps on the row. A new item is never
 * the last row; setLastItem(true) turns it into the label row, whose bar values the adapter then
 * ignores.
 */
package com.fennenex.data.fichajugador;

import org.json.JSONObject;

/**
 * Class to represent de view for the graph of player historical
 */

public class PlayerHistoryGraphItem {
	/**
	 * Used as the bar fill height in pixels; the adapter truncates it to int, so 12.9 draws as 12.
	 */
	private float fillHeight;
	private int fillColor;
	private int total;
	private String matchTeams;
	private String matchResult;
	private boolean isLastItem;
	/**
	 * When null, the adapter does not pass taps on this row to its listener.
	 */
	private JSONObject matchJsonInfo;

	public PlayerHistoryGraphItem(float fillHeight, int fillColor, int total, String matchTeams, String matchResult, JSONObject mathJsonInfo){
		this.fillHeight = fillHeight;
		this.fillColor = fillColor;
		this.total = total;
		this.matchTeams = matchTeams;
		this.matchResult = matchResult;
		this.isLastItem = false;
		this.matchJsonInfo = mathJsonInfo;
	}

	public String getMatchResult() {
		return matchResult;
	}

	public void setMatchResult(String matchResult) {
		this.matchResult = matchResult;
	}

	public float getFillHeight() {
		return fillHeight;
	}
	public void setFillHeight(float fillHeight) {
		this.fillHeight = fillHeight;
	}
	public int getFillColor() {
		return fillColor;
	}
	public void setFillColor(int fillColor) {
		this.fillColor = fillColor;
	}
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public String getMatchTeams() {
		return matchTeams;
	}
	public void setMatchTeams(String matchTeams) {
		this.matchTeams = matchTeams;
	}
	public boolean isLastItem() {
		return isLastItem;
	}
	public void setLastItem(boolean isLastItem) {
		this.isLastItem = isLastItem;
	}
	public JSONObject getMatchJsonInfo() {
		return matchJsonInfo;
	}
	public void setMatchJsonInfo(JSONObject matchJsonInfo) {
		this.matchJsonInfo = matchJsonInfo;
	}

}
