/*
 * Common type for planet image names; get returns a drawable name.
 */
package com.fennenex.data.planets.planetimage;

public abstract class PlanetImageComponent {
	public abstract String get();
}
