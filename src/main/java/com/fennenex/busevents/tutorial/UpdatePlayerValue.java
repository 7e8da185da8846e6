/*
 * Carries an int value and a view location in public, writable fields.
 */
package com.fennenex.busevents.tutorial;

public class UpdatePlayerValue
{
	public int playerValue;
	public int[] viewLocation;
	public UpdatePlayerValue(int playerValue, int[] viewLocation) {
		this.playerValue = playerValue;
		// The array is stored as given, so unlike UpdateFoldStatus, it may be null.
		this.viewLocation = viewLocation;
	}
}
