/*
 * Planet data filled by Gson from JSON keys, with two values derived on first use: the colour int
 * parsed from the colour string and a PlanetImage built from the id. A colour string that cannot
 * be parsed falls back to NullPlanet's colour.
 */
package com.fennenex.data.planets;

import android.graphics.Color;

import com.fennenex.data.planets.planetimage.PlanetImage;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Planet implements Serializable {

    private static final long serialVersionUID = 816872705292181609L;

    @Expose
    @SerializedName("id")
    protected int id;
    @Expose
    @SerializedName("color")
    protected String rawColor;
    @Expose
    @SerializedName("name")
    protected String name;
    @Expose
    @SerializedName("tipo")
    private int type;
    @Expose
    @SerializedName("active")
    private int active;
    @Expose
    @SerializedName("next_planet")
    private int nextPlanet;
    @Expose
    @SerializedName("player_points_multiplier")
    private int playersMultiplier;
    /**
     * Starts as an empty list, which Gson replaces when the key is present.
     */
    @Expose
    @SerializedName("requeriments")
    private List<String> requirements = new ArrayList<>();

    protected PlanetImage planetImage;
    /**
     * -1 means not parsed yet; a colour string that parses to -1, which is opaque white, is parsed
     * again on every call.
     */
    private transient int color = -1;

    public int getId() {
        return id;
    }

    /**
     * A null or malformed rawColor makes parseColor throw; the exception is printed and the colour
     * of a new NullPlanet, which parses its own fixed string, is cached instead.
     */
    public int getColor() {
        if (color == -1) {
            try {
                color = Color.parseColor(rawColor);
            } catch (Exception e) {
                e.printStackTrace();
                color = new NullPlanet().getColor();
            }
        }
        return color;
    }

    public String getName() {
        return name;
    }

    public PlanetImage getPlanetImage() {
        // Built from id on first use unless already set, as NullPlanet does in its constructor.
        if (planetImage == null)
            planetImage = new PlanetImage(id);
        return planetImage;
    }

    public int getPlayersMultiplier() {
        return playersMultiplier;
    }

    public List<String> getRequirements() {
        return requirements;
    }

    public int getType() {
        return type;
    }

    public int getActive() {
        return active;
    }

    public int getNextPlanet() {
        return nextPlanet;
    }
}
