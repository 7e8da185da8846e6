package com.fennenex.core.shopselector.model;

import com.fennenex.core.shopselector.model.shopmenuitemactions.ShopMenuItemAction;
import com.fennenex.core.shopselector.model.shopmenuitemactions.ShopMenuItemHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One entry of the shop menu: its section (link type and link) and the items it sells. Name and
 * image come from the section's default action (loadDefaults).
 */
public class ShopMenuItem implements Serializable {

	private static final long serialVersionUID = -3084178352512394716L;

	/**
	 * Starts as a new Section, so loadDefaults before setSection reads that default section's
	 * link.
	 */
	private Section section = new Section();
	private List<ShopItem> shopItems = new ArrayList<ShopItem>();
	private String name = "";
	private String imageUrl = "";
	private int imageResourceId;

	/**
	 * Fills name and image from the action of the section's link; call after setSection.
	 */
	public void loadDefaults() {
		// Name and image come from the section held right now; setting a new section later leaves
		// them stale until this runs again.
		ShopMenuItemAction action = new ShopMenuItemHandler().getDefaultAction(section.getFtbLink());
		name = action.getName();
		imageResourceId = action.getImageResourceId();
	}

	/**
	 * True when an image url was given; otherwise the resource image is shown.
	 */
	public boolean hasDynamicImage() {
		// Both null and "" count as no url, and then imageResourceId is shown.
		return imageUrl != null && imageUrl.length() > 0;
	}

	public Section getSection() {
		return section;
	}

	public void setSection(Section section) {
		// Call loadDefaults after this so the name and image match the new section.
		this.section = section;
	}

	public List<ShopItem> getShopItems() {
		return shopItems;
	}

	public void setShopItems(List<ShopItem> shopItems) {
		// The given list itself is stored, so later changes to it show through getShopItems.
		this.shopItems = shopItems;
	}

	public String getName() {
		return name;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public int getImageResourceId() {
		return imageResourceId;
	}
}
