/*
 * Holds one special planet's data, filled by Gson from JSON keys such as special_planet_id, and
 * turns its two stored countdown values into milliseconds left relative to the device clock.
 */
package com.fennenex.data.specialplanet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class SpecialPlanet implements Serializable {

	
	private static final long serialVersionUID = -987557992600341653L;

	@SerializedName("special_planet_id")
	@Expose
	private int specialPlanetId;
	
	/**
	 * Start moment in seconds; getMillisUntilStart multiplies it by 1000 to compare it with the
	 * millisecond time of Date.
	 */
	@SerializedName("special_planet_countdown")
	@Expose
	private long specialPlanetCountdown;
	
	/**
	 * End moment in seconds, converted the same way by getMillisUntilEnd.
	 */
	@SerializedName("special_planet_countdown_end")
	@Expose
	private long specialPlanetCountdownEnd;
	
	@SerializedName("special_planet_status")
	@Expose
	private int specialPlanetStatus;
	
	@SerializedName("special_planet_level_up")
	@Expose
	private int specialPlanetLevelUp;
	
	@SerializedName("special_planet_url")
	@Expose
	private String specialPlanetUrl;

	public int getSpecialPlanetId() {
		return specialPlanetId;
	}

	public void setSpecialPlanetId(int specialPlanetId) {
		this.specialPlanetId = specialPlanetId;
	}

	public long getSpecialPlanetCountdown() {
		return specialPlanetCountdown;
	}

	public void setSpecialPlanetCountdown(long specialPlanetCountdown) {
		this.specialPlanetCountdown = specialPlanetCountdown;
	}

	public long getSpecialPlanetCountdownEnd() {
		return specialPlanetCountdownEnd;
	}

	public void setSpecialPlanetCountdownEnd(long specialPlanetCountdownEnd) {
		this.specialPlanetCountdownEnd = specialPlanetCountdownEnd;
	}

	public int getSpecialPlanetStatus() {
		return specialPlanetStatus;
	}

	public void setSpecialPlanetStatus(int specialPlanetStatus) {
		this.specialPlanetStatus = specialPlanetStatus;
	}

	public int getSpecialPlanetLevelUp() {
		return specialPlanetLevelUp;
	}

	public void setSpecialPlanetLevelUp(int specialPlanetLevelUp) {
		this.specialPlanetLevelUp = specialPlanetLevelUp;
	}

	public String getSpecialPlanetUrl() {
		return specialPlanetUrl;
	}

	public void setSpecialPlanetUrl(String specialPlanetUrl) {
		this.specialPlanetUrl = specialPlanetUrl;
	}

	/**
	 * Converts the seconds value to milliseconds and subtracts the current device time; for a
	 * start 90 seconds ahead the result is about 90000, and it turns negative once that moment has
	 * passed.
	 */
	public long getMillisUntilStart() {
		return specialPlanetCountdown * 1000 - new Date().getTime();
	}

	/**
	 * Same calculation against the end value, so a negative result means the end is already behind
	 * the device clock.
	 */
	public long getMillisUntilEnd() {
		return specialPlanetCountdownEnd * 1000 - new Date().getTime();
	}
	
}
