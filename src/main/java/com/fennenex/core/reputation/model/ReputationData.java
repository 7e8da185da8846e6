/*
 * Carries one reputation result that Gson maps from Spanish JSON keys: a numeric category, a game
 * name and the prizes earned. The second reputation screen picks its label and animations from the
 * category and its prize texts from the prizes.
 */
package com.fennenex.core.reputation.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReputationData implements Serializable {

    private static final long serialVersionUID = -6010122417600423781L;

    /**
     * Values 1 to 4 select bronze, silver, gold and champion in
     * SecondReputationScreenPresenterImpl. Any other value selects master, including the int
     * default 0 that Gson leaves when the key is absent.
     */
    @Expose
    @SerializedName("categoria")
    private int category;

    @Expose
    @SerializedName("nombre_juego")
    private String gameName;

    @Expose
    @SerializedName("premios")
    private ReputationPrizes prizes;

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public ReputationPrizes getPrizes() {
        return prizes;
    }

    public void setPrizes(ReputationPrizes prizes) {
        this.prizes = prizes;
    }

}
