package com.fennenex.data.footballer;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The user's bid on a player, from the numeric "estado_puja" the server sends.
 */
public enum BidStatus implements Serializable {
	/**
	 * Gson matches the JSON value to these names; an unknown value reads as null.
	 */
	@SerializedName("0") NOT_BID(0),
	@SerializedName("1") HIGHEST_BID(1),
	@SerializedName("2") OUTBIDDEN(2);

	private final int id;

	BidStatus(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
