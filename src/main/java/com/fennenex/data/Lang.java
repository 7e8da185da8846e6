package com.fennenex.data;

import android.content.res.Resources;

import com.fennenex.db.Database;

import org.json.JSONObject;

/**
 * Texts of the game: the server configuration's "textos" (section -> reference -> text), kept in
 * the texts table between sessions, with the app's string resources behind them.
 */
public class Lang {

	/**
	 * Starts empty, so get returns "" until a constructor loads texts.
	 */
	private static JSONObject texts = new JSONObject();
	private static Resources resources;

	/**
	 * Loads the stored texts.
	 */
	public Lang() {
		this(null, null);
	}

	/**
	 * Non-empty texts are new ones from the server and are stored with their update stamp;
	 * otherwise the stored texts are loaded.
	 */
	public Lang(JSONObject texts, String textMode) {
		// An empty object counts as no texts, so the stored texts are kept rather than replaced by
		// nothing.
		if (texts != null && texts.length() > 0) {
			// Without a database the new texts last only for this session.
			if (Database.db != null)
				Database.db.saveTextos(texts, textMode);
			Lang.texts = texts;
		} else if (Database.db != null) {
			Lang.texts = Database.db.getJSONTextos();
		}
	}

	public static void setResources(Resources res) {
		resources = res;
	}

	public static JSONObject getJSONTexts() {
		return texts;
	}

	/**
	 * Empty string when the section or reference is unknown.
	 */
	public static String get(String section, String reference) {
		JSONObject sectionTexts = texts.optJSONObject(section);
		if (sectionTexts == null)
			return "";
		return sectionTexts.optString(reference, "");
	}

	/**
	 * With no args the plain string is returned, otherwise the formatted one. With no resources
	 * set or an unknown id the result is "".
	 */
	public static String get(int resId, Object... args) {
		if (resources == null)
			return "";
		try {
			return args.length == 0 ? resources.getString(resId) : resources.getString(resId, args);
		} catch (Resources.NotFoundException e) {
			return "";
		}
	}
}
