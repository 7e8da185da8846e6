/*
 * Turns the shop JSON payload into shop menu items. obtainShopMenuItems walks the pre_shop_items
 * array, and for each entry obtainShopMenuItem reads the section first, because the section's
 * FTBLink decides which item class obtainShopDataItems builds from the entry's data array. Each
 * menu item gets loadDefaults only after its section and items have been set.
 */
package com.fennenex.core.shopselector.model.shopselectorentity;

import com.fennenex.core.shopselector.model.EnergyItem;
import com.fennenex.core.shopselector.model.EquipmentItem;
import com.fennenex.core.shopselector.model.Section;
import com.fennenex.core.shopselector.model.ShopItem;
import com.fennenex.core.shopselector.model.ShopMenuItem;
import com.fennenex.data.Data;
import com.fennenex.model.ftblink.FTBLink;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopSelectorParser {
	
	// Fields
	
	protected JSONObject jData;
	
	// Constructor
	
	public ShopSelectorParser(JSONObject jData){
		this.jData = jData;
	}
	
	// Methods
	
	public List<ShopMenuItem> obtainShopMenuItems(){
		List<ShopMenuItem> res = new ArrayList<ShopMenuItem>();
		
		// The path read is Shop, then pre_shop_items; each array element becomes one menu item,
		// kept in array order.
		JSONArray jMenuItems = Data.getInstance(jData).getJSONObject("Shop").getJSONArray("pre_shop_items").toJSONArray();
		for(int i=0; i<jMenuItems.length(); i++){
			JSONObject jMenuItem = Data.getInstance(jMenuItems).getJSONObject(i).toJSONObject();
			ShopMenuItem menuItem = obtainShopMenuItem(jMenuItem);
			res.add(menuItem);
		}
		
		return res;
	}

	private ShopMenuItem obtainShopMenuItem(JSONObject jMenuItem) {
		ShopMenuItem menuItem = new ShopMenuItem();
		
		// Section
		JSONObject jSection = Data.getInstance(jMenuItem).getJSONObject("section").toJSONObject();
		Section section = obtainSection(jSection);
		menuItem.setSection(section);
		
		// Data items
		JSONArray jDataItems = Data.getInstance(jMenuItem).getJSONArray("data").toJSONArray();
		// The section has to be parsed before this call, since its link selects the item factory.
		List<ShopItem> shopDataItems = obtainShopDataItems(section.getFtbLink(), jDataItems);
		menuItem.setShopItems(shopDataItems);
		
		// The rest o the fields will be setted here
		menuItem.loadDefaults();
		
		return menuItem;
	}

	private List<ShopItem> obtainShopDataItems(
			FTBLink ftbLink, JSONArray jDataItems) {
		List<ShopItem> res = new ArrayList<ShopItem>();
		for(int i=0; i<jDataItems.length(); i++){
			JSONObject jDataItem = Data.getInstance(jDataItems).getJSONObject(i).toJSONObject();
			ShopItem shopItem = null;
			// Only EQUIPMENT, ENERGY and PLAYER_SLOTS map to a factory; for any other link
			// shopItem stays null and the entry is dropped, so a section with another link and
			// three data entries yields an empty list.
			if(ftbLink == FTBLink.EQUIPMENT){
				shopItem = EquipmentItem.newInstance(jDataItem);
			}else if(ftbLink == FTBLink.ENERGY){
				shopItem = EnergyItem.newInstance(jDataItem);
			}else if(ftbLink == FTBLink.PLAYER_SLOTS){
				shopItem = SlotItem.newInstance(jDataItem);
			}
			
			if(shopItem != null){
				res.add(shopItem);
			}
		}
		return res;
	}

	private Section obtainSection(JSONObject jSection) {
		Section section = new Section();
		
		// The integer type is mapped to an FTBLink, and the link string is kept alongside it.
		section.setFtbLink(FTBLink.getFTBLink(Data.getInstance(jSection).getInt("type").toInt()));
		section.setLink(Data.getInstance(jSection).getString("link").toString());
		
		return section;
	}

}
