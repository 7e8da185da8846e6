package com.fennenex.data;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Ad metrics sent with a video reward; toString gives the JSON object whose keys the reward calls
 * add to their request parameters.
 */
public class MetricData implements Serializable {
	private static final long serialVersionUID = -3116815962416823304L;

	@Expose @SerializedName("ad_type")				private String adType;
	@Expose @SerializedName("network")				private String network;
	@Expose @SerializedName("placement")			private String placement;
	@Expose @SerializedName("third_party_network")	private String thirdPartyNetwork;

	public void setAdType(String adType) {
		this.adType = adType;
	}

	public void setNetwork(String network) {
		this.network = network;
	}

	public void setPlacement(String placement) {
		this.placement = placement;
	}

	public void setThirdPartyNetwork(String thirdPartyNetwork) {
		this.thirdPartyNetwork = thirdPartyNetwork;
	}

	@Override
	public String toString() {
		// A plain Gson ignores @Expose but skips static fields and null values, so only the fields
		// that were set appear, under their snake_case names.
		return new Gson().toJson(this);
	}
}
