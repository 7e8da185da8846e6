/*
 * Builds the base drawable name for a planet id, padding ids below ten with one leading zero, so 7
 * gives ico_planet_07 and 12 gives ico_planet_12.
 */
package com.fennenex.data.planets.planetimage;

import java.io.Serializable;

public class PlanetImage extends PlanetImageComponent implements Serializable {
	private static final long serialVersionUID = 5717871807083680287L;
	
	private static final String IMAGE_NAME = "ico_planet_%s";
	
	private int id;
	
	public PlanetImage(int id){
		this.id = id;
	}
	
	@Override
	public String get(){
		return String.format(IMAGE_NAME, id < 10 ? "0"+id : ""+id);
	}
}
