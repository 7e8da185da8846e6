/*
 * View type codes for equipment rows in ShopAdapter: normal or limited.
 */
package com.fennenex.core.shop.adapter;

public class ViewType {
    public static final int EQUIPMENT_NORMAL = 0;
    public static final int EQUIPMENT_LIMITED = 1;
}
