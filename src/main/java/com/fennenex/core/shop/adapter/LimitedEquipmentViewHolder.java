/*
 * Equipment holder that adds the remaining-time counter used by limited items.
 */
package com.fennenex.core.shop.adapter;

import android.view.View;
import android.widget.TextView;

import com.fennenex.core.R;

public class LimitedEquipmentViewHolder extends BaseEquipmentViewHolder {
    public TextView tvCounter;

    public LimitedEquipmentViewHolder(View itemView) {
        super(itemView);
        tvCounter = itemView.findViewById(R.id.item_shop_equipment_limited_tv_time);
    }
}
