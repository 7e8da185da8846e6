/*
 * Carries one int delay, set at construction; any value, zero or negative included, is kept
 * unchanged.
 */
package com.fennenex.busevents.leagues;

public class UpdateDelayedLeagueInfo
{
	private int delay;
	public UpdateDelayedLeagueInfo(int delay)
	{
		this.delay = delay;
	}
	public int getDelay()
	{
		return delay;
	}
}
