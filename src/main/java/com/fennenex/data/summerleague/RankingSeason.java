package com.fennenex.data.summerleague;

/**
 * One row of the season ranking; soy_yo marks the user's own row.
 */
public class RankingSeason {
	private String nombre;
	/**
	 * The position as sent; it is not worked out from puntos here.
	 */
	private int posicion;
	private int puntos;
	private boolean soy_yo;

	/**
	 * Values are fixed at construction, since there are no setters.
	 */
	public RankingSeason(String nombre, int posicion, int puntos, boolean soy_yo) {
		this.nombre = nombre;
		this.posicion = posicion;
		this.puntos = puntos;
		this.soy_yo = soy_yo;
	}

	public String getNombre() {
		return nombre;
	}

	public int getPosicion() {
		return posicion;
	}

	public int getPuntos() {
		return puntos;
	}

	public boolean isSoy_yo() {
		return soy_yo;
	}
}
