/*
 * Matches reward section settings (enabled flag, daily cap and extra cash percentage), copied from
 * a MatchesEntity by newInstance with getters as the only access; a null entity gives disabled and
 * zero values.
 */
package com.fennenex.ads.model.network.videorewardssections;

import com.fennenex.ads.model.entities.videorewardssections.MatchesEntity;

public class Matches {
    private boolean isEnabled = false;
    private int dailyCap = 0;
    private float extraCashPct = 0.0f;

    private Matches() {
        // No utilizar
    }

    public static Matches newInstance(MatchesEntity matchesEntity) {
        final Matches matches = new Matches();
        // Null input is tolerated because the field initializers supply the defaults.
        if (matchesEntity != null) {
            matches.isEnabled = matchesEntity.isEnabled();
            matches.dailyCap = matchesEntity.getDailyCap();
            matches.extraCashPct = matchesEntity.getExtraCashPct();
        }
        return matches;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public int getDailyCap() {
        return dailyCap;
    }

    public float getExtraCashPct() {
        return extraCashPct;
    }
}
