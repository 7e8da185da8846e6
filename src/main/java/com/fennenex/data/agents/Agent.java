/*
 * Agent model read from JSON by Gson, holding an id and a contract-day count and deriving drawable
 * resource names from the id.
 */
package com.fennenex.data.agents;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Agent implements Serializable {

    private static final long serialVersionUID = -4051496273756933940L;

    @Expose
    @SerializedName("id")
    protected int id;
    @Expose
    @SerializedName("dias_contrato")
    private int contractDays;

    public int getId() {
        return id;
    }

    public int getContractDays() {
        return contractDays;
    }

    /**
     * Formats "agent_<id>_<type>"; for id 2 and HAPPY this gives "agent_2_2".
     */
    public String getImageResName(@ImageType int imageType) {
        return String.format("agent_%s_%s", id, imageType);
    }

    public String getDaysImagesResName() {
        return String.format("agent_%s_days", id);
    }

    /**
     * Marker kept only in source, naming the allowed image type ints 1 and 2.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ImageType {
        int NORMAL = 1;
        int HAPPY = 2;
    }
}
