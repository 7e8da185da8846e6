/*
 * Tournament reward section settings, copied from a TournamentsEntity by newInstance and exposed
 * only by getters; a null entity leaves the section disabled with a zero cap and a zero extra
 * bonus.
 */
package com.fennenex.ads.model.network.videorewardssections;

import com.fennenex.ads.model.entities.videorewardssections.TournamentsEntity;

public class Tournaments {
    private boolean isEnabled = false;
    private int dailyCap = 0;
    private int extraBonus = 0;

    private Tournaments() {
        // No utilizar
    }

    public static Tournaments newInstance(TournamentsEntity tournamentsEntity) {
        final Tournaments tournaments = new Tournaments();
        // The null check lets the factory work when no entity is passed, instead of raising a
        // NullPointerException.
        if (tournamentsEntity != null) {
            tournaments.isEnabled = tournamentsEntity.isEnabled();
            tournaments.dailyCap = tournamentsEntity.getDailyCap();
            tournaments.extraBonus = tournamentsEntity.getExtraBonus();
        }
        return tournaments;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public int getDailyCap() {
        return dailyCap;
    }

    public int getExtraBonus() {
        return extraBonus;
    }
}
