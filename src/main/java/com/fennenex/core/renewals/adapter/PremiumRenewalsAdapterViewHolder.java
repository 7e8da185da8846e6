/*
 * Binds one premium renewal row, a player-of-the-day or limited offer, to its views. The
 * constructor looks up each child view once. fillDataInViews lets the base class fill the shared
 * fields, then tints the background and value strip, sets the localized labels and the old coin
 * price, and ends with loadTypeData, which edits the root ConstraintLayout's constraints for the
 * row's type. The overridden hooks give the base class the background image, the shield loader,
 * the renewal button and the countdown source.
 */
package com.fennenex.core.renewals.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.fennenex.core.R;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.footballer.LimitedType;
import com.fennenex.data.user.UserManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.tools.Functions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Locale;

public class PremiumRenewalsAdapterViewHolder extends BaseRenewalsAdapterViewHolder {
    private ConstraintLayout clRoot;
    private Context context;
    private ImageView ivBackground;
    private ImageView ivType;
    private TextView tvDaysLeftDesc;
    private TextView tvBefore;
    private TextView tvOldCoins;
    private TextView tvCoins;
    private ImageView ivLights;
    private ImageView ivRenewalButton;
    private RelativeLayout rlOldPrice;
    private RelativeLayout rlPlayerValue;
    private ImageView ivCurrencyPrice;
    private View glCurrencyLeft;
    private View glCurrencyMiddle;

    PremiumRenewalsAdapterViewHolder(@NonNull View itemView) {
        super(itemView);
        // The row layout's root must itself be a ConstraintLayout, because loadTypeData clones and
        // reapplies its constraints; any other root type makes this cast throw.
        clRoot = (ConstraintLayout) itemView;
        context = itemView.getContext();
        ivBackground = itemView.findViewById(R.id.renewals_item_iv_background_base);
        ivType = itemView.findViewById(R.id.renewals_item_iv_type);
        tvDaysLeftDesc = itemView.findViewById(R.id.userrenewals_item_tv_days_left_label);
        tvBefore = itemView.findViewById(R.id.renewals_item_tv_old_before);
        tvOldCoins = itemView.findViewById(R.id.renewals_item_tv_old_coins);
        tvCoins = itemView.findViewById(R.id.renewals_item_tv_coins);
        ivLights = itemView.findViewById(R.id.renewals_item_iv_player_background_lights);
        ivRenewalButton = itemView.findViewById(R.id.renewals_item_iv_renewal_button);
        rlOldPrice = itemView.findViewById(R.id.renewals_item_rl_old);
        rlPlayerValue = itemView.findViewById(R.id.renewals_item_rl_player_value);
        ivCurrencyPrice = itemView.findViewById(R.id.renewals_item_iv_coins);
        glCurrencyLeft = itemView.findViewById(R.id.guideline_coins_left);
        glCurrencyMiddle = itemView.findViewById(R.id.guideline_coins_middle);
    }

    @Override
    protected void fillDataInViews(Footballer player, RenewalsAdapter.Callback callback) {
        super.fillDataInViews(player, callback);

        loadBackgroundColor(player);
        tvDaysLeftDesc.setText(Lang.get("comun", "dias"));
        tvBefore.setText(Lang.get("subasta", "antes"));
        // The old price is always the coin value, grouped by the default locale: 1234567 shows as
        // 1,234,567 in an English locale.
        tvOldCoins.setText(String.format(Locale.getDefault(), "%,d", player.getCoins()));

        ivLights.setColorFilter(Functions.getPersonalizedColor());

        loadTypeData(player);
    }

    /**
     * Clones the current constraints so that only the anchor and the old-price visibility change,
     * then applies them back at the end. Holders are recycled, so both branches set the icon,
     * visibility and anchor explicitly. A row of any other type keeps whatever the previous row
     * left and shows a price of 0.
     */
    private void loadTypeData(Footballer player) {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(clRoot);

        int price = 0;

        if(player.getLimitedType() == LimitedType.PLAYER_OF_THE_DAY) {
            ivType.setImageResource(R.drawable.icon_renewal_day);
            // Player of the day shows the prize in cash, and with the old price hidden the
            // currency icon sits on the left guideline.
            price = player.getPrize();
            ivCurrencyPrice.setImageResource(R.drawable.ico_cash);
            constraintSet.setVisibility(rlOldPrice.getId(), View.GONE);
            //Currency icon anchored to the left guideline
            constraintSet.connect(ivCurrencyPrice.getId(), ConstraintSet.START, glCurrencyLeft.getId(), ConstraintSet.END);
        } else if(player.getLimitedType() == LimitedType.LIMITED){
            ivType.setImageResource(R.drawable.icon_limited_renewal);
            price = player.getCoins();
            ivCurrencyPrice.setImageResource(R.drawable.ico_coins);
            constraintSet.setVisibility(rlOldPrice.getId(), View.VISIBLE);
            //Currency icon anchored to the middle guideline
            constraintSet.connect(ivCurrencyPrice.getId(), ConstraintSet.START, glCurrencyMiddle.getId(), ConstraintSet.END);
        }

        tvCoins.setText(String.format(Locale.getDefault(), "%,d", price));
        // Without applyTo, the visibility and anchor edits stay in the copy and the layout does
        // not change.
        constraintSet.applyTo(clRoot);
    }

    /**
     * One color tints both the background image and the value strip, so they always match. Limited
     * rows use the personalized color, player of the day uses one fixed color, and any other type
     * uses a second fixed color.
     */
    private void loadBackgroundColor(Footballer player) {
        int color;
        if(player.getLimitedType() == LimitedType.LIMITED)
            color = Functions.getPersonalizedColor();
        else if(player.getLimitedType() == LimitedType.PLAYER_OF_THE_DAY)
            color = 0xffCEAF5D;
        else
            color = 0xffBD703C;

        ivBackground.setColorFilter(color);
        rlPlayerValue.setBackgroundColor(color);
    }

    @Override
    void loadPlayerBackground(ImageView playerBackground) {
        // The URL is built from the CDN base, the image prefix and the current user's franchise
        // id, so every premium row for a user shows the same background.
        String url = String.format("%s%s.match_background_%s.jpg",
                Config.cdn.getCdnBaseUrl(),
                Config.img_prefix,
                UserManager.getInstance().getUser().getFranchiseId());
        ImageLoader.getInstance().displayImage(url, playerBackground);
    }

    @Override
    void loadShieldImage(String playerShieldImage, ImageView playerShield) {
        ImageDownloaderProvider.get().setImageCache(playerShieldImage, playerShield);
    }

    @Override
    View getRenewalButtonView() {
        return ivRenewalButton;
    }

    /**
     * Premium rows count down on the limited-offer time, which is the same end time
     * RenewalsRecyclerView checks for this holder type.
     */
    @Override
    int getRemainingTime() {
        return player.getLimitedTime();
    }
}
