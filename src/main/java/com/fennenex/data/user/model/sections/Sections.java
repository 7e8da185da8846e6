/*
 * Groups the four per-screen switch sets, which Gson binds from the keys inicio, fichajes,
 * finanzas and equipo. Each field starts as a fresh default instance, so when a key is absent its
 * getter returns an all-disabled section rather than null.
 */
package com.fennenex.data.user.model.sections;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Sections implements Serializable {
	private static final long serialVersionUID = -2890373153578344628L;
	
	@Expose
	@SerializedName("inicio")
	private Home home = new Home();
	
	@Expose
	@SerializedName("fichajes")
	private Transfers transfers = new Transfers();
	
	@Expose
	@SerializedName("finanzas")
	private Finances finances = new Finances();
	
	@Expose
	@SerializedName("equipo")
	private Team team = new Team();
	
	
	public Transfers getTransfers() {
		return transfers;
	}
	public Home getHome() {
		return home;
	}
	public Finances getFinances() {
		return finances;
	}
	public Team getTeam() {
		return team;
	}
}
