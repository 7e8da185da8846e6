/*
 * Describes one "cash_gratis" item read from JSON: its type, cash amount, promo flag and "orden"
 * position, with a comparator that sorts items by that position.
 */
package com.fennenex.ads.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Comparator;

public class FreeCashItemEntity {

    @Expose
    @SerializedName("nombre")
    private FreeCashType type;

    @Expose
    @SerializedName("cash")
    private int cash;

    @Expose
    @SerializedName("promo")
    private int isPromotion;

    @Expose
    @SerializedName("orden")
    private int position;

    public FreeCashType getType() {
        return type;
    }

    public int getCash() {
        return cash;
    }

    /**
     * True only for a "promo" value of exactly 1.
     */
    public boolean isPromotion() {
        return 1 == isPromotion;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Sorts ascending by position: positions 5 and 2 give a positive result, so 2 comes first.
     * Equal positions give 0, so a stable sort such as List.sort keeps them in list order.
     */
    public static class ItemPositionComparator implements Comparator<FreeCashItemEntity> {

        @Override
        public int compare(FreeCashItemEntity o1, FreeCashItemEntity o2) {
            return Integer.compare(o1.getPosition(), o2.getPosition());
        }
    }

}
