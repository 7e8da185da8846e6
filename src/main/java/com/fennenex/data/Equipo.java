package com.fennenex.data;

import com.fennenex.data.footballer.Footballer;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A real team of config_todos_equipos, filled by Gson; fields carry the JSON key names.
 * estado is set on the client (ClubShop's EQUIPADO, EQUIPABLE, NO_DISPONIBLE).
 */
public class Equipo implements Serializable {
	private static final long serialVersionUID = 5512796364183627154L;

	public int id;
	public int id_franquicia;
	public String nombre;
	public String siglas;
	public String descripcion;
	public String color;
	public int corporativo;
	public int descuento;
	public int coste_escudos;
	public int orden;
	public int estado;
	public int no_confeccion;
	public int team_battle_active;
	/**
	 * The keys are strings because JSON object keys are strings; Gson fills the map from the
	 * "jugadores" object.
	 */
	@SerializedName("jugadores")
	public HashMap<String, Footballer> footballers;
}
