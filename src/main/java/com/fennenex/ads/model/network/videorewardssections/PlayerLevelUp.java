/*
 * Player level-up reward section settings, filled from a PlayerLevelUpEntity by newInstance and
 * read through getters only; a null entity produces a disabled instance whose cap is 0 and whose
 * time-saving percentage is 0.0.
 */
package com.fennenex.ads.model.network.videorewardssections;

import com.fennenex.ads.model.entities.videorewardssections.PlayerLevelUpEntity;

public class PlayerLevelUp {
    private boolean isEnabled = false;
    private int dailyCap = 0;
    private float saveTimePct = 0.0f;

    /**
     * Private, so the only way to get an instance is the factory, which always returns a non-null
     * object.
     */
    private PlayerLevelUp() {
        // No utilizar
    }

    public static PlayerLevelUp newInstance(PlayerLevelUpEntity playerLevelUpEntity) {
        final PlayerLevelUp playerLevelUp = new PlayerLevelUp();
        if (playerLevelUpEntity != null) {
            playerLevelUp.isEnabled = playerLevelUpEntity.isEnabled();
            playerLevelUp.dailyCap = playerLevelUpEntity.getDailyCap();
            playerLevelUp.saveTimePct = playerLevelUpEntity.getSaveTimePct();
        }
        return playerLevelUp;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public int getDailyCap() {
        return dailyCap;
    }

    public float getSaveTimePct() {
        return saveTimePct;
    }
}
