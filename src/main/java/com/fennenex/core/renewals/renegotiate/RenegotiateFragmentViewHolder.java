/*
 * Finds the renegotiate widgets once from the inflated root, so the fragment reaches them through
 * package-private fields. The root must be the renegotiate layout, because an id missing from it
 * leaves that field null. The fields numbered 2 and the cancel and confirm pair belong to the
 * alternate states that the fragment toggles between.
 */
package com.fennenex.core.renewals.renegotiate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.lib.views.AutoScaleTextView;
import com.fennenex.lib.views.TextViewPulsado;
import com.fennenex.view.PlayerView;
import com.fennenex.view.button.PayButton;

class RenegotiateFragmentViewHolder {

    ImageView ivClose;
    ImageView ivBackground;
    PayButton payButton;
    TextView tvPlayerName;
    PlayerView playerView;
    TextView tvTitle;
    ImageView ivShield;
    TextView tvRenovationOffer;
    TextView tvDescUpper1;
    ImageView ivDescLower1;
    TextView tvDescUpper2;
    TextView tvDescLower2;
    ImageView ivAgent;
    ImageView ivOfferCurrencyType;
    AutoScaleTextView tvOfferAmount;
    TextViewPulsado tvpCancel;
    TextViewPulsado tvpConfirm;

    /**
     * Each field's type decides the generic cast in findViewById, so a layout element of a
     * different class throws ClassCastException here.
     */
    RenegotiateFragmentViewHolder(View root) {
        ivClose = root.findViewById(R.id.renegotiate_iv_close);
        ivBackground = root.findViewById(R.id.renegotiate_iv_background_base);
        payButton = root.findViewById(R.id.renegotiate_paybutton_1);
        tvPlayerName = root.findViewById(R.id.renegotiate_tv_player_name);
        playerView = root.findViewById(R.id.renegotiate_pv);
        tvTitle = root.findViewById(R.id.renegotiate_tv_title);
        ivShield = root.findViewById(R.id.renegotiate_iv_shield);
        tvRenovationOffer = root.findViewById(R.id.renegotiate_tv_offer);
        tvDescUpper1 = root.findViewById(R.id.renegotiate_tv_desc_upper_1);
        ivDescLower1 = root.findViewById(R.id.renegotiate_iv_desc_lower_1);
        tvDescUpper2 = root.findViewById(R.id.renegotiate_tv_desc_upper_2);
        tvDescLower2 = root.findViewById(R.id.renegotiate_tv_desc_lower_2);
        ivAgent = root.findViewById(R.id.renegotiate_iv_agent);
        ivOfferCurrencyType = root.findViewById(R.id.renegotiate_iv_offer_currency_type);
        tvOfferAmount = root.findViewById(R.id.renegotiate_tv_offer_amount);
        tvpCancel = root.findViewById(R.id.renegotiate_tvp_cancel_2);
        tvpConfirm = root.findViewById(R.id.renegotiate_tvp_confirm_2);
    }
}
