/*
 * Describes one "energia_gratis" item read from JSON: its type, energy amount, promo flag and
 * "orden" position, with a comparator that sorts items by that position.
 */
package com.fennenex.ads.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Comparator;

public class FreeEnergyItemEntity {

    @Expose
    @SerializedName("nombre")
    private FreeEnergyType type;

    @Expose
    @SerializedName("energia")
    private int energy;

    @Expose
    @SerializedName("promo")
    private int isPromotion;

    @Expose
    @SerializedName("orden")
    private int position;

    public FreeEnergyType getType() {
        return type;
    }

    public int getEnergy() {
        return energy;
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
     * Sorts ascending by position with Integer.compare: positions 4 and 7 give a negative result,
     * so 4 comes first. Equal positions give 0, so a stable sort keeps them in list order.
     */
    public static class ItemPositionComparator implements Comparator<FreeEnergyItemEntity> {

        @Override
        public int compare(FreeEnergyItemEntity o1, FreeEnergyItemEntity o2) {
            return Integer.compare(o1.getPosition(), o2.getPosition());
        }
    }

}
