package com.fennenex.data.footballer;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * State of a player in the roster, from the numeric "estado" the server sends.
 */
public enum StatusType implements Serializable {
	/**
	 * Gson matches "estado" to these names; an unknown value reads as null.
	 */
	@SerializedName("0") IDLE,
	@SerializedName("1") CALLED_UP,
	@SerializedName("2") IMPROVING,
	@SerializedName("3") WORKING
}
