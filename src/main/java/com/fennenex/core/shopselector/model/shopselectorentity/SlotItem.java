/*
 * Shop item for a player slot, built from one JSON data entry and carrying an extra description
 * string that defaults to empty.
 */
package com.fennenex.core.shopselector.model.shopselectorentity;

import com.fennenex.core.shop.model.ShopType;
import com.fennenex.core.shopselector.model.ShopItem;
import com.fennenex.data.Data;

import org.json.JSONObject;

public class SlotItem extends ShopItem {
	
	//Constant
	private static final long serialVersionUID = -1768153767121183455L;
	
	// Fields
	
	private String description;
	
	// Constructor
	
	public SlotItem() {
		super();
		description = "";
	}
	
	// Methods

	public static SlotItem newInstance(JSONObject jDataItem) {
		SlotItem slotItem = new SlotItem();
		
		// Reads the keys id, currency, tipo, coste, imagen, nombre and desc; tipo goes through
		// ShopType.getShopType and coste becomes the item value.
		slotItem.setId(Data.getInstance(jDataItem).getInt("id").toInt());
		slotItem.setCurrencyType(Data.getInstance(jDataItem).getInt("currency").toInt());
		slotItem.setType(ShopType.getShopType(Data.getInstance(jDataItem).getInt("tipo").toInt()));
		slotItem.setValue(Data.getInstance(jDataItem).getInt("coste").toInt());
		slotItem.setImageUrl(Data.getInstance(jDataItem).getString("imagen").toString());
		slotItem.setName(Data.getInstance(jDataItem).getString("nombre").toString());
		slotItem.setDescription(Data.getInstance(jDataItem).getString("desc").toString());
		// Flagged as not empty, since it was filled from data.
		slotItem.setIsEmpty(false);
		
		return slotItem;
	}

	@Override
	public int compareTo(ShopItem another) {
		return 0;
	}
	
	// Getters and Setters

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	
}
