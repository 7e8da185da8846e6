/*
 * One attack or defense tactic option as sent by the server. It carries a selection flag, the
 * division required to unlock it, a payment Currency, a display order and a score.
 */
package com.fennenex.core.league.league.model;

import com.fennenex.data.currency.Currency;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OptionTactic implements Serializable{
    @Expose
    @SerializedName("selected")
    private int selected;
    @Expose
    @SerializedName("division")
    private int minDivisionToUnlock;
    @Expose
    @SerializedName("payment")
    private Currency currency;
    @Expose
    @SerializedName("order")
    private int order;
    @Expose
    @SerializedName("score")
    private int score;

    private static final long serialVersionUID = -8822365476746716508L;

    public OptionTactic(){}

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public int getMinDivisionToUnlock() {
        return minDivisionToUnlock;
    }

    public Currency getCurrency() {
        return currency;
    }


    /**
     * Returns true only when both conditions hold. For example, division 3 with a minimum of 2 and
     * hasSelectedTactic 1 gives 3 > 2 and 1 ≤ 1, so the result is true.
     */
    public boolean isLockedAndUnavailable(int leagueDivision, int hasSelectedTactic) {
        return leagueDivision > minDivisionToUnlock && hasSelectedTactic <= 1;
    }

    /**
     * A selected value of 0 counts as locked, and any other value as unlocked.
     */
    public boolean isLocked() {
        return selected == 0;
    }

    public int getOrder() {
        return order;
    }

    public int getScore() {
        return score;
    }
}
