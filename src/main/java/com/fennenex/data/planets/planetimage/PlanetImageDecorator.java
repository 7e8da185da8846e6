/*
 * Wraps a component and returns its name unchanged; subclasses build on super.get.
 */
package com.fennenex.data.planets.planetimage;

public class PlanetImageDecorator extends PlanetImageComponent {
	private PlanetImageComponent component;
	
	public PlanetImageDecorator(PlanetImageComponent component){
		this.component = component;
	}

	@Override
	public String get() {
		return component.get();
	}
}
