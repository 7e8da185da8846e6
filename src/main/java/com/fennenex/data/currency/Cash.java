/*
 * Currency amount whose type is always CASH.
 */
package com.fennenex.data.currency;

public class Cash extends Currency {
	public Cash(int amount) {
		super(CurrencyType.CASH, amount);
	}
}
