/*
 * One fan-count milestone prize as read from the server, plus a progress percentage that is not
 * read from the server but filled in later by PrizeAdapter.setPrizes from the user's current fan
 * count.
 */
package com.fennenex.core.fans.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FansPrize implements Serializable{

	private static final long serialVersionUID = -8249940616857710540L;

	/**
	 * Raw flag from the server; only the value 1 counts as collected in isCollected().
	 */
	@SerializedName("recogido")
	private int collected;

	@SerializedName("recompensa")
	private Reward reward;

	@SerializedName("socios")
	private int fanCount;

	/**
	 * Range 0 to 100, as computed by PrizeAdapter.setPrizes; it stays 0 until that method runs
	 * over this prize.
	 */
	private int percentage;

	public int getCollected() {
		return collected;
	}

	public boolean isCollected(){
		return collected == 1;
	}

	public void setCollected(int collected) {
		this.collected = collected;
	}

	public Reward getReward() {
		return reward;
	}

	public void setReward(Reward reward) {
		this.reward = reward;
	}

	public int getFanCount() {
		return fanCount;
	}

	public void setFanCount(int fanCount) {
		this.fanCount = fanCount;
	}

	public int getPercentage() {
		return percentage;
	}

	public void setPercentage(int percentage) {
		this.percentage = percentage;
	}
}
