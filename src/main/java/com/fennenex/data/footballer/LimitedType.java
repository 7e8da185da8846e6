package com.fennenex.data.footballer;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Kind of player on the market, from the numeric "tipo_jugador" the server sends.
 */
public enum LimitedType implements Serializable {
	/**
	 * Gson matches "tipo_jugador" to these names; an unknown value reads as null.
	 */
	@SerializedName("0") NORMAL,
	@SerializedName("1") LIMITED,
	@SerializedName("2") PLAYER_OF_THE_DAY
}
