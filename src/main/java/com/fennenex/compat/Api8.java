/*
 * Returns the display rotation through Display.getRotation.
 */
package com.fennenex.compat;

import android.view.Display;

public class Api8
{
	/**
	 * Compatibility uses this when the version is 8 or higher.
	 */
	public static int Display_getRotation(Display display)
	{
		return display.getRotation();
	}
}
