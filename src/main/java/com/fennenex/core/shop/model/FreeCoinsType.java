/*
 * Lists the free-coin sources with fixed integer ids and maps an id back to its constant by a
 * linear search.
 */
package com.fennenex.core.shop.model;

public enum FreeCoinsType {
    UNKNOWN(0),
    TAPJOY_VIDEO(1),
    SUPERSONIC(2),
    TAPJOY_OFFERWALL(3);

    private final int value;

    private FreeCoinsType(int value) {
        this.value = value;
    }

    public int getId() {
        return value;
    }

    public static FreeCoinsType getFreeCoinsType(final int id) {
        for (final FreeCoinsType freeCoinsType : FreeCoinsType.values()) {
            if (freeCoinsType.getId() == id)
                return freeCoinsType;
        }

        // An id with no matching constant, such as 7, yields UNKNOWN instead of null.
        return UNKNOWN;
    }
}
