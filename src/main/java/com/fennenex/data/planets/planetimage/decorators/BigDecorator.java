/*
 * Appends _big to the wrapped name, so planet 7 gives ico_planet_07_big; the wrapping order
 * decides where the suffix lands.
 */
package com.fennenex.data.planets.planetimage.decorators;

import com.fennenex.data.planets.planetimage.PlanetImageComponent;
import com.fennenex.data.planets.planetimage.PlanetImageDecorator;

public class BigDecorator extends PlanetImageDecorator {
	
	public BigDecorator(PlanetImageComponent component) {
		super(component);
	}
	
	@Override
	public String get(){
		return String.format("%s_big", super.get());
	}

}
