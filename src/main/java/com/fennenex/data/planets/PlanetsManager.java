/*
 * Keeps planets by id as Gson reads them from "config_planets" and answers lookups by id or by
 * type, falling back to a new NullPlanet when nothing matches. It also decides whether planet info
 * is shown, combining league info, the user's level against the configured minimum and whether the
 * user is on planet 1.
 */
package com.fennenex.data.planets;

import com.fennenex.data.Config;
import com.fennenex.data.user.UserManager;
import com.fennenex.view.leaguebanner.model.LeaguesInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlanetsManager {

    @Expose
    @SerializedName("config_planets")
    private HashMap<Integer, Planet> planets;

    /**
     * Starts with an empty map so lookups work before any planets are loaded.
     */
    private PlanetsManager() {
        this.planets = new HashMap<>();
    }

    /**
     * A missing id or a null entry gives a new NullPlanet, so callers never get null.
     */
    public Planet getPlanet(int id){
        if(planets.containsKey(id) && planets.get(id) != null)
            return planets.get(id);
        else
            return new NullPlanet();
    }

    /**
     * False without league info; otherwise true unless the user is on planet 1 and below
     * Config.config_min_nivel_ligas. For example, level 3 with a minimum of 5 gives false on
     * planet 1 and true on planet 2. If planet 1 is not loaded, getPlanet gives id -1, so any real
     * planet id counts as not initial.
     */
    public boolean hasToShowPlanetInfo(){
        boolean hasLeagueInfo = LeaguesInfo.getInstance().hasLeagueInfo();
        if (!hasLeagueInfo)
            return false;

        boolean showPlanetInfo;
        int userLevel = UserManager.getInstance().getUser().getLevel();
        boolean hasRequiredLevel = userLevel >= Config.config_min_nivel_ligas;
        int userActualPlanetId = UserManager.getInstance().getUser().getPlanetId();
        boolean isInitialPlanet = getPlanet(1).getId() == userActualPlanetId;
        showPlanetInfo = !isInitialPlanet || hasRequiredLevel;
        return showPlanetInfo;
    }

    /**
     * Returns a new list sorted by id, ascending; the map itself is not reordered.
     */
    public List<Planet> getPlanets() {
        List<Planet> planetList = new ArrayList<>(planets.values());
        Collections.sort(planetList, new PlanetComparator());
        return planetList;
    }

    /**
     * Returns the first match in HashMap iteration order, which is unspecified, so with several
     * planets of one type any of them may come back.
     */
    public Planet getPlanetByType(int type) {
        for (Map.Entry<Integer, Planet> planetEntry : planets.entrySet())
            if(planetEntry.getValue().getType() == type)
                return planetEntry.getValue();
        return new NullPlanet();
    }


    private class PlanetComparator implements Comparator<Planet>{

        @Override
        public int compare(Planet planet, Planet planetTwo) {
            if(planet.getId() <= planetTwo.getId())
                return -1;
            else if(planet.getId() > planetTwo.getId())
                return 1;
            else
                return 0;
        }

    }
}
