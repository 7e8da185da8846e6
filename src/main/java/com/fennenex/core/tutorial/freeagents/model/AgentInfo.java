package com.fennenex.core.tutorial.freeagents.model;

/**
 * The free agent the free agents tutorial points at: its name fills the step text, and its id
 * finds the same player in the improve player tutorial.
 */
public class AgentInfo {
	private String name;
	/**
	 * Stays 0 until it is set. The improve player tutorial finds the player by this id.
	 */
	private int playerId;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getPlayerId() {
		return playerId;
	}

	public void setPlayerId(int playerId) {
		this.playerId = playerId;
	}
}
