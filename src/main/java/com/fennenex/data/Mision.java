package com.fennenex.data;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A mission of usuario.misiones: its id, its state (0 once collected) and its rewards, each
 * with "tipo" and "cantidad".
 */
public class Mision {
	private int id_mision;
	private int estado;
	private JSONArray recompensa;

	public Mision(JSONObject json) {
		// Absent keys read as 0.
		id_mision = json.optInt("id_mision");
		estado = json.optInt("estado");
		// Missing or non-array rewards become an empty array, so getRecompensa never returns null.
		recompensa = json.optJSONArray("recompensa");
		if (recompensa == null)
			recompensa = new JSONArray();
	}

	public int getId_mision() {
		return id_mision;
	}

	public void setEstado(int estado) {
		this.estado = estado;
	}

	public JSONArray getRecompensa() {
		return recompensa;
	}
}
