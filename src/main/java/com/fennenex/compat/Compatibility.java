/*
 * Static helpers that pick the Api3, Api5 or Api8 wrapper according to the SDK level read by
 * reflection, and that gather device and app facts. A level below 5 turns the transition and
 * scrollbar helpers into no-ops. Those facts are the telephony ids, the Android ID, a hash of the
 * ids combined, the manufacturer, the model, the app version and the screen size. Failing lookups
 * give "", 0 or a fallback rather than an exception. getAppVersionName also stores the name in
 * Config.version_name.
 */
package com.fennenex.compat;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ScrollView;

import com.fennenex.data.Config;
import com.fennenex.tools.FileUtils;

import java.lang.reflect.Field;

public class Compatibility
{
	private static final String TAG = "##Compat##";

	// DEBUGGING
	public static boolean debuggable = false;

	/***************************************************************************************************
	 * VERSION
	 */
	// Reads SDK_INT by reflection, falls back to 3 if it is not available
	public static int version()
	{
		// Any failure, including a null mSDK_INT, makes this return 3, and then every branch below
		// takes its oldest path.
		try { return mSDK_INT.getInt(null); }
		catch(Exception e) { return 3; }
	}
	public static String versionName() { return android.os.Build.VERSION.RELEASE; }

	/**
	 * Stays null when SDK_INT can't be found, which makes version() always return 3.
	 */
	static Field mSDK_INT;
	static
	{
		// This call runs before mSDK_INT is assigned, so it returns 3 from the caught
		// NullPointerException, and the result is discarded.
		version();
		try { mSDK_INT = android.os.Build.VERSION.class.getField("SDK_INT"); } catch(NoSuchFieldException nsfe) {}
	}

	/***************************************************************************************************
	 * Display_getRotation
	 */
	public static int Display_getRotation(Display display)
	{
		// Below 8 the older getOrientation is used; at 8 and above, getRotation.
		if (version() < 8)
			return Api3.Display_getRotation(display);
		else
			return Api8.Display_getRotation(display);
	}

	/***************************************************************************************************
	 * Activity
	 */
	public static void Activity_overridePendingTransition(Activity activity, int enterAnim, int exitAnim)
	{
		// Below version 5 the call is skipped silently, so no transition override is applied.
		if (version() < 5)
			return;

		Api5.Activity_overridePendingTransition(activity, enterAnim, exitAnim);
	}

	/***************************************************************************************************
	 * ScrollView
	 */
	public static void ScrollView_setScrollbarFadingEnabled(ScrollView scrollview, boolean enabled)
	{
		if (version() < 5)
			return;

		Api5.ScrollView_setScrollbarFadingEnabled(scrollview, enabled);
	}

	/*************************************************************************************************
	 * Intent_FLAG_ACTIVITY_NO_ANIMATION
	 */
	// Custom constants
	public static int Intent_FLAG_ACTIVITY_NO_ANIMATION = Api4.Intent_FLAG_ACTIVITY_NO_ANIMATION;

	/***************************************************************************************************
	 * DEVICE INFORMATION
	 */

	public static String getUserIMSI(Context context)
	{
		String user_imsi = null;

		try
		{
			// Any exception, such as a missing phone permission, is swallowed and leaves the value
			// null.
			user_imsi = ((android.telephony.TelephonyManager) context.getSystemService(android.content.Context.TELEPHONY_SERVICE)).getSubscriberId();
		}
		catch (Exception e)
		{
			if (debuggable) e.printStackTrace();
		}

		// A missing id or one shorter than 14 characters is replaced by the Android ID.
		if (user_imsi == null || user_imsi.length() < 14)
			user_imsi = getDeviceAndroID(context);

		if (user_imsi == null)
			user_imsi = "";

		return user_imsi;
	}

	public static String getDeviceIMEI(Context context)
	{
		String user_imei = null;

		try
		{
			user_imei = ((android.telephony.TelephonyManager) context.getSystemService(android.content.Context.TELEPHONY_SERVICE)).getDeviceId();
		}
		catch (Exception e) 
		{
			if (debuggable) e.printStackTrace();
		}

		// Null becomes "", so callers never receive null.
		if (user_imei == null)
			user_imei = "";

		return user_imei;
	}

	public static String getDeviceAndroID(Context context)
	{
		// String concatenation turns a null setting into the text "null".
		return "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getUniqueUserID(Context context)
	{
		// The three ids are joined with "#" and hashed with FileUtils.md5, so a change in any one
		// gives a different result.
		return FileUtils.md5(getUserIMSI(context) + "#" + getDeviceAndroID(context) + "#" + getDeviceIMEI(context));
	}

	public static String getDeviceManufacturer()
	{
		return android.os.Build.MANUFACTURER;
	}

	public static String getDeviceModel()
	{
		return android.os.Build.MODEL;
	}

	public static int getAppVersionCode(Context context)
	{
		try
		{
			// Any failure in the package lookup gives 0.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		}
		catch (Exception e)
		{
			return 0;
		}
	}

	public static String getAppVersionName(Context context)
	{
		try
		{
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			// Side effect: a successful lookup also stores the name in Config.version_name, and on
			// failure Config is left unchanged.
			Config.version_name = pInfo.versionName;
			return pInfo.versionName;
		}
		catch (Exception e)
		{
			return "";
		}
	}

	public static int[] getScreenSize(Context context) // width, height, density
	{
		int[] size = new int[3];

		// A null context yields {0, 0, 0}.
		if (context == null)
			return size;

		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);

		// Use the physical pixel sizes as reported
		size[0] = metrics.widthPixels;
		// Pixel sizes are already physical, so 480x800 at density 1.5 stays 480x800.
		size[1] = metrics.heightPixels;
		// The third slot holds the density in dpi, not a scale factor.
		size[2] = (int) metrics.densityDpi;

		// Sort size from smaller to larger
		if(size[0] > size[1])
		{
			// Swaps the sides so the shorter one comes first: a landscape 800x480 screen becomes
			// {480, 800, dpi}.
			int tmp	= size[0];
			size[0]	= size[1];
			size[1]	= tmp;
		}

		return size;
	}
	
	public static float getScreenScale(Activity activity)
	{
		// Shorter side divided by 320, so a 480-pixel side gives 1.5 and a null activity gives 0.
		return ((float)getScreenSize(activity)[0] / 320);
	}

	public static String getScreenSizeString(Context context)
	{
		int[] ss = getScreenSize(context);
		// Formats the values as, for example, "480x800@240".
		return ss[0] + "x" + ss[1] + "@" + ss[2];
	}
}
