/*
 * Shows a duration as two-digit days, hours, minutes and seconds, each with a fixed label, in a
 * centred horizontal row. Construction inflates the layout, collects the label and value text
 * views into maps keyed by unit, writes the labels and shows zero. setTime splits a second count
 * into units, stores them in the time map, then writes each unit's formatted value into its text
 * view.
 */
package com.fennenex.core.starterpack.customviews.counter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenex.commons.Layer;
import com.fennenex.core.R;
import com.fennenex.lib.core.Views;

import java.util.HashMap;
import java.util.Map;

public class Counter extends LinearLayout {

	/**
	 * Per-unit values filled by formatSeconds and read by writeTimeToCounter; setTime runs them in
	 * that order so every unit has an entry before it is read.
	 */
	private Map<TIMEUNIT, Integer> time;
	private Map<TIMEUNIT, TextView> tvValues;
	private Map<TIMEUNIT, TextView> tvLabels;

	public Counter(Context context) {
		super(context);
		init();
	}

	public Counter(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public Counter(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	//region Configuration
	private void init() {
		time = new HashMap<>();

		setGravity(Gravity.CENTER);
		setOrientation(HORIZONTAL);

		// Must run before loadTexts and setTime, because both read the view maps that inflateViews
		// fills.
		inflateViews();
		loadTexts();
		setTime(0L);
	}

	private void loadTexts() {
		tvLabels.get(TIMEUNIT.DAYS).setText("DAYS");
		tvLabels.get(TIMEUNIT.HOURS).setText("HRS");
		tvLabels.get(TIMEUNIT.MINUTES).setText("MIN");
		tvLabels.get(TIMEUNIT.SECONDS).setText("SEC");
	}

	private void inflateViews() {
		// The view maps below are looked up through this view after the layout is inflated into
		// it.
		Layer.inflar(getContext(), R.layout.counter, this, true);
		Views views = new Views(this);

		tvLabels = new HashMap<>();
		tvLabels.put(TIMEUNIT.DAYS, (TextView) views.get(R.id.counter_tv_days_label));
		tvLabels.put(TIMEUNIT.HOURS, (TextView) views.get(R.id.counter_tv_hours_label));
		tvLabels.put(TIMEUNIT.MINUTES, (TextView) views.get(R.id.counter_tv_minutes_label));
		tvLabels.put(TIMEUNIT.SECONDS, (TextView) views.get(R.id.counter_tv_seconds_label));

		tvValues = new HashMap<>();
		tvValues.put(TIMEUNIT.DAYS, (TextView) views.get(R.id.counter_tv_days_value));
		tvValues.put(TIMEUNIT.HOURS, (TextView) views.get(R.id.counter_tv_hours_value));
		tvValues.put(TIMEUNIT.MINUTES, (TextView) views.get(R.id.counter_tv_minutes_value));
		tvValues.put(TIMEUNIT.SECONDS, (TextView) views.get(R.id.counter_tv_seconds_value));
	}
	//endregion

	//region Configuration API
	public void setTime(long seconds) {
		formatSeconds(seconds);
		writeTimeToCounter();
	}
	//endregion

	//region Auxiliars
	private void writeTimeToCounter() {
		// Walks the units in declaration order; a unit with no value view would fail here, so each
		// unit needs an entry in tvValues.
		for (TIMEUNIT unit : TIMEUNIT.values())
			tvValues.get(unit).setText(formatTime(time.get(unit)));
	}

	/**
	 * Example: 90061 gives 86400 → 1 day, remainder 3661 → 1 hour, remainder 61 → 1 minute, 1
	 * second; days have no upper bound.
	 */
	private void formatSeconds(long seconds) {
		//Pass the seconds to day, hours, minutes and seconds
		int days = (int)(seconds / (24*60*60));
		// Java integer division and remainder truncate toward zero, so negative input yields
		// negative parts.
		seconds = seconds % (24*60*60);
		int hours = (int)(seconds / (60*60));
		seconds = seconds % (60*60);
		int minutes = (int)(seconds / 60);
		seconds = seconds % 60;

		//Write cached values
		time.put(TIMEUNIT.DAYS, days);
		time.put(TIMEUNIT.HOURS, hours);
		time.put(TIMEUNIT.MINUTES, minutes);
		time.put(TIMEUNIT.SECONDS, (int) seconds);
	}

	private String formatTime(int number) {
		// Values below 10 get a leading zero, so 7 shows as "07"; values of 10 and above, such as
		// 123 days, print unpadded.
		if (number >= 10) return String.valueOf(number);
		else			  return String.format("0%s", number);
	}
	//endregion

	//region Inner class
	//=============================================================================
	//	INNER CLASS
	//=============================================================================

	private enum TIMEUNIT {
		DAYS,
		HOURS,
		MINUTES,
		SECONDS
	}
	//endregion

}
