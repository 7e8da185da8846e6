/*
 * Currency amount whose type is always COINS.
 */
package com.fennenex.data.currency;

public class Coins extends Currency {
    
    public Coins(int amount) {
        super(CurrencyType.COINS, amount);
    }
}
