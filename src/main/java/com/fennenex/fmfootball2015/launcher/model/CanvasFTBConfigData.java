/*
 * Gson model for part of the configuration response: url maps by its field name, while the sender
 * ID and the services URL map from the snake_case keys in the annotations.
 */
package com.fennenex.fmfootball2015.launcher.model;

import com.google.gson.annotations.SerializedName;

public class CanvasFTBConfigData {
    private String url;
	@SerializedName("config_gcm_senderid")
	private String configGcmSenderid;
	@SerializedName("url_services")
	private String urlServices;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getConfigGcmSenderid() {
		return configGcmSenderid;
	}

	public void setConfigGcmSenderid(String configGcmSenderid) {
		this.configGcmSenderid = configGcmSenderid;
	}

	public String getUrlServices() {
		return urlServices;
	}

	public void setUrlServices(String urlServices) {
		this.urlServices = urlServices;
	}
}
