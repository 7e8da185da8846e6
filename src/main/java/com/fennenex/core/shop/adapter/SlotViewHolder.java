/*
 * Holder for slot rows: an info icon and text, using the same ids as energy rows.
 */
package com.fennenex.core.shop.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.core.R;

public class SlotViewHolder extends ItemViewHolder {
    public ImageView ivInfo;
    public TextView tvInfo;

    public SlotViewHolder(View itemView) {
        super(itemView);
        ivInfo = itemView.findViewById(R.id.item_shop_base_iv_info);
        tvInfo = itemView.findViewById(R.id.item_shop_base_tv_info);
    }
}
