/*
 * Equipment holder for non-limited items; it adds no views.
 */
package com.fennenex.core.shop.adapter;

import android.view.View;

public class NormalEquipmentViewHolder extends BaseEquipmentViewHolder{
    public NormalEquipmentViewHolder(View itemView) {
        super(itemView);
    }
}
