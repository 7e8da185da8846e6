/*
 * Carries an account id, a coin count and a validation value, which Gson binds from the keys
 * id_ftb, escudos and validado. Every field has both a getter and a setter.
 */
package com.fennenex.data.user.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FtbAccountConnectionInfo implements Serializable{
	private static final long serialVersionUID = 9025535818546341162L;
	
	@Expose
	@SerializedName("id_ftb")
	private int idFtbAccount;
	
	@Expose
	@SerializedName("escudos")
	private int coins;
	
	/**
	 * Kept as the raw int from the JSON; nothing here turns it into a boolean, so callers compare
	 * the value themselves.
	 */
	@Expose
	@SerializedName("validado")
	private int validated;

	public int getCoins() {
		return coins;
	}

	public void setCoins(int coins) {
		this.coins = coins;
	}

	public int getIdFtbAccount() {
		return idFtbAccount;
	}

	public void setIdFtbAccount(int idFtbAccount) {
		this.idFtbAccount = idFtbAccount;
	}

	public int getValidated() {
		return validated;
	}

	public void setValidated(int validated) {
		this.validated = validated;
	}
}
