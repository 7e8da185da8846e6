/*
 * Keeps one shared SpecialPlanet, created lazily through getInstance, and replaces it with a Gson
 * parse of the object that Data extracts from a server response.
 */
package com.fennenex.data.specialplanet;

import com.fennenex.data.Data;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;

public class SpecialPlanetManager {
	
	private static SpecialPlanetManager instance;
	
	private Gson gson;
	
	/**
	 * Static, so every caller of getSpecialPlanet sees the latest parsed planet; the constructor
	 * sets it to an empty SpecialPlanet before any update.
	 */
	private static SpecialPlanet specialPlanet;
	
	private SpecialPlanetManager(){
		gson = new GsonBuilder().create();
		
		specialPlanet = new SpecialPlanet();
	}
	
	public static SpecialPlanetManager getInstance(){
		if(instance == null)
			instance = new SpecialPlanetManager();
		
		return instance;
	}
	
	public void updateSpecialPlanet(JSONObject jResponse){
		JSONObject jSpecialPlanet = Data.getInstance(jResponse).toJSONObject();
		
		// An empty object keeps the planet from the previous update instead of replacing it.
		if(jSpecialPlanet.length() == 0)
			return;
		
		specialPlanet = gson.fromJson(Data.getInstance(jResponse).toJSONObject().toString(), SpecialPlanet.class);
	}
	
	public SpecialPlanet getSpecialPlanet(){
		return specialPlanet;
	}

}
