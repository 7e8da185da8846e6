/*
 * Holds the franchise battle button state that Gson fills from the exposed JSON keys. It derives
 * live countdowns from the stored values and the time the object was created.
 */
package com.fennenex.core.franchisebattle.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FranchiseBattleButtonData implements Serializable
{
	private static final long serialVersionUID = -8919021395201357571L;

	@Expose
	@SerializedName("status")
	private int status;
	@Expose
	@SerializedName("countdown")
	private int countdown;
	@Expose
	@SerializedName("next_summer_countdown")
	private int nextSummerCountdown;
	@Expose
	@SerializedName("min_level")
	private int minLevel;
	@Expose
	@SerializedName("position")
	private int position;

	private long lastUpdate = System.currentTimeMillis();

	public int getStatus()
	{
		return status;
	}

	public int getCountdown()
	{
		// Subtracts whole elapsed seconds from the stored value and floors the result at zero. For
		// example, countdown 120 read 30.5 s after lastUpdate gives 120 - 30 = 90, and read after
		// 125 s gives -5, which is returned as 0.
		int countdownSeconds = (int)(countdown - ((System.currentTimeMillis() - lastUpdate) / 1000));
		return countdownSeconds <= 0 ? 0 : countdownSeconds;
	}

	public int getNextSummerCountdown()
	{
		int countdownSeconds = (int)(nextSummerCountdown - ((System.currentTimeMillis() - lastUpdate) / 1000));
		return countdownSeconds <= 0 ? 0 : countdownSeconds;
	}

	public int getMinLevel()
	{
		return minLevel;
	}

	public int getPosition()
	{
		return position;
	}
}
