/*
 * Describes one "coins_gratis" item read from JSON: its type, coin amount, promo flag and "orden"
 * position, plus a comparator that orders items by position.
 */
package com.fennenex.ads.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Comparator;

public class FreeCoinsItemEntity {

    @Expose
    @SerializedName("nombre")
    private FreeCoinsType type;

    @Expose
    @SerializedName("coins")
    private int coins;

    @Expose
    @SerializedName("promo")
    private int isPromotion;

    @Expose
    @SerializedName("orden")
    private int position;

    public FreeCoinsType getType() {
        return type;
    }

    public int getCoins() {
        return coins;
    }

    /**
     * True only when "promo" is exactly 1; 0 or a missing key gives false.
     */
    public boolean isPromotion() {
        return 1 == isPromotion;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Orders items by ascending position. Positions 1 and 3 return -1, and 3 and 1 return 1. Equal
     * positions return 0, so a stable sort keeps ties in their list order.
     */
    public static class ItemPositionComparator implements Comparator<FreeCoinsItemEntity> {
        @Override
        public int compare(FreeCoinsItemEntity o1, FreeCoinsItemEntity o2) {
            if (o1.getPosition() < o2.getPosition()) {
                return -1;
            } else {
                if (o1.getPosition() > o2.getPosition()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        }
    }
}
