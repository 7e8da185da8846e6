/*
 * Carries one ShopEntity reference. Unlike most of these messages, it also has a setter, so a
 * receiver can swap the entity after construction.
 */
package com.fennenex.busevents.shop;

import com.fennenex.core.shop.model.shopentity.ShopEntity;

public class OnShopSelectorRefresh
{
	private ShopEntity shopEntity;

	public OnShopSelectorRefresh(ShopEntity shopEntity)
	{
		this.shopEntity = shopEntity;
	}

	public ShopEntity getShopEntity()
	{
		return shopEntity;
	}

	/**
	 * Replaces the shared reference, so any other holder of this same instance sees the new
	 * entity.
	 */
	public void setShopEntity(ShopEntity shopEntity)
	{
		this.shopEntity = shopEntity;
	}
}
