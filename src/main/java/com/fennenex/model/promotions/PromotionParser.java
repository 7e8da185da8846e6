/*
 * Turns one promotion JSON object into a RookiePromotion, LinkPromotion or NormalPromotion; each
 * subtype's newInstance creates a parser and calls the matching obtain method. Every read goes
 * through a Data.getInstance wrapper on the same stored object. Each method sets the shared
 * Promotion fields (id, title, PromotionType, tipo, imagen and the currency type and amount) plus
 * its own fields. The parser keeps no state besides the JSON, so one instance can serve several
 * calls.
 */
package com.fennenex.model.promotions;

import com.fennenex.core.shopselector.model.Section;
import com.fennenex.core.starterpack.customviews.giftitems.model.GiftItem;
import com.fennenex.core.starterpack.customviews.giftitems.model.GiftItemFactory;
import com.fennenex.core.starterpack.customviews.giftitems.model.GiftItemFactoryImpl;
import com.fennenex.data.Data;
import com.fennenex.data.currency.CurrencyType;
import com.fennenex.model.ftblink.FTBLink;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PromotionParser 
{
	private JSONObject jData;
	
	public PromotionParser(JSONObject jData)
	{
		this.jData = jData;
	}

	/**
	 * The rookie title comes from "name", not from the "titulo" key the other two methods use; sku
	 * is never read, so it keeps its empty-string field default.
	 */
	public RookiePromotion obtainRookiePromotion()
	{		
		RookiePromotion rookie = new RookiePromotion();
		
		rookie.setId(Data.getInstance(jData).getInt("id").toInt());
		rookie.setTitle(Data.getInstance(jData).getString("name").toString());
		rookie.setPromotionType(PromotionType.ROOKIE);
		rookie.setType(Data.getInstance(jData).getInt("tipo").toInt());
		rookie.setHeaderImage(Data.getInstance(jData).getString("imagen_overlay").toString());
		rookie.setCarrouselImage(Data.getInstance(jData).getString("imagen_tienda").toString());
		rookie.setDiscount(Data.getInstance(jData).getInt("descuento").toInt());
		rookie.setImageUri(Data.getInstance(jData).getString("imagen").toString());
		// "time" is read with -1L as a second argument; a negative countdown makes
		// RookiePromotion.isTimeBased return false.
		rookie.setCountdown(Data.getInstance(jData).getLong("time", -1L).toLong());
		rookie.setProductId(Data.getInstance(jData).getInt("product_id").toInt());
		
		GiftItemFactory factory = new GiftItemFactoryImpl();
		JSONArray jGiftItems = Data.getInstance(jData).getJSONArray("items").toJSONArray();
		List<GiftItem> giftItems = new ArrayList<GiftItem>();
		// Adds one GiftItem per array element, in array order, each built by the factory from that
		// element's JSON object; an empty array gives an empty list.
		for(int i = 0; i < jGiftItems.length(); i++)
		{
			giftItems.add(factory.getGiftItem(Data.getInstance(jGiftItems).getJSONObject(i).toJSONObject()));
		}
		rookie.setGiftItems(giftItems);
		rookie.setCurrencyType(CurrencyType.getCurrencyType(Data.getInstance(jData).getInt("tipo_moneda", -1).toInt()));
		rookie.setCurrencyAmount(Data.getInstance(jData).getInt("cantidad", -1).toInt());
		
		return rookie;
	}
	
	public LinkPromotion obtainLinkPromotion()
	{		
		LinkPromotion link = new LinkPromotion();
		Section section = new Section();
		
		// The link and its FTBLink id both come from the nested "section_link" object; its
		// "promotionType" is resolved through FTBLink.getFTBLink, not through PromotionType.
		String sectionUrl = Data.getInstance(jData).getJSONObject("section_link").getString("link").toString();
		int promotionType = Data.getInstance(jData).getJSONObject("section_link").getInt("promotionType").toInt();
		
		section.setLink(sectionUrl);
		section.setFtbLink(FTBLink.getFTBLink(promotionType));
		link.setSection(section);
		
		link.setId(Data.getInstance(jData).getInt("id").toInt());
		link.setTitle(Data.getInstance(jData).getString("titulo").toString());
		link.setPromotionType(PromotionType.LINK);
		link.setType(Data.getInstance(jData).getInt("tipo").toInt());
		link.setImageUri(Data.getInstance(jData).getString("imagen").toString());
		link.setCurrencyType(CurrencyType.getCurrencyType(Data.getInstance(jData).getInt("tipo_moneda", -1).toInt()));
		link.setCurrencyAmount(Data.getInstance(jData).getInt("cantidad", -1).toInt());
		
		return link;
	}
	
	public NormalPromotion obtainNormalPromotion()
	{
		NormalPromotion normal = new NormalPromotion();
		
		normal.setId(Data.getInstance(jData).getInt("id").toInt());
		normal.setTitle(Data.getInstance(jData).getString("titulo").toString());
		normal.setPromotionType(PromotionType.NORMAL);
		normal.setType(Data.getInstance(jData).getInt("tipo").toInt());
		normal.setImageUri(Data.getInstance(jData).getString("imagen").toString());
		normal.setDescription(Data.getInstance(jData).getString("texto").toString());
		normal.setReward(Data.getInstance(jData).getJSONObject("premio").toJSONObject());
		normal.setImageOverlayUri(Data.getInstance(jData).getString("imagen_overlay").toString());
		// Any "division" above zero marks a league promotion: 2 gives true, while 0 or a negative
		// value gives false.
		normal.setIsLeague(Data.getInstance(jData).getInt("division").toInt() > 0);
		normal.setCurrencyType(CurrencyType.getCurrencyType(Data.getInstance(jData).getInt("tipo_moneda", -1).toInt()));
		normal.setCurrencyAmount(Data.getInstance(jData).getInt("cantidad", -1).toInt());
		
		return normal;
	}
}
