package com.fennenex.data.currency;

import com.fennenex.tools.Functions;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An amount in one of the game currencies; Gson reads it from "tipo" and "cantidad".
 */
public class Currency implements Serializable {
    private static final long serialVersionUID = -6403858733305046284L;

    /**
     * Gson maps "tipo" onto the CurrencyType names, so each value the server sends needs a
     * matching name; unknown values read as null.
     */
    @Expose
    @SerializedName("tipo")
    private CurrencyType currencyType;
    @Expose
    @SerializedName("cantidad")
    private int amount;

    /**
     * Used by Gson and by callers that set the fields afterwards; the type starts null and the
     * amount 0.
     */
    public Currency() {
    }

    public Currency(CurrencyType currencyType, int amount) {
        this.currencyType = currencyType;
        this.amount = amount;
    }

    public CurrencyType getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(CurrencyType currencyType) {
        this.currencyType = currencyType;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /**
     * The amount with the digit grouping of Functions.formatNumber.
     */
    public String obtainFormattedAmount() {
        return Functions.formatNumber(amount);
    }
}
