/*
 * Represents one league fixture between a home and a visitor team, built either from a server JSON
 * object or from a database cursor row, and written back through toContentValue using the same
 * column names. Date and time arrive as separate strings and are joined into one Date through the
 * shared formats, then split again when stored. Scores, big points and prizes are kept as read,
 * and the fixture's state (live, played or still to be played) is computed against the server time
 * held by Liga. A nested comparator orders fixtures by their start timestamp.
 */
package com.fennenex.data.summerleague;

import android.content.ContentValues;
import android.database.Cursor;

import com.fennenex.data.Config;
import com.fennenex.lib.data.Data;
import com.fennenex.tools.Functions;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class CalendarioLiga {
	/**
	 * Values returned by getEstadoPartido: live, played and still to be played.
	 */
	public static final int LIVE = 0;
	public static final int JUGADO = 1;
	public static final int POR_JUGAR = 2;
	
    /**
     * The date-time pattern is exactly the date pattern, a space and the time pattern, which lets
     * the constructors parse game_date plus game_time as one string and getGame_date and
     * getGame_time split the Date apart again.
     */
    static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    
    int id;
    int id_team_home;
    int id_team_visitor;
    Date game_date_time;
    /**
     * Start timestamp in the same unit as the server time in Liga; getEstadoPartido and
     * getGame_mktime_trans compare it directly with that value.
     */
    long game_mktime;
    String game_desc;
    int home_pts;
    int visitor_pts;
    Date modified;
    int home_pts_big;
    int visitor_pts_big;
    String prize_home;
    String prize_visitor;
    
    /**
     * The only field with Gson annotations; a negative value marks a playoff round, and
     * getEstadoPartido uses the regular duration only when it is 0.
     */
    @Expose
	@SerializedName("ronda")
	private int round;

    public CalendarioLiga (){}
    
    /**
     * Missing keys fall back to 0 from optInt or the empty string from optString; a date that
     * fails to parse is logged and left null, so getGame_date and getModifiedToString then return
     * an empty string.
     */
    public CalendarioLiga (JSONObject json){
        id = json.optInt("id");
        id_team_home = json.optInt("id_team_home");
        id_team_visitor = json.optInt("id_team_visitor");
        
        //Parseamos fecha y hora con SimpleDateFormat
        if(!json.optString("game_date", "").equals("") && json.optString("game_date") != null && !json.optString("game_time", "").equals("") && json.optString("game_time") != null){
            // Both parts must be non-empty; they are joined with a space to match
            // DATE_TIME_FORMAT.
            try {
                game_date_time = DATE_TIME_FORMAT.parse(json.optString("game_date") + " " + json.optString("game_time"));
            } catch (ParseException e) {
                Functions.myLog("error", "error al parsear fecha del calendario de liga JSON. "+e.getMessage());
            }
        }
        
        game_mktime = json.optLong("game_mktime");
        game_desc = json.optString("game_desc");
        home_pts = json.optInt("home_pts");
        visitor_pts = json.optInt("visitor_pts");
        if(!json.optString("modified", "").equals("") && json.optString("modified") != null){
            try {
				modified = DATE_TIME_FORMAT.parse(json.optString("modified"));
			} catch (ParseException e) {
				Functions.myLog("error", "error al parsear fecha de modificacion del calendario JSON. "+e.getMessage());
			}
        }
        
        
        home_pts_big= json.optInt("home_pts_big");
        visitor_pts_big= json.optInt("visitor_pts_big");
        
        prize_home = json.optString("prize_home");
        prize_visitor = json.optString("prize_visitor");
        
        // The round comes from the "ronda" key through the Data helper, while the cursor
        // constructor and toContentValue use a column named round.
        round = Data.getInstance(json).getInt("ronda").toInt();
    }

    /**
     * The cursor must already sit on a row that has every column named here; null date columns
     * leave game_date_time null, and an empty or null modified value leaves modified null.
     */
    public CalendarioLiga (Cursor cursor){
    	id = cursor.getInt(cursor.getColumnIndex("id"));
        id_team_home = cursor.getInt(cursor.getColumnIndex("id_team_home"));
        id_team_visitor = cursor.getInt(cursor.getColumnIndex("id_team_visitor"));
        
        //Parseamos fecha y hora con SimpleDateFormat
        if(cursor.getString(cursor.getColumnIndex("game_date")) != null && cursor.getString(cursor.getColumnIndex("game_time")) != null){
            try {
                game_date_time = DATE_TIME_FORMAT.parse(cursor.getString(cursor.getColumnIndex("game_date")) + " " + cursor.getString(cursor.getColumnIndex("game_time")));
            } catch (ParseException e) {
                Functions.myLog("error", "error al parsear fecha del calendario de liga CURSOR. "+e.getMessage());
            }
        }
        
        game_mktime = cursor.getLong(cursor.getColumnIndex("game_mktime"));
        game_desc = cursor.getString(cursor.getColumnIndex("game_desc"));
        home_pts = cursor.getInt(cursor.getColumnIndex("home_pts"));
        visitor_pts = cursor.getInt(cursor.getColumnIndex("visitor_pts"));
        if(cursor.getString(cursor.getColumnIndex("modified")) != null && !cursor.getString(cursor.getColumnIndex("modified")).equals("")){
            try {
				modified = DATE_TIME_FORMAT.parse(cursor.getString(cursor.getColumnIndex("modified")));
			} catch (ParseException e) {
				Functions.myLog("error", "error al parsear fecha de modificacion del calendario("+cursor.getString(cursor.getColumnIndex("modified"))+") CURSOR. "+e.getMessage());
			}
        }
        
        
        home_pts_big= cursor.getInt(cursor.getColumnIndex("home_pts_big"));
        visitor_pts_big= cursor.getInt(cursor.getColumnIndex("visitor_pts_big"));
        
        prize_home = cursor.getString(cursor.getColumnIndex("prize_home"));
        prize_visitor = cursor.getString(cursor.getColumnIndex("prize_visitor"));
        
        round = cursor.getInt(cursor.getColumnIndex("round"));
    }
    
    /**
     * Builds the row read back by the cursor constructor; points equal to 0 are stored as null, so
     * a game without points and a real 0 are saved the same way, and a missing modified date is
     * stored as an empty string, which that constructor skips.
     */
    public ContentValues toContentValue(){
    	ContentValues values = new ContentValues();
    	values.put("id", getId());
    	values.put("id_team_home", getId_team_home());
    	values.put("id_team_visitor", getId_team_visitor());
    	values.put("game_date", getGame_date());
    	values.put("game_time", getGame_time());
    	values.put("game_mktime", getGame_mktime());
    	values.put("game_desc", getGame_desc());
    	values.put("home_pts", getHome_pts()==0?null:getHome_pts());
    	values.put("visitor_pts", getVisitor_pts()==0?null:getVisitor_pts());
    	values.put("modified", getModifiedToString());
    	values.put("home_pts_big", getHome_pts_big()==0?null:getHome_pts_big());
    	values.put("visitor_pts_big", getVisitor_pts_big()==0?null:getVisitor_pts_big());
    	values.put("prize_home", getPrize_home());
    	values.put("prize_visitor", getPrize_visitor());
    	values.put("round", round);
    	
    	return values;
    } 

    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public int getId_team_home() {
        return id_team_home;
    }
    public void setId_team_home(int id_team_home) {
        this.id_team_home = id_team_home;
    }
    public int getId_team_visitor() {
        return id_team_visitor;
    }
    public void setId_team_visitor(int id_team_visitor) {
        this.id_team_visitor = id_team_visitor;
    }
    
    public long getGame_mktime() {
		return game_mktime;
	}

	public void setGame_mktime(long game_mktime) {
		this.game_mktime = game_mktime;
	}
	
	/**
	 * Start time relative to the current server time: with game_mktime 5000 and server time 4000
	 * it returns 1000, and it becomes negative once the start has passed.
	 */
	public long getGame_mktime_trans(){
		return game_mktime - Liga.getInstance().getServer_time();
	}

	public String getGame_desc() {
        return game_desc;
    }
    public void setGame_desc(String game_desc) {
        this.game_desc = game_desc;
    }
    public int getHome_pts() {
        return home_pts;
    }
    public void setHome_pts(int home_pts) {
        this.home_pts = home_pts;
    }
    public int getVisitor_pts() {
        return visitor_pts;
    }
    public void setVisitor_pts(int away_pts) {
        this.visitor_pts = away_pts;
    }
    
    
    public int getHome_pts_big() {
		return home_pts_big;
	}

	public void setHome_pts_big(int home_pts_big) {
		this.home_pts_big = home_pts_big;
	}

	/**
	 * Home share of big points rounded to a whole percent: home 2 and visitor 1 give round(66.67)
	 * = 67.0; with no big points on either side it returns 50.
	 */
	public float getHome_pts_big_percent() {
		return visitor_pts_big + home_pts_big > 0 ? (float)Math.round((float)home_pts_big*(float)100/(float)(visitor_pts_big + home_pts_big)) : 50 ;
	}

	public int getVisitor_pts_big() {
		return visitor_pts_big;
	}

	public void setVisitor_pts_big(int away_pts_big) {
		this.visitor_pts_big = away_pts_big;
	}
	
	/**
	 * Uses integer division, so the share is truncated before becoming a float: home 1 and visitor
	 * 2 give 200 / 3 = 66, while the home side shows 33.0.
	 */
	public float getVisitor_pts_big_percent() {
		return home_pts_big + visitor_pts_big > 0 ? visitor_pts_big*100/(home_pts_big + visitor_pts_big) :  50;
	}

	/**
	 * Returns an empty string when no date was parsed, and toContentValue stores that value in
	 * game_date.
	 */
	public String getGame_date() {
    	if(game_date_time == null)
    		return "";
    	
        return DATE_FORMAT.format(game_date_time);
    }

    public String getGame_time() {
    	if(game_date_time == null)
    		return "";
    	
        return TIME_FORMAT.format(game_date_time);
    }

    @Override
    public String toString() {
        return "CalendarioLiga [id=" + id + ", id_team_home=" + id_team_home
                + ", id_team_visitor=" + id_team_visitor
                + ", game_date_time=" + game_date_time + ", game_mktime=" + game_mktime + ", game_desc="
                + game_desc + ", home_pts=" + home_pts + ", visitor_pts="
                + visitor_pts + ", modified=" + modified + "," + 
                " home_pts_big="+home_pts_big+", visitor_pts_big="+visitor_pts_big+
                ", round=" + round + "]";
    }
    
    public Date getGame_date_time() {
		return game_date_time;
	}

	public void setGame_date_time(Date game_date_time) {
		this.game_date_time = game_date_time;
	}

	public Date getModified() {
		return modified;
	}

	public void setModified(Date modified) {
		this.modified = modified;
	}
	
	/**
	 * Returns an empty string for a missing date; the cursor constructor treats that empty value
	 * as no date.
	 */
	public String getModifiedToString() {
		if(modified == null)
			return "";
		
		return DATE_TIME_FORMAT.format(modified);
	}
	/**
	 * The game is live while the server time is strictly between the start and the start plus the
	 * round's duration from Config: with start 1000, duration 600 and server time 1300 it is LIVE,
	 * at 1600 or later it is JUGADO, and at 1000 or earlier it is POR_JUGAR.
	 */
	public int getEstadoPartido(){
        long tinit_trans = getGame_mktime();
        long tend_trans = tinit_trans + (getRound() == 0 ? Config.config_summer_duracion_jornada : Config.config_summer_duracion_jornada_playoff);
        
        return (getGame_mktime() < Liga.getInstance().getServer_time() && tend_trans > Liga.getInstance().getServer_time()? CalendarioLiga.LIVE : (getGame_mktime() < Liga.getInstance().getServer_time()? CalendarioLiga.JUGADO : CalendarioLiga.POR_JUGAR));
    }
	
	/**
	 * Sorts by game_mktime with the largest value first: a first fixture that starts earlier
	 * compares as 1, and equal timestamps compare as 0.
	 */
	public static class CompararPorFechaPartidoAsc implements Comparator<CalendarioLiga> {	
		public int compare(CalendarioLiga um, CalendarioLiga dois) {	
			if(um.getGame_mktime() < dois.getGame_mktime()){
				return 1;
			}
			else if(um.getGame_mktime() > dois.getGame_mktime()){
				return -1;
			}
			return 0;
		}
	}


	public String getPrize_home() {
		return prize_home;
	}

	public void setPrize_home(String prize_home) {
		this.prize_home = prize_home;
	}

	public String getPrize_visitor() {
		return prize_visitor;
	}

	public void setPrize_visitor(String prize_visitor) {
		this.prize_visitor = prize_visitor;
	}

	public int getRound() {
		return round;
	}

	/**
	 * Playoff rounds are stored as negative numbers; 0 and positive rounds are not playoffs.
	 */
	public boolean isPlayoff() {
		return round < 0;
	}
	
}
