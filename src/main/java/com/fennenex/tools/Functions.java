/*
 * Collects static helpers used across the app: debug logging gated by Compatibility.debuggable,
 * network and foreground checks through Android system services, and formatting of second counts,
 * numbers and tournament round labels through Lang lookups. Several helpers map game values such
 * as ranges, divisions, positions, categories and reputations to drawable resources, mostly
 * falling back to a fixed drawable for unknown input. Two methods scramble strings with a
 * repeating key plus Base64, and sha1Hash produces lowercase hex digests. Colour lookups read team
 * entries from Config.config_todos_equipos, and the no-argument getPersonalizedColor caches its
 * result in a static field until resetPersonlizedColor clears it. Nested comparators order league
 * rankings and footballers for sorting.
 */
package com.fennenex.tools;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.view.TouchDelegate;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.fennenex.busevents.navigation.ExitAppTotallyEvent;
import com.fennenex.compat.Compatibility;
import com.fennenex.core.R;
import com.fennenex.data.Config;
import com.fennenex.data.Equipo;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.footballer.PositionType;
import com.fennenex.data.summerleague.Liga;
import com.fennenex.data.summerleague.RankingLiga;
import com.fennenex.data.user.UserManager;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public final class Functions {
	
	private static final Pattern EMAIL_ADDRESS_PATTERN =
            Pattern.compile(
                    "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}" +
                            "\\@" +
                            "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" +
                            "(" +
                            "\\." +
                            "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" +
                            ")+"
            );

    /**
     * Fallback colour for both getPersonalizedColor overloads when no team colour is found.
     */
    private final static String DEFAULT_COLOUR = "#2b7799";
    private static final String TAG = "#FTB_DEBUG#";



    /**
     * Lowercase lookup table used by bytesToHex, indexed by a 4-bit value from 0 to 15.
     */
    protected final static char[] hexArray = "0123456789abcdef".toCharArray();

	
	/**
	 * Logs under the shared TAG.
	 */
	public static void myLog(String msg){
		myLog(TAG, msg);
	}
	/**
	 * Writes nothing unless Compatibility.debuggable is set.
	 */
	public static void myLog(String tag, String msg){
		if(Compatibility.debuggable) Log.d(tag, msg);
	}
	
	/**
	 * Reports only whether the Wi-Fi interface is connected, whatever the active network is.
	 */
	public static boolean isWifiOn(Context ctx){
        ConnectivityManager connManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return mWifi.isConnected();
	}

    public static boolean isThereInet(Context ctx){
    	// A null context is treated as offline, and so is having no active network.
    	if(ctx==null)return false;
        ConnectivityManager connManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
	
	// Comprobar si la app no está en segundo plano
	public static boolean isAppRunning(Context ctx) {
		// Uses the stricter check: only the most recent task counts.
		return isAppRunning(ctx, true);
	}
	
	/**
	 * With checkTopActivity the result depends on the single most recent task; without it, every
	 * task returned is scanned until one has a top activity from this package. Package names are
	 * compared case-insensitively.
	 */
	public static boolean isAppRunning(Context ctx, boolean checkTopActivity) {
		ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		if (checkTopActivity) {
			List<ActivityManager.RunningTaskInfo> tasksInfo = manager.getRunningTasks(1);
			if (tasksInfo == null || tasksInfo.size() == 0) return false;
			return tasksInfo.get(0).topActivity.getPackageName().equalsIgnoreCase(ctx.getPackageName());
		}
		else {
			List<ActivityManager.RunningTaskInfo> taskInfo = manager.getRunningTasks(Integer.MAX_VALUE);
			boolean isRunning = false;
			for (int i = 0; i < taskInfo.size() && !isRunning; ++i) {
				isRunning = taskInfo.get(i).topActivity.getPackageName().equalsIgnoreCase(ctx.getPackageName());
			}
			return isRunning;
		}
	}
	
	/**
	 * Days show only when above zero; hours, minutes and seconds always show for non-negative
	 * input and are zero-padded. Example: 90061 gives 1 day, 3661 left gives 1 hour, 61 left gives
	 * 1 minute and 1 second, so " 1<p_dia> 01<p_hora> 01<p_min> 01<p_seg>" with Lang suffixes.
	 */
	public static String getFormattedTextFromSecs(long secs){
		String horas_complete = "";
		String minutos_complete = "";
		String segundos_complete = "";
		String dias_complete = "";
		String salida = "";
		
		int dias = (int) (secs/86400);
		secs = secs %86400;
		
		if(dias>0){
			dias_complete = " "+dias+Lang.get("comun", "p_dia");
		}
		
		int horas = (int) (secs/3600);
		secs = secs % 3600;
		if(horas>=0){
			horas_complete = String.format(" %s%s%s", horas<=9?"0":"", horas, Lang.get("comun", "p_hora"));
		}
		int minutos = (int) (secs/60);
		secs = secs % 60;
		if(minutos>=0){
			minutos_complete = String.format(" %s%s%s", minutos<=9?"0":"", minutos, Lang.get("comun", "p_min"));
		}
		int segundos = (int) secs;
		if(segundos>=0){
			segundos_complete = String.format(" %s%s%s", segundos<=9?"0":"", segundos, Lang.get("comun", "p_seg"));
		}
		
		salida = dias_complete+horas_complete+minutos_complete+segundos_complete;
		return salida;
	}
	
	/**
	 * Seconds are dropped and each zero unit is left out, without padding: 3600 gives "
	 * 1<p_hora>", and anything under 60 gives an empty string.
	 */
	public static String getFormattedTextFromSecsDHM(long secs){
		String horas_complete = "";
		String minutos_complete = "";
		String dias_complete = "";
		String salida = "";
		
		int dias = (int) (secs/86400);
		secs = secs %86400;
		
		if(dias>0){
			dias_complete = " "+dias+Lang.get("comun", "p_dia");
		}
		
		int horas = (int) (secs/3600);
		secs = secs % 3600;
		if(horas>0)
			horas_complete = " "+horas+Lang.get("comun", "p_hora");

		int minutos = (int) (secs/ 60);
		if(minutos>0)
			minutos_complete = " "+minutos+Lang.get("comun", "p_min");
		
		salida = dias_complete+horas_complete+minutos_complete;
		return salida;
	}
	
	/**
	 * Gives four zero-padded numbers, with days first and each later unit preceded by three
	 * spaces. Example: 93784 is 1 day, 7384 left is 2 hours, 184 left is 3 minutes and 4 seconds,
	 * so "01   02   03   04".
	 */
	public static String getFormattedTextFromSecsTorneos(long secs){
		String horas_complete = "";
		String minutos_complete = "";
		String segundos_complete = "";
		String dias_complete = "";
		String salida = "";
		
		int dias = (int) (secs/86400);
		secs = secs %86400;
		
		if(dias<=9){
			dias_complete = String.format("%s%s", dias<=9?"0":"", dias);
		}else{
			dias_complete = String.format("%s%s", dias<=9?"0":"", dias);
		}
		
		int horas = (int) (secs/3600);
		secs = secs % 3600;
		if(horas<=9){
			horas_complete = String.format("   %s%s", horas<=9?"0":"", horas);
		}else{

			horas_complete = String.format("   %s%s", horas<=9?"0":"", horas);
		}
		int minutos = (int) (secs/60);
		secs = secs % 60;
		if(minutos<=9){
			minutos_complete = String.format("   %s%s", minutos<=9?"0":"", minutos);
		}else{
			minutos_complete = String.format("   %s%s", minutos<=9?"0":"", minutos);
		}
		int segundos = (int) secs;
		if(segundos<=9){
			segundos_complete = String.format("   %s%s", segundos<=9?"0":"", segundos);
		}else{
			segundos_complete = String.format("   %s%s", segundos<=9?"0":"", segundos);
		}
		
		salida = dias_complete+horas_complete+minutos_complete+segundos_complete;
		return salida;
	}
	
	/**
	 * Each of these four getters repeats the same remainder chain as the formatters, so together
	 * they split secs into days, hours 0-23, minutes 0-59 and seconds 0-59.
	 */
	public static int getDaysFromSecs(long secs){
		return (int) (secs/86400);
	}
	public static int getHoursFromSecs(long secs){
		secs = secs %86400;
		return (int) (secs/3600);
	}
	public static int getMinsFromSecs(long secs){
		secs = secs %86400;
		secs = secs % 3600;
		return (int) (secs/60);
	}
	public static int getSecsFromSecs(long secs){
		secs = secs %86400;
		secs = secs % 3600;
		secs = secs % 60;
		return (int) (secs);
	}
	
	/**
	 * Clearing the calendar and adding secs lets SimpleDateFormat render a duration; HH wraps at
	 * 24 hours, so 3725 gives "01:02:05" but a full day gives "00:00:00". secs is cast to int
	 * first.
	 */
	public static String getFormattedTextFromSecsChrono(long secs){
		SimpleDateFormat fecha = new SimpleDateFormat("HH:mm:ss", Locale.ROOT);
		Calendar c = Calendar.getInstance();
        c.clear();
        c.add(Calendar.SECOND, (int) secs);
        return fecha.format(c.getTime());

	}

    /**
     * Same approach; mm wraps every hour, so 3725 gives "02:05".
     */
    public static String getFormattedChronoMMSS(long secs){
        SimpleDateFormat fecha = new SimpleDateFormat("mm:ss", Locale.ROOT);
        Calendar c = Calendar.getInstance();
        c.clear();
        c.add(Calendar.SECOND, (int) secs);
        return  fecha.format(c.getTime());
    }

	public static String getFormattedTextFromSecsChronoSubastas(long secs){
		// Short remaining times collapse to a fixed "<30s" label instead of a clock.
		if(secs<30){
			return "<30s";
		}else{
			return getFormattedTextFromSecsChrono(secs);
		}
	}
	
	/**
	 * Returns a task rather than applying the delegate at once, because getHitRect reads the
	 * view's current bounds and is only meaningful once the view is laid out. Negative extents are
	 * clamped to zero, so the area can only grow, and the new delegate replaces any the parent
	 * already had.
	 */
	public static Runnable getTouchDelegateRun(final View parent, final View clickable, final int left, final int top, final int right, final int bottom){
		return new Runnable(){
			@Override
			public void run() {
				Rect delegateArea = new Rect();
                clickable.getHitRect(delegateArea);
                delegateArea.top-=Math.max(0, top);
                delegateArea.bottom+=Math.max(0, bottom);
                delegateArea.left-=Math.max(0, left);
                delegateArea.right+=Math.max(0, right);
                TouchDelegate touchDelegate = new TouchDelegate(delegateArea, clickable);
                parent.setTouchDelegate(touchDelegate);	
			}
		};
	}
	
	public static float convertDpToPixel(float dp){
		// Returns the input unchanged when metrics are not loaded. At 480 dpi the factor is 3, so
		// 10 dp gives 30 px.
		if(Config.displayMetrics==null)return dp;
		return dp * (Config.displayMetrics.densityDpi / 160f);
	}
	
	/**
	 * Requires Config.displayMetrics to be set, since it is dereferenced here directly.
	 */
	public static float convertPixelsToDp(float px){
		return px / (Config.displayMetrics.densityDpi / 160f);
	}
	
	public static void exit(){
		myLog("Salimos del todo");
		// Shutting down is left to whoever subscribes to ExitAppTotallyEvent on the default
		// EventBus.
		EventBus.getDefault().post(new ExitAppTotallyEvent());
	}
	
	/**
	 * Base64-decodes msg and subtracts a key character from each character. The key index (i % key
	 * length) - 1 is -1 for the first character, which substr turns into the last key char, so
	 * with key "abc" the chars used are c, a, b, c, a... On a decoding error it returns an empty
	 * string. An empty key throws ArithmeticException from the modulo.
	 */
	public static String desencriptarChorizo(String msg, String llave){
		String chorizo = "";
		String chorizo_ = "";
		
		try {
			// ISO-8859-1 maps each byte to exactly one char of the same value, so byte values
			// carry over into char arithmetic.
			chorizo_ = new String(com.fennenex.tools.Base64.decode(msg.getBytes("ISO-8859-1")), "ISO-8859-1");
			char[] chars = new char[chorizo_.length()];
			for(int i=0; i<chorizo_.length(); i++){
				chars[i] = (char) ((int) (substr(chorizo_, i, 1).charAt(0)-substr(llave, (i%llave.length())-1, 1).charAt(0)));
				
			}
			chorizo = new String(chars);
			
		} catch (Base64DecoderException | UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		Functions.myLog("chorizo", "Chorizo encriptado -> "+msg);
		Functions.myLog("chorizo", "Chorizo desencriptado -> "+chorizo);
		
		return chorizo;
	}

	/**
	 * Returns empty input as is, gives "" when start is at or past the end or length is not
	 * positive, and counts a negative start back from the end, so -1 means the last character. The
	 * end check runs before a negative start is adjusted.
	 */
	private static CharSequence substr(CharSequence chars, int start, int length){
		if(chars.length()<=0)return chars;
		if(chars.length()<=start)return "";
		if(start<0)start+=chars.length();
		if(length==0)return "";
		if(length<0)return "";
		return chars.subSequence(start, start+length);
	}
	
	/**
	 * Mirrors desencriptarChorizo, adding the key character at the same shifted key position where
	 * that method subtracts, then Base64-encoding the ISO-8859-1 bytes; an encoding error returns
	 * "".
	 */
	public static String encriptar_chorizo(String msg, String llave){
		char[] chars = new char[msg.length()];
		for(int i=0; i<msg.length(); i++){
			chars[i] = (char) ((int) (substr(msg, i, 1).charAt(0)+substr(llave, (i%llave.length())-1, 1).charAt(0)));
		}
		
		String codigo = new String(chars);
		
		
		try {
			codigo = com.fennenex.tools.Base64.encode(codigo.getBytes("ISO-8859-1"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			codigo = "";
		}

		myLog("chorizo", "Desencriptado: "+msg);
		myLog("chorizo", "Encriptado: "+codigo);
		return codigo;
	}
	
    public static String getDefaultDeviceLanguage(){
        // Returns only the language code of the default locale, such as "es", without country.
        return Locale.getDefault().getLanguage();
    }

    public static String formatNumber(int number){
        // Groups thousands; separators follow the default locale, so 1234567 gives "1,234,567" in
        // an English locale.
        DecimalFormat formatter = new DecimalFormat("###,###.###");
        return formatter.format(number);
    }
    
    public static String formatNumber(long number){
        DecimalFormat formatter = new DecimalFormat("###,###.###");
        return formatter.format(number);
    }

    public static String formatNumber(double number){
        // Always shows two decimals, so 1234.5 gives "1,234.50".
        DecimalFormat formatter = new DecimalFormat("###,##0.00");
        return formatter.format(number);
    }

    public static int getRangeImg(int range){
        // Ranges 1 to 6 have their own drawable.
        switch(range){
            case 1:
                return R.drawable.lineup_range1;
            case 2:
                return R.drawable.lineup_range2;
            case 3:
                return R.drawable.lineup_range3;
            case 4:
                return R.drawable.lineup_range4;
            case 5:
                return R.drawable.lineup_range5;
            case 6:
                return R.drawable.lineup_range6;
        }
         return R.drawable.lineup_range1;   //TODO: cuadrar imág. en función de rango por defecto
    }

    public static int getImgResIdFromDivision(int division){
        // Divisions 1 to 9 map directly; anything else, including 0 or negatives, gets the
        // division 10 drawable.
        if(division==1)return R.drawable.liga_division1;
        if(division==2)return R.drawable.liga_division2;
        if(division==3)return R.drawable.liga_division3;
        if(division==4)return R.drawable.liga_division4;
        if(division==5)return R.drawable.liga_division5;
        if(division==6)return R.drawable.liga_division6;
        if(division==7)return R.drawable.liga_division7;
        if(division==8)return R.drawable.liga_division8;
        if(division==9)return R.drawable.liga_division9;
        return R.drawable.liga_division10;
    }

    public static void showKeyboard(Context ctx, View et){
    	InputMethodManager imm = (InputMethodManager)ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
    	// Asks for the keyboard implicitly for the given view.
    	imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }
    
    public static void showKeyboard(Context ctx){
    	InputMethodManager imm = (InputMethodManager)ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
    	// Toggles the keyboard rather than only showing it, so calling it while the keyboard is
    	// open can hide it; 1 is the value of HIDE_IMPLICIT_ONLY.
    	imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
    }

    public static int getIdImgPosJugador(PositionType pt){
        // Stays 0, which is not a resource, for any value not listed; a null position throws in
        // the switch.
        int img = 0;
        switch (pt){
            case ALL:
                img = R.drawable.icon_all;
                break;
            case GOALKEEPER:
                img = R.drawable.ico_gk;
                break;
            case DEFENSE:
                img = R.drawable.ico_df;
                break;
            case MIDFIELDER:
                img = R.drawable.ico_md;
                break;
            case FORWARD:
                img = R.drawable.ico_fw;
                break;
        }
        return img;
    }

    public static String replaceText(String text, String ...stringParams){
    	
    	// Null or empty text and a call without parameters return text unchanged.
    	if(text==null || text.length()==0 || stringParams.length==0){
    		return text;
    		
    	}else if(stringParams.length==1){
    		// A single parameter fills every "$$$" placeholder.
    		if(!text.contains("$$$")) return text;
    		text = text.replace("$$$", stringParams[0]);
    		
    	}else{
    		String param;
    		// With several parameters the placeholders are numbered from 1: for ("&PARAM1& vs
    		// &PARAM2&", "A", "B") the result is "A vs B". "$$$" is not touched on this path, nor
    		// the numbered form with one parameter.
    		for(int i=0; i<stringParams.length; i++){
                param = "&PARAM#&".replace("#", "" + (i + 1));
                text = text.replace(param, stringParams[i]);
            }
    	}
    	
    	return text;
    }

    public static int getIdImgCupTorneo(int tipo){
        int img = 0;
        switch(tipo){
            // Types 0 to 3 each have a star image; others reuse the type 0 image.
            case 0: img = R.drawable.star_grande_00;
                break;
            case 1: img = R.drawable.star_grande_01;
                break;
            case 2: img = R.drawable.star_grande_02;
                break;
            case 3: img = R.drawable.star_grande_03;
                break;
            default:
                img = R.drawable.star_grande_00;
                break;
        }
        return img;
    }

    public static String getTxtTorneoJornada(int type, int order, int play_order) {
    	
    	String txt = "";
    	
    	// Tipo 1 siempre usa el nombre de la ronda; tipo 2 solo en eliminatorias (order <= -2)
    	if(type==1 || (type==2 && order<=-2)){
    		// Round names exist only for orders -2 to -7; any other order on this path leaves the
    		// text empty.
    		switch(order){
    			case -2:
    				txt = Lang.get("torneos", "pasar_eliminatorias");
    				break;
    				
    			case -7:
    				txt = Lang.get("torneos", "dieciseisavos_final");
    				break;
    			
    			case -6:
    				txt = Lang.get("torneos", "octavos_final");
    				break;
    			
    			case -5:
    				txt = Lang.get("torneos", "cuartos_final");
    				break;
    			
    			case -4:
    				txt = Lang.get("torneos", "semifinal");
    				break;
    			
    			case -3:
    				txt = Lang.get("torneos", "final");
    				break;
    		}
    		
    	}else{
    		// Matchday text: "jornada_de" with order in place of "$$$", a space and play_order, so
    		// order 3 and play_order 5 give the template with 3 followed by " 5".
    		txt = Lang.get("comun", "jornada_de").replace("$$$", order+"")+" "+play_order;
    	}
    	
		return txt;
	}

    public static boolean isValidEmail(String email) {
        // A null email throws from matcher.
        return EMAIL_ADDRESS_PATTERN.matcher(email).matches();
    }

    public static int getIdImgSprintsCategoria(String cat){
        int img = 0;
        // Matching is exact and case-sensitive; null or unknown categories get ranks_x.
        if("A+".equals(cat))
            img = R.drawable.ranks_a_plus;
        else if("A".equals(cat))
            img = R.drawable.ranks_a;
        else if("B+".equals(cat))
            img = R.drawable.ranks_b_plus;
        else if("B".equals(cat))
            img = R.drawable.ranks_b;
        else if("C+".equals(cat))
            img = R.drawable.ranks_c_plus;
        else if("C".equals(cat))
            img = R.drawable.ranks_c;
        else if("D+".equals(cat))
            img = R.drawable.ranks_d_plus;
        else if("D".equals(cat))
            img = R.drawable.ranks_d;
        else if("E+".equals(cat))
            img = R.drawable.ranks_e_plus;
        else if("E".equals(cat))
            img = R.drawable.ranks_e;
        else if("F+".equals(cat))
            img = R.drawable.ranks_f_plus;
        else if("F".equals(cat))
            img = R.drawable.ranks_f;
        else
            img = R.drawable.ranks_x;
        
        return img;
    }

    public static void descargarJuegoNuevo(Activity activity, String url){
    	
    	// url is used as a store package id; null or empty does nothing.
    	if(url!=null && url.length() != 0){
	        try {
	            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+url)));
	        } catch (ActivityNotFoundException e) {	        	
	            // Falls back to the web store page when nothing handles the market: scheme.
	            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+url)));
	        }
    	}
    }

    /**
     * Cache for the no-argument getPersonalizedColor, where -1 means not computed yet.
     */
    private static int colorPersonalized = -1;
    public static int getPersonalizedColor(){
    	 // A cached value is returned without reading the user or config again.
    	 if(colorPersonalized != -1) return  colorPersonalized;
    	
        int color = Color.parseColor(DEFAULT_COLOUR);
        boolean ok;
        
        // The colour is cached only when the license is not 10000, or it is 10000 and the user has
        // a franchise; otherwise it is recomputed on every call.
        ok = Config.lic!=10000 || (Config.lic==10000 && UserManager.getInstance().getUser().getFranchiseId()>0); 

        // The user's franchise wins when positive; otherwise the license number picks the team.
        int franchiseId = UserManager.getInstance().getUser().getFranchiseId() > 0 ? UserManager.getInstance().getUser().getFranchiseId() : Config.lic;

        // Team entries are keyed by the id as a decimal string. If no entry exists the default
        // colour is returned and not cached.
        if(Config.config_todos_equipos!=null && Config.config_todos_equipos.containsKey(""+franchiseId)){
            String strColor = Config.config_todos_equipos.get(""+franchiseId).color;
            // Color.parseColor throws IllegalArgumentException for a malformed colour string.
            if (strColor!=null) color = Color.parseColor(strColor);
        	
            if(ok) colorPersonalized = color;
        }
        
        return color;
    }

    public static int getPersonalizedColor(int id_equipo){
        // Unlike the no-argument version this needs config_todos_equipos to be non-null and never
        // caches.
        int color = Color.parseColor(DEFAULT_COLOUR);

        if(Config.config_todos_equipos.get(""+id_equipo) != null && Config.config_todos_equipos.containsKey(""+id_equipo)) {
            String strColor = Config.config_todos_equipos.get("" + id_equipo).color;
            if (strColor != null && !strColor.equals("")) {
                color = Color.parseColor(strColor);
            }
        }
        return color;
    }
    
    public static void resetPersonlizedColor(){
    	// Makes the next getPersonalizedColor call compute the colour again from the current user
    	// and config.
    	colorPersonalized = -1;
    }

    public static int getIntFromStringWithSignal(String text){
        // Null or empty text gives 0.
        if(text==null || text.length()==0)return 0;
        char firstChar = text.charAt(0);
        int length = text.length();
        String intStr = text.substring(1, length);
        int signal = 1;
        int int_text = 0;

        // A leading '+' or '-' is stripped, and '-' is marked with signal 0, later turned into -1.
        // So "-12" gives -12, "+7" gives 7, "12" gives 12, and "-" or "abc" give 0 because failed
        // parsing leaves int_text at 0.
        switch (firstChar){
            case '+': intStr = text.substring(1, length); signal = 1; break;
            case '-': intStr = text.substring(1, length); signal = 0; break;
            default: intStr = text;
        }

        try {
            int_text = Integer.parseInt(intStr);
        } catch (Exception ignored) {

        }

        signal =  (signal == 0)?-1:1;

        return (int_text*signal);
    }

    public static float round(float d, int decimalPlace){
        if(decimalPlace < 0) throw new IllegalArgumentException();
        else{
        	
        	// Building the BigDecimal from the decimal string rounds the printed value, so
        	// round(2.675, 2) gives 2.68 with HALF_UP; the float result is the nearest float to
        	// that decimal.
        	BigDecimal bd = new BigDecimal(Float.toString(d)).setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);
            
        	return bd.floatValue();
        }
    }

    public static double round(double d, int decimalPlace){
        // A negative decimalPlace is rejected; otherwise the same string-based HALF_UP rounding as
        // the float version.
        if(decimalPlace < 0) throw new IllegalArgumentException();
        else{
        	BigDecimal bd = new BigDecimal(Double.toString(d)).setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);
            return bd.doubleValue();
        }
    }

    public static int getReputationMedalResId(int reputation){
        // Only 1 to 4 have their own medal; every other value, including 0 and negatives, falls
        // through.
        switch(reputation){
            case 1: return R.drawable.reputacion1;
            case 2: return R.drawable.reputacion2;
            case 3: return R.drawable.reputacion3;
            case 4: return R.drawable.reputacion4;
        }
        return R.drawable.reputacion5;    //-> medalla de 5
    }

    public static String getFormattedLeagueDivision(int league){
    	
    	// Divisions 1 to 5 have their own translated name; higher numbers give the number, a space
    	// and the translated word for division.
    	if(league == 1 || league == 2 || league == 3 || league == 4 || league == 5){
	    	return Lang.get("retos", "rival_division_"+league);
	    	
    	}else{	    	
	        return league+" "+Lang.get("liga", "division");
        }
    }

    public static String getTeamImgName(int idTeam){
    	String imgName = "shield_"+idTeam;
    	
    	// Ids under 9000 whose config entry has corporativo equal to 0 get the "_fake" variant:
    	// team 42 becomes "shield_42_fake.png", while 9500 or a team without an entry stays
    	// "shield_9500.png" style.
    	if(idTeam < 9000 && Config.config_todos_equipos != null &&
    	   Config.config_todos_equipos.get(String.valueOf(idTeam)) != null && 
    	   Config.config_todos_equipos.get(String.valueOf(idTeam)).corporativo == 0){
    		
    		imgName += "_fake";    										
    	}
    	
    	imgName += ".png";	    		
    	
    	return imgName;
    }

    /**
     * Hashes the UTF-8 bytes and returns 40 lowercase hex characters, or null if either checked
     * exception occurs.
     */
    public static String sha1Hash(String toHash){
    	MessageDigest md;
		try {
			md = MessageDigest.getInstance("SHA-1");
			byte[] bytes = toHash.getBytes("UTF-8"); 
	    	md.update(bytes, 0, bytes.length);
	    	byte[] sha1hash = md.digest();
	    	return bytesToHex(sha1hash);
	    	
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
    	
		return null;
    }

    private static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            // Masking with 0xFF stops sign extension, so byte -1 becomes 255 and is written as
            // "ff", high nibble first.
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    public static int getRenewalsDaysLeftColor(int daysLeft){
    	// The alert threshold is checked first, so it wins wherever both thresholds cover
    	// daysLeft; the values are opaque ARGB colours.
    	if(daysLeft <= Config.config_min_days_alert) return 0xffff3a3a;
    	if(daysLeft <= Config.config_min_days_warning) return 0xff8c8c8c;
    	return 0xffffc920;
    }

    public static int getRenewalsDaysLeftResId(int daysLeft){
    	// Same threshold order as getRenewalsDaysLeftColor, so icon and colour stay in step.
    	if(daysLeft <= Config.config_min_days_alert) return R.drawable.icon_ultimos_dias;
    	if(daysLeft <= Config.config_min_days_warning) return R.drawable.icon_pocos_dias;
    	return R.drawable.icon_muchos_dias;
    }

    public static String obtainPositionName(PositionType position){
        // ALL and any other unlisted type give an empty string.
        switch (position){
            case GOALKEEPER:
                return Lang.get("comun", "portero");
            case DEFENSE:
                return Lang.get("comun", "defensa");
            case MIDFIELDER:
                return Lang.get("comun", "medio");
            case FORWARD:
                return Lang.get("comun", "delantero");
            default:
                return "";
        }
    }

    public static int getEstadoPartidoLiga(long hora_inicio, boolean is_after_date){
        int estado;
        // Returns 0 while the server time is strictly between start and end, 1 once it has reached
        // the end, and 2 when it is at or before the start. Example: start 1000, duration 500:
        // server time 1200 gives 0, 1600 gives 1, 900 gives 2. Playoff rounds use the playoff
        // duration.
        long hora_fin = hora_inicio + (is_after_date?Config.config_summer_duracion_jornada_playoff:Config.config_summer_duracion_jornada);
        if(hora_inicio< Liga.getInstance().getServer_time() && hora_fin> Liga.getInstance().getServer_time())
            estado = 0;
        else if(hora_inicio< Liga.getInstance().getServer_time())
            estado = 1;
        else
            estado = 2;
        
        return estado;
    }


    /**
     * Busca un equipo por su id; devuelve null si no existe
     */
    public static Equipo getTeamById(int id){
        // Scans values linearly and compares each entry's id field, not the map key; the first
        // match wins and the map must be non-null.
        Equipo teamListTemp = null;
        for (Map.Entry<String, Equipo> entry : Config.config_todos_equipos.entrySet()) {
            if(entry.getValue().id==id){
                teamListTemp = entry.getValue();
                break;
            }

        }

        return teamListTemp;
    }

    /**
     * Comprobamos las victorias en el ranking
     */
    public static class VictoriesRankingComparator implements Comparator<RankingLiga> {
        /**
         * Orders by points descending and then goal difference descending, so higher-placed teams
         * sort first; equal points and goal difference compare as 0.
         */
        @Override
        public int compare(RankingLiga lhs, RankingLiga rhs) {
            if (lhs.getPoints() < rhs.getPoints()) {
                return 1;
            } else if (lhs.getPoints() > rhs.getPoints()) {
                return -1;
            } else {
                return Integer.compare(rhs.getGoal_difference(), lhs.getGoal_difference());
            }
        }


    }



    /**
     * Comprobamos las victorias por grupos
     */
    public static class GroupVictoriesRankingComparator implements Comparator<RankingLiga> {
        /**
         * Sorts by conference ascending first, then uses the points and goal-difference order
         * within a conference.
         */
        public int compare(RankingLiga lhs, RankingLiga rhs) {
            VictoriesRankingComparator comparator = new VictoriesRankingComparator();
            if (lhs.getConference() > rhs.getConference()){
                return 1;
            }
            if(lhs.getConference() < rhs.getConference()){
                return -1;
            }
            else{
                return comparator.compare(lhs,rhs);
            }
        }
    }

    /**
     * Comprobamos la posicion del jugador
     */
    public static class PositionComparator implements Comparator<Footballer> {
    	/**
    	 * Ascending by position type id; players in the same position compare equal, so a stable
    	 * sort keeps their previous order.
    	 */
    	public int compare(Footballer lhs, Footballer rhs) {
    		
    		if (lhs.getPositionType().getId() < rhs.getPositionType().getId())
    			return -1;
    		else if (lhs.getPositionType().getId() > rhs.getPositionType().getId())
    			return 1;
    		else
    			return 0;
    	}
    }

    /**
     * Comprobamos el field Id del jugador
     */
    public static class FieldIdComparator implements Comparator<Footballer> {
        /**
         * Ascending by field position id.
         */
        public int compare(Footballer lhs, Footballer rhs) {

            if (lhs.getFieldPositionId() < rhs.getFieldPositionId())
                return -1;
            else if (lhs.getFieldPositionId() > rhs.getFieldPositionId())
                return 1;
            else
                return 0;
        }
    }

    /**
     * Comparamos el PlayerValue
     */
    public static class PlayerValueComparator implements Comparator<Footballer> {
        /**
         * Descending, so the highest player value sorts first.
         */
        public int compare(Footballer lhs, Footballer rhs) {

            if (lhs.getPlayerValue() < rhs.getPlayerValue())
                return 1;
            else if (lhs.getPlayerValue() > rhs.getPlayerValue())
                return -1;
            else
                return 0;
        }
    }
}
