/*
 * Currency kinds with numeric ids; Gson reads them from the JSON strings "1" and "2".
 */
package com.fennenex.data.currency;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public enum CurrencyType {
    @Expose
    @SerializedName("1")    COINS   (1),
    @Expose
    @SerializedName("2")    CASH    (2);

    private final int value;

    CurrencyType(int value) {
        this.value = value;
    }

    /**
     * Scans the values by id; an unmatched id, e.g. 5, falls back to COINS rather than null.
     */
    public static CurrencyType getCurrencyType(int id) {
        for (CurrencyType currencyType : CurrencyType.values()) {
            boolean validCurrencyType = currencyType.getId() == id;

            if (validCurrencyType) {
                return currencyType;
                
            }
        }
        
        return COINS;
    }

    public int getId() {
        return value;
    }
}
