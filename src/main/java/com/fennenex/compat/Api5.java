/*
 * Thin wrappers for a pending activity transition and scrollbar fading, plus the same intent flag
 * value as Api4.
 */
package com.fennenex.compat;

import android.app.Activity;
import android.widget.ScrollView;

public class Api5
{
	/**
	 * Compatibility calls both methods only when the version is 5 or higher.
	 */
	public static void Activity_overridePendingTransition(Activity activity, int enterAnim, int exitAnim)
	{
		activity.overridePendingTransition(enterAnim, exitAnim);
	}
	
	public static void ScrollView_setScrollbarFadingEnabled(ScrollView scrollview, boolean enabled)
	{
		scrollview.setScrollbarFadingEnabled(enabled);
	}
	
	// Custom constants
	public static final int Intent_FLAG_ACTIVITY_NO_ANIMATION = 0x00010000;
}
