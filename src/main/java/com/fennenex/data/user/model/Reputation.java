/*
 * Wraps a reputation response: a numeric status, a webservice string and a list of ReputationGame
 * entries. Gson binds the list from the juegos key and the other two fields by their own names.
 */
package com.fennenex.data.user.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Reputation implements Serializable {
	private static final long serialVersionUID = -25456620829107223L;
	
	@Expose
	private int status;
	
	@Expose
	private String webservice;
	
	@Expose
	@SerializedName("juegos")
	private List<ReputationGame> games;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getWebservice() {
		return webservice;
	}

	public void setWebservice(String webservice) {
		this.webservice = webservice;
	}

	/**
	 * Returns the stored list reference itself, not a copy, and it stays null when the JSON had no
	 * juegos key.
	 */
	public List<ReputationGame> getGames() {
		return games;
	}

	public void setGames(List<ReputationGame> games) {
		this.games = games;
	}
}
