/*
 * Presents a rookie promotion as a ShopItem. Its display name comes from the promotion's title,
 * and it holds store SkuDetails that are attached after construction.
 */
package com.fennenex.core.shop.model;

import com.anjlab.android.iab.v3.SkuDetails;
import com.fennenex.core.shopselector.model.ShopItem;
import com.fennenex.model.promotions.RookiePromotion;

public class RookieShopItem extends ShopItem {

    private RookiePromotion rookiePromotion;

    private SkuDetails skuDetails;

    /**
     * Unlike the cash and coins items, this constructor sets none of the type, name or currency
     * fields; getName is overridden instead.
     */
    public RookieShopItem(RookiePromotion rookiePromotion) {
        this.rookiePromotion = rookiePromotion;
    }

    @Override
    public int compareTo(ShopItem item) {
        return 0;
    }

    @Override
    public String getName() {
        return rookiePromotion.getTitle();
    }

    public RookiePromotion getRookiePromotion() {
        return rookiePromotion;
    }

    public SkuDetails getSkuDetails() {
        return skuDetails;
    }

    public void setSkuDetails(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
    }
}
