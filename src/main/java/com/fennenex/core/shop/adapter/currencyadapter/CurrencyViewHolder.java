/*
 * Holds the child views of one shop row, looked up by id once when the holder is created, so each
 * bind in CurrencyAdapter only writes to them.
 */
package com.fennenex.core.shop.adapter.currencyadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.core.R;
import com.fennenex.lib.core.Views;
import com.fennenex.view.button.Button;

public class CurrencyViewHolder extends RecyclerView.ViewHolder {

    /**
     * Package-private so CurrencyAdapter, in the same package, sets them directly.
     */
    ImageView ivImage;
    TextView tvDescription;
    TextView tvTitle;
    Button btGet;
    TextView tvPrize;
    TextView tvBaseAmount;
    TextView tvAmount;
    ImageView ivFeatured;
    ImageView ivBackground;

    public CurrencyViewHolder(View itemView) {
        super(itemView);

        Views views = new Views(itemView);

        // Each cast assumes the item_shop_currency layout gives that id a view of the matching
        // type; otherwise construction throws ClassCastException.
        ivImage = (ImageView) views.get(R.id.item_shop_currency_iv_image);
        tvDescription = (TextView) views.get(R.id.item_shop_currency_tv_description);
        tvTitle = (TextView) views.get(R.id.item_shop_currency_tv_title);
        btGet = (Button) views.get(R.id.item_shop_currency_bt_get);
        tvPrize = (TextView) views.get(R.id.item_shop_currency_tv_prize);
        tvBaseAmount = (TextView) views.get(R.id.item_shop_currency_tv_base_amount);
        tvAmount = (TextView) views.get(R.id.item_shop_currency_tv_amount);
        ivFeatured = (ImageView) views.get(R.id.item_shop_currency_iv_featured);
        ivBackground = (ImageView) views.get(R.id.item_shop_currency_iv_background);
    }
}
