package com.fennenex.data;

import com.fennenex.controllers.alarm.AlarmController;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.tools.Functions;

import java.util.Calendar;

/**
 * The improve-finished notification of one footballer: alarm type "1#<footballer id>", due when
 * its improve countdown ends. The level in the text is the one reached.
 */
public class FootballerAlarm {
	private static final String IMPROVE_TYPE = "1";

	private Footballer footballer;

	public FootballerAlarm(Footballer footballer) {
		this.footballer = footballer;
	}

	public void setImproveAlarm() {
		Calendar time = Calendar.getInstance();
		// Due that many seconds from now: a countdown of 3600 fires one hour after the call.
		time.add(Calendar.SECOND, footballer.getImproveCountdown());
		// Level + 1 because the footballer still holds its level from before the improvement:
		// level 4 puts 5 in the text.
		String msg = Functions.replaceText(Lang.get("notif_push", "mejora_ok"), footballer.getNickname(), "" + (footballer.getLevel() + 1));
		AlarmController.getInstance().setAlarm(getType(), time, msg);
	}

	public void cancelImproveAlarm() {
		AlarmController.getInstance().cancelAlarm(getType());
	}

	private String getType() {
		// Footballer 42 gives "1#42", the same key that cancelImproveAlarm uses to find the alarm.
		return IMPROVE_TYPE + "#" + footballer.getId();
	}
}
