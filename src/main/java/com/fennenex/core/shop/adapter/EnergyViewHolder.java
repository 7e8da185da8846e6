/*
 * Holder for energy rows: an info icon and an info text that ShopAdapter flips with the item
 * image.
 */
package com.fennenex.core.shop.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.core.R;

public class EnergyViewHolder extends ItemViewHolder {
    public ImageView ivInfo;
    public TextView tvInfo;

    public EnergyViewHolder(View itemView) {
        super(itemView);
        ivInfo = itemView.findViewById(R.id.item_shop_base_iv_info);
        tvInfo = itemView.findViewById(R.id.item_shop_base_tv_info);
    }
}
