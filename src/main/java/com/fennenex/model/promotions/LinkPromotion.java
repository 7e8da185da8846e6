/*
 * Promotion that carries a Section holding a link URL and its FTBLink; PromotionParser builds it
 * from JSON and LinkAction later opens that link.
 */
package com.fennenex.model.promotions;

import com.fennenex.core.shopselector.model.Section;

import java.io.Serializable;

import org.json.JSONObject;

public class LinkPromotion extends Promotion implements Serializable
{
	private static final long serialVersionUID = 24022664934443933L;

	private Section section;

	public static LinkPromotion newInstance(JSONObject jData)
	{
		return new PromotionParser(jData).obtainLinkPromotion();
	}

	public Section getSection()
	{
		return section;
	}

	public void setSection(Section section)
	{
		this.section = section;
	}
}
