package com.fennenex.fmfootball2015.launcher.model;

import com.fennenex.connect.ServerResponse;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the FTBConfig/getUrl reply: {"status":..., "FTBConfig":{"url":..., "url_services":...,
 * "config_gcm_senderid":...}}. The raw reply is kept apart to be passed on to Login.
 */
public class CanvasConfiguration extends ServerResponse {
	@SerializedName("FTBConfig")
	private CanvasFTBConfigData ftbConfigData;
	/**
	 * transient keeps Gson from reading or writing it, so it has to be set after parsing.
	 */
	private transient String rawResponse;

	public CanvasFTBConfigData getFtbConfigData() {
		return ftbConfigData;
	}

	public String getRawResponse() {
		return rawResponse;
	}

	public void setRawResponse(String rawResponse) {
		this.rawResponse = rawResponse;
	}
}
