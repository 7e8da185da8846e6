/*
 * Plain serializable holder of the fields every promotion shares, read and written through getters
 * and setters that do no checks. Subclasses can reach title, promotionType and imageUri directly;
 * the other fields go through the accessors.
 */
package com.fennenex.model.promotions;

import com.fennenex.core.R;
import com.fennenex.data.currency.CurrencyType;

import java.io.Serializable;

/**
 * Fields shared by every promotion the server sends; PromotionParser fills them.
 */
public abstract class Promotion implements Serializable
{
	private static final long serialVersionUID = -1984215433602712845L;

	private int id;
	protected String title;
	/**
	 * Starts as PromotionType.NULL instead of null, so getPromotionType returns a value even when
	 * no type was ever set.
	 */
	protected PromotionType promotionType = PromotionType.NULL;
	/**
	 * Raw int kept apart from promotionType; nothing in this class converts one into the other.
	 */
	private int type;
	protected String imageUri;
	private CurrencyType currencyType;
	private int currencyAmount;

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public PromotionType getPromotionType()
	{
		return promotionType;
	}

	public void setPromotionType(PromotionType promotionType)
	{
		this.promotionType = promotionType;
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public String getImageUri()
	{
		return imageUri;
	}

	public void setImageUri(String imageUri)
	{
		this.imageUri = imageUri;
	}

	public CurrencyType getCurrencyType()
	{
		return currencyType;
	}

	public void setCurrencyType(CurrencyType currencyType)
	{
		this.currencyType = currencyType;
	}

	public int getCurrencyAmount()
	{
		return currencyAmount;
	}

	public void setCurrencyAmount(int currencyAmount)
	{
		this.currencyAmount = currencyAmount;
	}

	/**
	 * Image shown when the promotion's own image cannot be loaded.
	 */
	public int getDefaultImageId()
	{
		// Every promotion gets the same drawable unless a subclass overrides this.
		return R.drawable.img_pack_default;
	}
}
