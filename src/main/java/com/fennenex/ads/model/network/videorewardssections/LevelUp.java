/*
 * Level-up reward section settings, copied once from a LevelUpEntity in newInstance and exposed
 * only through getters; a null entity yields a disabled section with a zero cap and a 0.0 extra
 * coin percentage.
 */
package com.fennenex.ads.model.network.videorewardssections;

import com.fennenex.ads.model.entities.videorewardssections.LevelUpEntity;

public class LevelUp {
    private boolean isEnabled = false;
    private int dailyCap = 0;
    private float extraCoinsPct = 0.0f;

    private LevelUp() {
        // No utilizar
    }

    public static LevelUp newInstance(LevelUpEntity levelUpEntity) {
        final LevelUp levelUp = new LevelUp();
        // Copying only when the entity is non-null keeps newInstance from throwing on a missing
        // entity.
        if (levelUpEntity != null) {
            levelUp.isEnabled = levelUpEntity.isEnabled();
            levelUp.dailyCap = levelUpEntity.getDailyCap();
            levelUp.extraCoinsPct = levelUpEntity.getExtraCoinsPct();
        }
        return levelUp;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public int getDailyCap() {
        return dailyCap;
    }

    public float getExtraCoinsPct() {
        return extraCoinsPct;
    }
}
