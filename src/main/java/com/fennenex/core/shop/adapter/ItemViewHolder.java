/*
 * Base RecyclerView holder for every shop row: root frame, title, image, and buy button text and
 * currency icon.
 */
package com.fennenex.core.shop.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.commons.TextViewPulsado;
import com.fennenex.core.R;

public class ItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * Set invisible for the empty placeholder item, so ShopAdapter makes it visible again on each
     * bind.
     */
    public FrameLayout flRoot;
    public TextView tvTitle;
    public ImageView ivImage;
    public RelativeLayout rlButtonContainer;
    public TextViewPulsado tvpBuyButton;
    public ImageView ivBuyButton;

    public ItemViewHolder(View itemView) {
        super(itemView);
        flRoot = itemView.findViewById(R.id.item_shop_equipment_base_fl);
        tvTitle = itemView.findViewById(R.id.item_shop_base_tv_title);
        ivImage = itemView.findViewById(R.id.item_shop_base_iv_image);
        rlButtonContainer = itemView.findViewById(R.id.item_shop_base_rl_button_container);
        tvpBuyButton = itemView.findViewById(R.id.item_shop_base_tvp_buy_button);
        ivBuyButton = itemView.findViewById(R.id.item_shop_base_iv_buy_button);
    }
}
