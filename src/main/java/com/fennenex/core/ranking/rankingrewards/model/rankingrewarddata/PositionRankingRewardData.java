/*
 * Ranking reward tier bounded by positions, keeping both a text form from "posiciones" and numeric
 * start and end positions.
 */
package com.fennenex.core.ranking.rankingrewards.model.rankingrewarddata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PositionRankingRewardData extends RankingRewardData {
    private static final long serialVersionUID = 6288717190119541635L;

    /**
     * Kept as raw text; nothing here parses it or checks it against startPosition and endPosition.
     */
    @SerializedName("posiciones")
    @Expose
    private String positions;

    /**
     * Both bounds default to 0 when their keys are missing.
     */
    @SerializedName("posicion_inicio")
    @Expose
    private int startPosition;

    @SerializedName("posicion_fin")
    @Expose
    private int endPosition;

    public String getPositions() {
        return positions;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public int getEndPosition() {
        return endPosition;
    }
}
