/*
 * Maps numeric shop type codes to constants; the ids are not contiguous, since SLOTS is 15.
 */
package com.fennenex.core.shop.model;

public enum ShopType {
    COINS(1), CASH(2), ENERGY(3), EQUIPMENT(4), SLOTS(15);

    private final int value;

    private ShopType(int value) {
        this.value = value;
    }

    public int getId() {
        return value;
    }

    public static ShopType getShopType(final int id) {
        for (final ShopType shopType : ShopType.values()) {
            if (shopType.getId() == id)
                return shopType;
        }

        // Unknown ids fall back to EQUIPMENT, so for example 0 or 5 yields EQUIPMENT instead of
        // null.
        return EQUIPMENT;
    }
}
