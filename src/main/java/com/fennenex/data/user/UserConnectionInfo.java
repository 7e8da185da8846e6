/*
 * Groups the user's three kinds of connection data with an opt-in flag. The JSON constructor reads
 * the sub-objects under keys "1", "2" and "3", turns each back into a string and lets Gson bind
 * them to the anonymous, Facebook and account types in that order. Only the opt-in field carries
 * Gson annotations. User.getEmail reads the anonymous part, and the empty constructor leaves all
 * three parts null.
 */
package com.fennenex.data.user;

import com.fennenex.data.Data;
import com.fennenex.data.user.model.AnonymousConnectionInfo;
import com.fennenex.data.user.model.FacebookConnectionInfo;
import com.fennenex.data.user.model.FtbAccountConnectionInfo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONObject;

public class UserConnectionInfo implements Serializable{

	private static final long serialVersionUID = -7948795935173315463L;

	private AnonymousConnectionInfo anonymousConnectionInfo;
	private FtbAccountConnectionInfo ftbAccountConnectionInfo;
	private FacebookConnectionInfo facebookConnectionInfo;

	@Expose @SerializedName ("optin_cesion_datos")	private boolean isOptinChecked;

	public UserConnectionInfo(){}

	public UserConnectionInfo(JSONObject json) {
		Gson gson = new GsonBuilder().create();

		// A new Data wrapper is built from the same JSON for each key, and each sub-object is
		// written back to a string so that Gson can parse it into its own type.
		anonymousConnectionInfo = gson.fromJson(Data.getInstance(json).getJSONObject("1").toJSONObject().toString(), AnonymousConnectionInfo.class);
		facebookConnectionInfo = gson.fromJson(Data.getInstance(json).getJSONObject("2").toJSONObject().toString(), FacebookConnectionInfo.class);
		ftbAccountConnectionInfo = gson.fromJson(Data.getInstance(json).getJSONObject("3").toJSONObject().toString(), FtbAccountConnectionInfo.class);

		// Opt-in defaults to false when the key is missing.
		isOptinChecked = Data.getInstance(json).getBoolean("optin_cesion_datos", false).toBoolean();
	}

	public AnonymousConnectionInfo 	getAnonymousConnectionInfo() 	{ return anonymousConnectionInfo; }
	public FtbAccountConnectionInfo getFtbAccountConnectionInfo() 	{ return ftbAccountConnectionInfo; }
	public FacebookConnectionInfo 	getFacebookConnectionInfo() 	{ return facebookConnectionInfo; }

	public boolean						isOptinChecked()				{ return isOptinChecked; }
}
