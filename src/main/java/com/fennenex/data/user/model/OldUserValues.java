/*
 * A plain serializable holder for seven earlier values of a user: coins, cash, team value, level,
 * energy, experience and available renewals. Unlike the other models here, no field carries
 * @Expose or @SerializedName, so it is filled and read only through its setters and getters.
 */
package com.fennenex.data.user.model;

import java.io.Serializable;

public class OldUserValues implements Serializable {
	/**
	 * A fixed serialVersionUID keeps instances written with Java serialization readable while the
	 * field set stays compatible.
	 */
	private static final long serialVersionUID = -3272807635566991455L;
	
	private int oldCoins;
	/**
	 * This is the only long field; all the others are int.
	 */
	private long oldCash;
	private int oldTeamValue;
	private int oldLevel;
	private int oldEnergy;
	private int oldExperience;
	private int oldAvailableRenewals;
	
	public int getOldCoins() {
		return oldCoins;
	}
	public void setOldCoins(int oldCoins) {
		this.oldCoins = oldCoins;
	}
	public long getOldCash() {
		return oldCash;
	}
	public void setOldCash(long oldCash) {
		this.oldCash = oldCash;
	}
	public int getOldTeamValue() {
		return oldTeamValue;
	}
	public void setOldTeamValue(int oldTeamValue) {
		this.oldTeamValue = oldTeamValue;
	}
	public int getOldLevel() {
		return oldLevel;
	}
	public void setOldLevel(int oldLevel) {
		this.oldLevel = oldLevel;
	}
	public int getOldEnergy() {
		return oldEnergy;
	}
	public void setOldEnergy(int oldEnergy) {
		this.oldEnergy = oldEnergy;
	}
	public int getOldExperience() {
		return oldExperience;
	}
	public void setOldExperience(int oldExperience) {
		this.oldExperience = oldExperience;
	}
	public int getOldAvailableRenewals() {
		return oldAvailableRenewals;
	}
	public void setOldAvailableRenewals(int oldAvailableRenewals) {
		this.oldAvailableRenewals = oldAvailableRenewals;
	}
}
