/*
 * Abstract holder of the id, currency, shop type, value, name, image and empty flag shared by the
 * shop entries. Subclasses set these through the setters and supply compareTo, which Comparable
 * requires and this class leaves unimplemented.
 */
package com.fennenex.core.shopselector.model;

import com.fennenex.core.shop.model.ShopType;

import java.io.Serializable;

/**
 * Common fields of every shop entry (equipment, energy, slots, coins, cash, rookie packs); each
 * kind decides its own sort order.
 */
public abstract class ShopItem implements Serializable, Comparable<ShopItem> {

	private static final long serialVersionUID = 6517632318459871377L;

	protected int id;
	protected int currencyType;
	protected ShopType type;
	protected int value;
	protected String imageUrl = "";
	protected String name = "";
	/**
	 * An item counts as empty until setIsEmpty(false) is called.
	 */
	protected boolean isEmpty = true;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCurrencyType() {
		return currencyType;
	}

	public void setCurrencyType(int currencyType) {
		this.currencyType = currencyType;
	}

	public ShopType getType() {
		return type;
	}

	public void setType(ShopType type) {
		this.type = type;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isEmpty() {
		return isEmpty;
	}

	public void setIsEmpty(boolean isEmpty) {
		this.isEmpty = isEmpty;
	}
}
