package com.fennenex.data.user.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One game licence of the user's reputation ("juegos"): the licence id and the user's id there.
 */
public class ReputationGame implements Serializable {
	private static final long serialVersionUID = 3075472154096398117L;

	@Expose
	@SerializedName("id_lic")
	private int gameId;

	/**
	 * userId belongs to the licence in gameId, so the two together identify the user there.
	 */
	@Expose
	@SerializedName("id_usuario")
	private int userId;

	public int getGameId() {
		return gameId;
	}

	public int getUserId() {
		return userId;
	}
}
