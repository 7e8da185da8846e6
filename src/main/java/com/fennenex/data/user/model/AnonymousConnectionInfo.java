/*
 * Gson fills the three fields from the server keys, and the setters let the app change them after
 * parsing. The validation flag is kept as the raw integer, so callers compare it themselves.
 */
package com.fennenex.data.user.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Connection data for the anonymous (e-mail linked) account; the server sends "mail", "escudos"
 * and "validado".
 */
public class AnonymousConnectionInfo implements Serializable{
	private static final long serialVersionUID = -1305926414867404751L;

	@Expose
	@SerializedName("mail")
	private String email;

	@Expose
	@SerializedName("escudos")
	private int coins;

	/**
	 * When a key is absent, coins and validated stay 0 and email stays null.
	 */
	@Expose
	@SerializedName("validado")
	private int validated;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public int getCoins() {
		return coins;
	}

	public void setCoins(int coins) {
		this.coins = coins;
	}

	public int getValidated() {
		return validated;
	}

	public void setValidated(int validated) {
		this.validated = validated;
	}
}
