/*
 * Gson-mapped base for purchasable currency bundles. Name, price text, store product id, numeric
 * id and two integer flags are read from JSON. The SkuDetails field has no annotations, is set
 * through setSkuDetails, and stays null until that call.
 */
package com.fennenex.core.shop.model;

import com.anjlab.android.iab.v3.SkuDetails;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CurrencyShopItemEntity {
    @Expose
    @SerializedName("nombre")
    private String name;

    @Expose
    @SerializedName("precio")
    private String prize;

    @Expose
    @SerializedName("popular")
    private int popular;

    @Expose
    @SerializedName("display")
    private int display;

    @Expose
    @SerializedName("product")
    private String product;

    @Expose
    @SerializedName("id")
    private int id;

    private SkuDetails skuDetails;

    public String getProductId() {
        return product;
    }

    public String getPrize() {
        return prize;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public SkuDetails getSkuDetails() {
        return skuDetails;
    }

    public void setSkuDetails(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
    }

    /**
     * Only the exact value 1 counts, so 0, 2 or a missing key (which leaves the default 0) all
     * give false.
     */
    public boolean isFeatured() {
        return popular==1;
    }

    /**
     * Same rule as isFeatured: the item is enabled only when display is exactly 1.
     */
    public boolean isEnabled() {
        return display==1;
    }
}
