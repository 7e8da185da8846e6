/*
 * Fallback planet with id -1, a fixed colour and name and image 1, returned by planet lookups that
 * find no match.
 */
package com.fennenex.data.planets;

import com.fennenex.data.planets.planetimage.PlanetImage;

public class NullPlanet extends Planet {

    private static final long serialVersionUID = 1880948815448721677L;

    public NullPlanet() {
        id = -1;
        rawColor = "#70e89f";
        name = "Null Planet";
        planetImage = new PlanetImage(1);
    }

}
