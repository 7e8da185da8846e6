/*
 * Keeps one in-memory JSON map of local notifications, keyed by a type string, and forwards
 * enabled ones to ScheduleWorkManager for scheduling or cancellation. A key may look like
 * "base#suffix", and only the part before "#" selects the user preference that enables it.
 * loadSharedPref has to run first: without preferences isActive reports false, and
 * saveJson/loadJson read and write the map per user through those same preferences.
 * setAllPendingAlarms replays the stored entries of one base type, re-scheduling, disabling or
 * dropping each one.
 */
package com.fennenex.controllers.alarm;

import android.content.Context;
import android.content.SharedPreferences;

import com.fennenex.data.Data;
import com.fennenex.data.user.UserManager;
import com.fennenex.services.ScheduleWorkManager;
import com.fennenex.tools.Functions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AlarmController 
{
	private static AlarmController instance;
	/**
	 * Maps each full type key to an object with tipo, mensaje, created, deadline (epoch ms) and
	 * enabled.
	 */
	private JSONObject jNotifs;
	
	private SharedPreferences preferences = null;
	
	private AlarmController()
	{
		jNotifs = new JSONObject();
	}
	
	public static AlarmController getInstance()
	{
		if(instance == null)
			instance = new AlarmController();
		return instance;
	}
	
	/**
	 * Types "1", "3", "4", "5" and "7" map to the push_mejora_, push_energia_, push_ligas_,
	 * push_ausencia_ and push_finished_job_ preferences suffixed with the current user id,
	 * defaulting to true; for example "4" reads push_ligas_<id>. Other types stay true, and null
	 * preferences give false.
	 */
	public static boolean isActive(SharedPreferences preferences, String tipo)
	{
		if(preferences == null)
			return false;
		boolean active = true;
		int atrToLoad = -1;
		switch(tipo)
		{
			case "1":
			{
				atrToLoad = 0;
				break;
			}
			case "3":
			{
				atrToLoad = 1;
				break;
			}
			case "4":
			{
				atrToLoad = 2;
				break;
			}
			case "5":
			{
				atrToLoad = 3;
				break;
			}
			case "7":
			{
				atrToLoad = 4;
				break;
			}
		}
		switch(atrToLoad)
		{
			case 0:
			{
				active = preferences.getBoolean("push_mejora_"+UserManager.getInstance().getUser().getId(), true);
				break;
			}
			case 1:
			{
				active = preferences.getBoolean("push_energia_"+UserManager.getInstance().getUser().getId(), true);
				break;
			}
			case 2:
			{
				active = preferences.getBoolean("push_ligas_"+UserManager.getInstance().getUser().getId(), true);
				break;
			}
			case 3:
			{
				active = preferences.getBoolean("push_ausencia_"+UserManager.getInstance().getUser().getId(), true);
				break;
			}
			case 4:
			{
				active = preferences.getBoolean("push_finished_job_"+UserManager.getInstance().getUser().getId(), true);
				break;
			}
		}
		return active;
	}
	
	/**
	 * The entry is recorded even when its preference is off (with enabled false); the alarm is
	 * scheduled only when it is on.
	 */
	public void setAlarm(String tipo, Calendar time, String msg)
	{
		// The part before "#" selects the notification preference
		String tipoBase = tipo.split("#")[0];
		boolean isActive = isActive(preferences, tipoBase);
		
		try 
		{
			JSONObject jNotif = new JSONObject();
			jNotif.put("tipo", tipo);
			jNotif.put("mensaje", msg);
			jNotif.put("created", System.currentTimeMillis());
			jNotif.put("deadline", time.getTimeInMillis());
			jNotif.put("enabled", isActive);
			// Reusing a key replaces the earlier entry for that key.
			jNotifs.put(tipo, jNotif);
		} 
		catch (JSONException e) { Functions.myLog(e.toString()); }
		
		if(isActive)
			ScheduleWorkManager.getInstance().setAlarmForNotification(tipo, time, msg, hasToShowNotification(tipo));
	}
	
	public void cancelAlarm(String type)
	{
		jNotifs.remove(type);
		ScheduleWorkManager.getInstance().cancelAlarm(type);
	}
	
	/**
	 * tipo is a base type, and each key whose part before "#" equals it is examined.
	 */
	public void setAllPendingAlarms(String tipo)
	{
		boolean isActive = isActive(preferences, tipo);
		List<String> toRemove = new ArrayList<>();
		
		Iterator<String> it = jNotifs.keys();
		Functions.myLog("zzz", "count: " + jNotifs.length());
		while(it.hasNext())
		{
			Functions.myLog("zzz", "count: " + jNotifs.length());
			String key = it.next();
			if(key.split("#")[0].equals(tipo))
			{
				JSONObject jNotif = Data.getInstance(jNotifs).getJSONObject(key).toJSONObject();
				if(jNotif != null)
				{
					long deadline = Data.getInstance(jNotif).getLong("deadline").toLong();
					
					// Only future deadlines are re-scheduled; entries whose deadline has passed
					// are collected for removal.
					if(System.currentTimeMillis() < deadline)
					{
						if(deadline != 0)
						{
							if(isActive)
							{
								// The calendar is rebuilt as now plus the remaining time, e.g. a
								// deadline 90 s ahead gives now + 90000 ms; setAlarm then rewrites
								// the entry with a fresh created time.
								Calendar c = Calendar.getInstance();
								c.add(Calendar.MILLISECOND, (int)(deadline - System.currentTimeMillis()));
								setAlarm(key, c, Data.getInstance(jNotif).getString("mensaje").toString());
							}
							else
							{
								// When the preference is off, the entry is kept but marked
								// disabled and its scheduled work is cancelled.
								try {
									jNotif.put("enabled", false);
									ScheduleWorkManager.getInstance().cancelAlarm(key);
								} catch (JSONException e) { }
							}
						}
					}
					else
					{
						toRemove.add(key);
					}
					
				}
			}
		}
		
		// Removal happens after the loop so the jNotifs key iterator isn't disturbed while it is
		// still in use.
		for (String tt : toRemove) 
		{
			cancelAlarm(tt);
		}
	}
	
	public void cancelAllAlarms(Context ctx)
	{
	}
	
	public void saveJson()
	{
		// Stored per user under notificaciones_locales_<userId>; apply writes asynchronously.
		preferences.edit().putString("notificaciones_locales_"+UserManager.getInstance().getUser().getId(), jNotifs.toString()).apply();
	}
	
	public void loadJson()
	{
		try 
		{
			// When nothing is stored the empty default fails to parse, so the catch starts an
			// empty map.
			jNotifs =  new JSONObject(preferences.getString("notificaciones_locales_"+UserManager.getInstance().getUser().getId(), ""));
		} 
		catch (JSONException e) 
		{
			jNotifs = new JSONObject();
		}
	}
	
	public void loadSharedPref(SharedPreferences preferences)
	{
		this.preferences = preferences;
	}
	
	/**
	 * Performs the same preference lookup as isActive, using the preferences stored on this
	 * instance.
	 */
	private boolean hasToShowNotification(String tipo)
	{
		return isActive(preferences, tipo);
	}
}
