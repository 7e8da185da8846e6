/*
 * Promotion with a description, a reward, an overlay image and a league flag; PromotionParser
 * fills it from JSON and NormalAction hands it to a RewardCollector.
 */
package com.fennenex.model.promotions;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class NormalPromotion extends Promotion implements Serializable
{
	private static final long serialVersionUID = 8547019209241097014L;

	private String		description;
	private String		rewardRaw;
	private String		imageOverlayUri;
	private boolean		isLeague;

	public static NormalPromotion newInstance(JSONObject jData)
	{
		return new PromotionParser(jData).obtainNormalPromotion();
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	/**
	 * Builds a new JSONObject from the stored string on every call, so edits to the returned
	 * object never reach the stored reward; if parsing fails, the stack trace is printed and an
	 * empty object is returned.
	 */
	public JSONObject getReward()
	{
		JSONObject reward = new JSONObject();
		try {reward = new JSONObject(rewardRaw);}
		catch (JSONException e) {e.printStackTrace();}
		return reward;
	}

	public void setReward(JSONObject reward)
	{
		rewardRaw = reward.toString();
	}

	public String getImageOverlayUri()
	{
		return imageOverlayUri;
	}

	public void setImageOverlayUri(String imageOverlayUri)
	{
		this.imageOverlayUri = imageOverlayUri;
	}

	public boolean isLeague()
	{
		return isLeague;
	}

	public void setIsLeague(boolean isLeague)
	{
		this.isLeague = isLeague;
	}
}
