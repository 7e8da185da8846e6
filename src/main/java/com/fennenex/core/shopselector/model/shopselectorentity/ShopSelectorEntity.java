/*
 * Wraps the list of shop menu items parsed from a JSON payload; newInstance hands the payload to
 * ShopSelectorParser and stores the list it returns in place of the default one.
 */
package com.fennenex.core.shopselector.model.shopselectorentity;

import com.fennenex.core.shopselector.model.ShopMenuItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ShopSelectorEntity {
	
	// Fields
	
	protected List<ShopMenuItem> shopMenuItems;
	
	// Constructor
	
	public ShopSelectorEntity(){
		// Starts empty so that a directly constructed entity returns a non-null list.
		shopMenuItems = new ArrayList<ShopMenuItem>();
	}
	
	// Methods
	
	public static ShopSelectorEntity newInstance(JSONObject jData){
		ShopSelectorParser parser = new ShopSelectorParser(jData);
		ShopSelectorEntity entity = new ShopSelectorEntity();
		entity.setShopMenuItems(parser.obtainShopMenuItems());
		
		return entity;
	}
	
	// Getters and setters

	public List<ShopMenuItem> getShopMenuItems() {
		return shopMenuItems;
	}

	public void setShopMenuItems(List<ShopMenuItem> shopMenuItems) {
		// Stores the given reference as is, including null.
		this.shopMenuItems = shopMenuItems;
	}
	
}
