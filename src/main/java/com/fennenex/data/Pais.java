package com.fennenex.data;

import org.json.JSONObject;

/**
 * A country of config_paises; toString gives the name shown in the country spinner.
 */
public class Pais {
	public int id;
	public String abreviatura;
	public String nombre;

	public Pais(JSONObject json) {
		id = json.optInt("id");
		abreviatura = json.optString("abreviatura");
		// optString gives an empty name when the key is absent, so the spinner shows a blank
		// entry.
		nombre = json.optString("nombre");
	}

	@Override
	public String toString() {
		return nombre;
	}
}
