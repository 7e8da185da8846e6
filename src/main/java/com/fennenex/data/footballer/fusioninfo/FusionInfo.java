/*
 * Holds two InfoValues snapshots, the old values and the normal values, which Gson fills from the
 * "old_values" and "normal_values" keys and the getters expose read-only.
 */
package com.fennenex.data.footballer.fusioninfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FusionInfo implements Serializable {

    private static final long serialVersionUID = -2429407570315522782L;

    /**
     * Nothing else assigns these fields, so each stays null when the JSON lacks its key.
     */
    @Expose
    @SerializedName("old_values")
    private InfoValues oldValues;
    @Expose
    @SerializedName("normal_values")
    private InfoValues normalValues;

    public InfoValues getOldValues() {
        return oldValues;
    }

    public InfoValues getNormalValues() {
        return normalValues;
    }

}
