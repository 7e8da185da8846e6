/*
 * Holds a friend record: user id, social id, server, name, pack and tournament, built either from
 * individual values or from a JSON object. The JSON constructor and toString use the same keys
 * (id, id_fb, server, pack, torneo), so toString output can be parsed back by the JSON
 * constructor. The name is written by neither of them. getJSONAmigo writes a smaller object with
 * its own key for the user id.
 */
package com.fennenex.data;

import org.json.JSONException;
import org.json.JSONObject;

public class AmigoFB {

	private int user_id;
	private String fb_id;
	private String server;
	private String nombre;
	private String packNumber;
	private int currentTournament;
	
	
	public AmigoFB(int user_id,String fb_id,String server,String nombre,String packNumber, int currentTournament) {
		this.user_id = user_id;
		this.fb_id = fb_id;
		this.server = server;
		this.nombre = nombre;
		this.packNumber = packNumber;
		this.currentTournament = currentTournament;
	}
	
	public AmigoFB(JSONObject o)
	{
		// A missing key gives optInt's 0 or optString's empty string, and nombre stays null
		// because it is never read from JSON.
		user_id = o.optInt("id");
		fb_id = o.optString("id_fb");
		server = o.optString("server");
		packNumber = o.optString("pack");
		currentTournament = o.optInt("torneo");
	}

	public AmigoFB()
	{
	
	}

	
	public int getUser_id()
	{
		return user_id;
	}
	
	public void setUser_id(int user_id)
	{
		this.user_id = user_id;
	}

	public String getFb_id()
	{
		return fb_id;
	}

	public void setFb_id(String fb_id)
	{
		this.fb_id = fb_id;
	}


	public String getServer() {
		return server;
	}


	public void setServer(String server) {
		this.server = server;
	}


	public String getNombre()
	{
		return nombre;
	}


	public void setNombre(String nombre)
	{
		this.nombre = nombre;
	}

	
	/**
	 * The id goes under user_id here, not the id key the JSON constructor reads, and only three
	 * fields are written.
	 */
	public JSONObject getJSONAmigo()
	{
		JSONObject resultado = new JSONObject();
		
		try {
			resultado.accumulate("user_id", getUser_id());
			resultado.accumulate("id_fb", getFb_id());
			resultado.accumulate("server", getServer());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultado;
	}

	public String getPackNumber() {
		return packNumber;
	}

	public void setPackNumber(String packNumber) {
		this.packNumber = packNumber;
	}

	public int getCurrentTournament() {
		return currentTournament;
	}

	@Override
	public String toString() {
		JSONObject json = new JSONObject();
		try {
			json.put("id", user_id);
			json.put("id_fb", fb_id);
			json.put("server", server);
			json.put("pack", packNumber);
			json.put("torneo", currentTournament);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
