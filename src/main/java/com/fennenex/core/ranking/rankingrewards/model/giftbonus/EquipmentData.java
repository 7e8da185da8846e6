/*
 * Describes one equipment item given as a reward, filled by Gson from mostly Spanish JSON keys and
 * reached through EquipmentGiftBonus.getData. Any absent key leaves its String field null and its
 * int field 0.
 */
package com.fennenex.core.ranking.rankingrewards.model.giftbonus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EquipmentData implements Serializable {
    private static final long serialVersionUID = -7709604455786702258L;

    @SerializedName("imagen")
    @Expose
    private String image;

    @SerializedName("nombre")
    @Expose
    private String name;

    /**
     * Unlike the other keys, this one is not in Spanish, so renaming it must match the server
     * exactly.
     */
    @SerializedName("team_value")
    @Expose
    private int teamValue;

    @SerializedName("posicion")
    @Expose
    private int position;

    @SerializedName("partidos_valido")
    @Expose
    private int validMatches;

    @SerializedName("contador")
    @Expose
    private int count;

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public int getTeamValue() {
        return teamValue;
    }

    public int getPosition() {
        return position;
    }

    public int getValidMatches() {
        return validMatches;
    }

    public int getCount() {
        return count;
    }
}
