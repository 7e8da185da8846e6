/*
 * Wraps the name as progress_<name>_on or progress_<name>_off, chosen by the flag, so planet 12
 * switched on gives progress_ico_planet_12_on.
 */
package com.fennenex.data.planets.planetimage.decorators;

import com.fennenex.data.planets.planetimage.PlanetImageComponent;
import com.fennenex.data.planets.planetimage.PlanetImageDecorator;

public class ProgressDecorator extends PlanetImageDecorator {
	private boolean isOn;
	
	public ProgressDecorator(PlanetImageComponent component, boolean isOn) {
		super(component);
		this.isOn = isOn;
	}
	
	@Override
	public String get(){
		String state = isOn ? "on" : "off";
		return String.format("progress_%s_%s", super.get(), state);
	}
}
