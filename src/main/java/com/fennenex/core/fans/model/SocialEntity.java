/*
 * Fan-section state decoded from the "Social" JSON object: total fan count, a fan code and the
 * prize milestones. The presenter passes it to both view sections.
 */
package com.fennenex.core.fans.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SocialEntity implements Serializable{

	private static final long serialVersionUID = 8306213867460298690L;

	@Expose
	@SerializedName("total_fans")
	private int fansSize;

	@Expose
	@SerializedName("tutorial_fan_code")
	private String tutorialFanCode;

	/**
	 * Starts as an empty list, so a response that omits "prizes" still gives the adapter a list
	 * rather than null.
	 */
	@Expose
	@SerializedName("prizes")
	private List<FansPrize> prizes = new ArrayList<>();

	public int getFansSize() {
		return fansSize;
	}

	public String getTutorialFanCode() {
		return tutorialFanCode;
	}

	public List<FansPrize> getPrizes() {
		return prizes;
	}
}
