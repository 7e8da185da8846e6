/*
 * Looks up every view of one myoffers_item card once, when the holder is created, and keeps each
 * in a public field. MyOffersAdapter writes to these fields on each bind.
 */
package com.fennenex.core.buymarket.myoffers.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.core.R;
import com.fennenex.view.PlayerView;
import com.fennenex.view.button.Button;

public class MyOffersViewHolder extends RecyclerView.ViewHolder {

    public ImageView ivChrono;
    /**
     * Shows the state title, or the countdown for on-sale offers. MyOffersRecyclerView also finds
     * this view by id on each tick.
     */
    public TextView tvTitle;
    public ImageView ivTeamShield;
    public PlayerView playerView;
    public TextView tvPlayerName;
    public RelativeLayout rlTitleContainer;
    public ImageView ivPosition;
    public TextView tvPlayerValue;
    public RelativeLayout rlYourOfferContainer;
    public TextView tvYourOffer;
    public TextView tvYourOfferValue;
    /**
     * Visible only in the on-sale state.
     */
    public TextView tvAuctions;
    /**
     * The app's own Button from com.fennenex.view.button, not android.widget.Button.
     */
    public Button btAction;
    public ImageView ivLevel;
    public RelativeLayout rlMainContainer;

    public MyOffersViewHolder(View view) {
        super(view);

        // Each cast must match the view type in the layout or the constructor throws
        // ClassCastException. An id missing from the layout leaves its field null until the first
        // bind uses it.
        ivChrono = (ImageView) view.findViewById(R.id.myoffers_item_iv_chrono);
        tvTitle = (TextView) view.findViewById(R.id.myoffers_item_tv_title);
        ivTeamShield = (ImageView) view.findViewById(R.id.myoffers_iv_shield);
        playerView = (PlayerView) view.findViewById(R.id.myoffers_item_pv);
        tvPlayerName = (TextView) view.findViewById(R.id.myoffers_item_tv_player_name);
        rlTitleContainer = (RelativeLayout) view.findViewById(R.id.myoffers_rl_title_container);
        ivPosition = (ImageView) view.findViewById(R.id.myoffers_item_iv_position);
        tvPlayerValue = (TextView) view.findViewById(R.id.myoffers_item_tv_player_value);
        rlYourOfferContainer = (RelativeLayout) view.findViewById(R.id.myoffers_item_rl_your_offer_container);
        tvYourOffer = (TextView) view.findViewById(R.id.myoffers_item_tv_your_offer);
        tvYourOfferValue = (TextView) view.findViewById(R.id.myoffers_item_tv_your_offer_value);
        tvAuctions = (TextView) view.findViewById(R.id.myoffers_item_tv_onsale_offers_amount);
        btAction = (Button) view.findViewById(R.id.myoffers_item_bt);
        ivLevel = (ImageView) view.findViewById(R.id.myoffers_item_sale_iv_level);
        rlMainContainer = (RelativeLayout) view.findViewById(R.id.myoffers_item_rl_main_container);
    }
}
