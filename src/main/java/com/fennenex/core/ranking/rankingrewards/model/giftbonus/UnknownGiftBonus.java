/*
 * Fallback gift bonus whose constructor presets the type to UNKNOWN, so the type is not left null
 * before any JSON value replaces it.
 */
package com.fennenex.core.ranking.rankingrewards.model.giftbonus;

public class UnknownGiftBonus extends GiftBonus {
    private static final long serialVersionUID = 6267171674450299534L;

    public UnknownGiftBonus() {
        type = GiftBonusType.UNKNOWN;
    }
}
