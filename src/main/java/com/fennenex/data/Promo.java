package com.fennenex.data;

import org.json.JSONObject;

/**
 * Holds the raw JSON of the promotion the server sent last, for the screens that read its fields.
 */
public class Promo {

	private static Promo instance;

	private JSONObject promo = new JSONObject();

	private Promo() {
	}

	public static synchronized Promo getInstance() {
		if (instance == null)
			instance = new Promo();
		return instance;
	}

	public void updatePromo(JSONObject promo) {
		// Null is stored as an empty object, so getPromo never returns null.
		this.promo = promo != null ? promo : new JSONObject();
	}

	public JSONObject getPromo() {
		return promo;
	}

	/**
	 * Empties the promotion and keeps the same instance.
	 */
	public void reset() {
		promo = new JSONObject();
	}
}
