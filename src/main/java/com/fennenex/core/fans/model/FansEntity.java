/*
 * Gson-mapped server response whose only own content is the "Social" object, returned as a
 * SocialEntity that carries the fan total and prize list.
 */
package com.fennenex.core.fans.model;

import com.fennenex.connect.ServerResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FansEntity extends ServerResponse implements Serializable{

	private static final long serialVersionUID = 7331395825455780392L;

	@Expose
	@SerializedName("Social")
	private SocialEntity socialEntity;

	public SocialEntity getSocialEntity() {
		return socialEntity;
	}
}
