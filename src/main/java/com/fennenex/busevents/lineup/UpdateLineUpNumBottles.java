/*
 * Carries one int amount, which getAmountOfBottle returns unchanged; no range is enforced.
 */
package com.fennenex.busevents.lineup;

public class UpdateLineUpNumBottles
{
	private int amount;
	public UpdateLineUpNumBottles(int amount)
	{
		this.amount = amount;
	}
	public int getAmountOfBottle()
	{
		return amount;
	}
}
