/*
 * Returns the display rotation through the older getOrientation call.
 */
package com.fennenex.compat;

import android.view.Display;

public class Api3
{
	/**
	 * Compatibility calls this only when the version is below 8.
	 */
	public static int Display_getRotation(Display display)
	{
		return display.getOrientation();
	}
}
