/*
 * Starter-pack promotion holding a discount, product id, gift items, images, sku and a countdown;
 * PromotionParser fills it and RookieAction opens a StarterPack with it. The countdown is stored
 * together with the wall-clock time of setCountdown, and getCountdown derives the remaining
 * seconds from both.
 */
package com.fennenex.model.promotions;

import com.fennenex.core.starterpack.customviews.giftitems.model.GiftItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RookiePromotion extends Promotion implements Serializable
{
	private static final long serialVersionUID = -5052074854581174967L;
	private int discount = 0;
	private long countdown;
	private long updateTimestamp;
	private int productId;
	private List<GiftItem> giftItems = new ArrayList<GiftItem>();
	private String headerImage;
	private String carrouselImage;
	private String sku = "";

	public static RookiePromotion newInstance(JSONObject jData)
	{
		return new PromotionParser(jData).obtainRookiePromotion();
	}
	
	public int getDiscount()
	{
		return discount;
	}

	public void setDiscount(int discount)
	{
		this.discount = discount;
	}

	/**
	 * Subtracts the whole seconds elapsed since setCountdown and clamps at zero: a countdown of
	 * 120 read 30,500 ms later gives 120 - 30 = 90. updateTimestamp is serialized, so elapsed time
	 * still counts from the original set.
	 */
	public long getCountdown()
	{
		long realUpdateTimestamp = (System.currentTimeMillis() - updateTimestamp) / 1000;
		long updatedCountdown = countdown - realUpdateTimestamp;
		return updatedCountdown < 0 ? 0 : updatedCountdown;
	}

	public void setCountdown(long countdown)
	{
		this.countdown = countdown;
		updateTimestamp = System.currentTimeMillis();
	}
	
	public boolean isTimeBased()
	{
		// Checks the raw stored value rather than the remaining time, so an expired countdown
		// still counts as time based; the parser's -1 means it does not.
		return countdown >= 0;
	}
	
	public int getProductId()
	{
		return productId;
	}
	
	public void setProductId(int productId)
	{
		this.productId = productId;
	}
	
	public List<GiftItem> getGiftItems()
	{
		return giftItems;
	}

	public void setGiftItems(List<GiftItem> giftItems)
	{
		this.giftItems = giftItems;
	}

	public String getHeaderImage()
	{
		return headerImage;
	}

	public void setHeaderImage(String headerImage)
	{
		this.headerImage = headerImage;
	}
	
	public String getCarrouselImage()
	{
		return carrouselImage;
	}
	
	public void setCarrouselImage(String carrouselImage)
	{
		this.carrouselImage = carrouselImage;
	}
	
	public String getSku()
	{
		return sku;
	}
	
	public void setSku(String sku)
	{
		this.sku = sku;
	}
}
