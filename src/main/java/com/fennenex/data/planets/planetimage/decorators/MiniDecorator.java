/*
 * Prefixes mini_ to the wrapped name, so planet 7 gives mini_ico_planet_07; chained decorators
 * stack prefixes and suffixes in wrap order.
 */
package com.fennenex.data.planets.planetimage.decorators;

import com.fennenex.data.planets.planetimage.PlanetImageComponent;
import com.fennenex.data.planets.planetimage.PlanetImageDecorator;

public class MiniDecorator extends PlanetImageDecorator {
	
	public MiniDecorator(PlanetImageComponent component) {
		super(component);
	}

	@Override
	public String get(){
		return String.format("mini_%s", super.get());
	}

}
