/*
 * Holds a cash reward section's enabled flag, daily cap and extra cash, copied from a
 * FreeCashEntity by newInstance; there are no setters, so the values stay as built.
 */
package com.fennenex.ads.model.network.videorewardssections;

import com.fennenex.ads.model.entities.videorewardssections.FreeCashEntity;

public class FreeCash {
    private boolean isEnabled = false;
    private int dailyCap = 0;
    private int extraCash = 0;

    private FreeCash() {
        // No utilizar
    }

    public static FreeCash newInstance(FreeCashEntity freeCashEntity) {
        final FreeCash freeCash = new FreeCash();
        // A null entity returns the disabled, all-zero defaults rather than failing.
        if (freeCashEntity != null) {
            freeCash.isEnabled = freeCashEntity.isEnabled();
            freeCash.dailyCap = freeCashEntity.getDailyCap();
            freeCash.extraCash = freeCashEntity.getExtraCash();
        }
        return freeCash;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public int getDailyCap() {
        return dailyCap;
    }

    public int getExtraCash() {
        return extraCash;
    }
}
