/*
 * Carries a coin reward section's enabled flag, daily cap and extra coins, read once from a
 * FreeCoinsEntity in newInstance and offered only through getters afterwards.
 */
package com.fennenex.ads.model.network.videorewardssections;

import com.fennenex.ads.model.entities.videorewardssections.FreeCoinsEntity;

public class FreeCoins {
    private boolean isEnabled = false;
    private int dailyCap = 0;
    private int extraCoins = 0;

    /**
     * Private constructor forces creation through newInstance.
     */
    private FreeCoins() {
        // No utilizar
    }

    public static FreeCoins newInstance(FreeCoinsEntity freeCoinsEntity) {
        final FreeCoins freeCoins = new FreeCoins();
        // With a null entity the returned instance is disabled and reports zero for both cap and
        // coins.
        if (freeCoinsEntity != null) {
            freeCoins.isEnabled = freeCoinsEntity.isEnabled();
            freeCoins.dailyCap = freeCoinsEntity.getDailyCap();
            freeCoins.extraCoins = freeCoinsEntity.getExtraCoins();
        }
        return freeCoins;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public int getDailyCap() {
        return dailyCap;
    }

    public int getExtraCoins() {
        return extraCoins;
    }
}
