package com.fennenex.data.employees;

import com.google.gson.annotations.Expose;

/**
 * Price of hiring an employee: "tipo" 1 is coins, 2 is cash.
 */
public class Cost {
	@Expose
	private int tipo;

	@Expose
	private int cantidad;

	public int getTipo() {
		return tipo;
	}

	public int getCantidad() {
		return cantidad;
	}
}
