/*
 * Model for a daily bonus reward section, filled once from a DailyBonusEntity by the static
 * factory and read only through getters, since there are no setters. A null entity yields an
 * instance with every field at its default: disabled, a zero cap and zero extras.
 */
package com.fennenex.ads.model.network.videorewardssections;

import com.fennenex.ads.model.entities.videorewardssections.DailyBonusEntity;

public class DailyBonus {
    private boolean isEnabled = false;
    private int dailyCap = 0;
    private int extraCash = 0;
    private int extraCoins = 0;
    private int extraDays = 0;
    private float extraBonusPct = 0.0f;

    /**
     * Private, so instances come only from newInstance, which fills the fields after construction.
     */
    private DailyBonus() {
        // No utilizar
    }

    public static DailyBonus newInstance(DailyBonusEntity dailyBonusEntity) {
        final DailyBonus dailyBonus = new DailyBonus();
        // On null the field initializers stay in place, so newInstance always returns an object
        // rather than null.
        if (dailyBonusEntity != null) {
            dailyBonus.isEnabled = dailyBonusEntity.isEnabled();
            dailyBonus.dailyCap = dailyBonusEntity.getDailyCap();
            dailyBonus.extraCash = dailyBonusEntity.getExtraCash();
            dailyBonus.extraCoins = dailyBonusEntity.getExtraCoins();
            dailyBonus.extraDays = dailyBonusEntity.getExtraDays();
            dailyBonus.extraBonusPct = dailyBonusEntity.getExtraBonusPct();
        }
        return dailyBonus;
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

    public int getExtraCoins() {
        return extraCoins;
    }

    public int getExtraDays() {
        return extraDays;
    }

    public float getExtraBonusPct() {
        return extraBonusPct;
    }
}
