package com.fennenex.data.footballer;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Field position of a player; the server sends the numeric id ("posicion"). ALL is the filter for
 * every position.
 */
public enum PositionType implements Serializable {
	/**
	 * ALL also has a JSON name, so a player sent with position 0 reads as ALL rather than null.
	 */
	@SerializedName("0") ALL(0),
	@SerializedName("1") GOALKEEPER(1),
	@SerializedName("2") DEFENSE(2),
	@SerializedName("3") MIDFIELDER(3),
	@SerializedName("4") FORWARD(4);

	private final int id;

	PositionType(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	/**
	 * Unknown ids give ALL.
	 */
	public static PositionType getPositionType(int id) {
		for (PositionType type : values())
			if (type.id == id)
				return type;
		return ALL;
	}
}
