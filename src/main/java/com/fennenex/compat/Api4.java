/*
 * Reads the SDK level directly and holds the no-animation intent flag value.
 */
package com.fennenex.compat;

import android.os.Build;

public class Api4
{
	public static int version()
	{
    	// Unlike Compatibility.version, this reads SDK_INT without reflection.
    	return Build.VERSION.SDK_INT;
    }

	// Custom constants
	public static final int Intent_FLAG_ACTIVITY_NO_ANIMATION = 0x00010000;
}
