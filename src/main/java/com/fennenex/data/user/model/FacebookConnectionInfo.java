/*
 * Holds a user's coin count and a numeric account id, which Gson fills from the JSON keys id_fb
 * and escudos; only the coin count has a setter.
 */
package com.fennenex.data.user.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FacebookConnectionInfo implements Serializable{
	private static final long serialVersionUID = 4824371355237261907L;
	
	@Expose
	@SerializedName("id_fb")
	private long idFacebook;
	
	@Expose
	@SerializedName("escudos")
	private int coins;
	
	
	public int getCoins() {
		return coins;
	}

	public void setCoins(int coins) {
		this.coins = coins;
	}

	public long getIdFacebook() {
		return idFacebook;
	}
}
