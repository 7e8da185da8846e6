/*
 * Builds energy shop items from a JSON object, adding a description to the common ShopItem fields,
 * and makes every energy item compare as equal.
 */
package com.fennenex.core.shopselector.model;

import com.fennenex.core.shop.model.ShopType;
import com.fennenex.data.Data;

import org.json.JSONObject;

public class EnergyItem extends ShopItem{

    private static final long serialVersionUID = 3155835930375072430L;
    /**
     * Starts as an empty string rather than null, so getDescription returns a string even before
     * newInstance fills it.
     */
    private String description = "";

    /**
     * Each field is read through Data by its key, and the item is flagged non-empty once every
     * field is filled.
     */
    public static EnergyItem newInstance (JSONObject jsonObject)
    {
        EnergyItem instance = new EnergyItem();

        instance.setId(Data.getInstance(jsonObject).getInt("id").toInt());
        instance.setCurrencyType(Data.getInstance(jsonObject).getInt("currency").toInt());
        instance.setType(ShopType.getShopType(Data.getInstance(jsonObject).getInt("tipo").toInt()));
        instance.setValue(Data.getInstance(jsonObject).getInt("coste").toInt());
        instance.setImageUrl(Data.getInstance(jsonObject).getString("imagen").toString());
        instance.setName(Data.getInstance(jsonObject).getString("nombre").toString());
        instance.setDescription(Data.getInstance(jsonObject).getString("desc").toString());
        instance.setIsEmpty(false);

        return instance;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returning 0 for every pair means a stable sort such as Collections.sort keeps energy items
     * in their incoming order.
     */
    @Override
    public int compareTo(ShopItem shopItem) {
        //Todos los elementos de energia se consideran iguales
        return 0;
    }

}
