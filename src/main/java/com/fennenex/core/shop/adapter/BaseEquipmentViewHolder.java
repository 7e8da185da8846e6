/*
 * Row holder for equipment items, adding a lock icon, team value, position icon, valid matches,
 * new badge, owned amount and level requirement to the shared shop views.
 */
package com.fennenex.core.shop.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.core.R;

public class BaseEquipmentViewHolder extends ItemViewHolder {
    public ImageView ivLock;
    public TextView tvTeamValue;
    public ImageView ivPosition;
    public TextView tvValidMatches;
    public ImageView ivNew;
    public TextView tvBoughtAmount;
    /**
     * ShopAdapter.bindEquipment shows this and the lock only for locked items, and hides the buy
     * button container instead.
     */
    public TextView tvRequirement;

    public BaseEquipmentViewHolder(View itemView) {
        super(itemView);
        ivLock = itemView.findViewById(R.id.item_shop_base_iv_lock);
        tvTeamValue = itemView.findViewById(R.id.item_tienda_normal_tv_value);
        ivPosition = itemView.findViewById(R.id.item_shop_base_iv_position);
        tvValidMatches = itemView.findViewById(R.id.item_shop_base_tv_valid_matches);
        ivNew = itemView.findViewById(R.id.item_shop_base_iv_new);
        tvBoughtAmount = itemView.findViewById(R.id.item_shop_base_tv_bought_amount);
        tvRequirement = itemView.findViewById(R.id.item_shop_base_tv_requirement);
    }
}
