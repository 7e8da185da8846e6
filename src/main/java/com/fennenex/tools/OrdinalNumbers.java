/*
 * Lazily created singleton that appends the ordinal suffix for its locale's language. The locale
 * is the default at creation and can be replaced with setLocale.
 */
package com.fennenex.tools;

import java.util.Locale;

/**
 * Writes positions and divisions as ordinals in the user's language (1st, 1º, 1er, 1.).
 */
public class OrdinalNumbers {

	private static OrdinalNumbers instance;

	private Locale locale = Locale.getDefault();

	private OrdinalNumbers() {
	}

	public static synchronized OrdinalNumbers getInstance() {
		if (instance == null)
			instance = new OrdinalNumbers();
		return instance;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	public String format(int number) {
		String language = locale.getLanguage();
		switch (language) {
			case "es":
			case "pt":
			case "it":
				return number + "º";
			case "fr":
				// French takes "er" only for 1, giving 1er and 2e.
				return number + (number == 1 ? "er" : "e");
			case "de":
				return number + ".";
			default:
				return number + englishSuffix(number);
		}
	}

	private static String englishSuffix(int number) {
		// Endings 11, 12 and 13 take "th" (11th, 112th); otherwise the last digit decides (21st,
		// 102nd, 23rd). Math.abs gives -1 the suffix "st".
		int lastTwo = Math.abs(number) % 100;
		if (lastTwo >= 11 && lastTwo <= 13)
			return "th";
		switch (lastTwo % 10) {
			case 1:
				return "st";
			case 2:
				return "nd";
			case 3:
				return "rd";
			default:
				return "th";
		}
	}
}
