/*
 * Capping rules as sent by the server: one Capping keyed by AdAction for interstitials and one
 * keyed by VideoLocation for videos. A side missing from the reply stays null, which
 * AdsCappingManager treats as blocked.
 */
package com.fennenex.ads.adscapping.model;

import com.fennenex.ads.model.AdAction;
import com.fennenex.ads.model.VideoLocation;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdsCapping implements Serializable {
	private static final long serialVersionUID = -9051640512844153177L;
	@SerializedName("interstitial")
	@Expose
	private Capping<AdAction> interstitialCapping;
	@SerializedName("videos")
	@Expose
	private Capping<VideoLocation> videoLocationCapping;

	public Capping<AdAction> getInterstitialCapping() {
		return interstitialCapping;
	}

	public Capping<VideoLocation> getVideoLocationCapping() {
		return videoLocationCapping;
	}
}
