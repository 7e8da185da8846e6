/*
 * Completes the base renewal row for the normal list. It adds the localized days-left and
 * negotiate labels, and sets the prize and bid-status icon according to the player's bid status,
 * enabling or disabling the renegotiate text that serves as the row's button. The team crest is
 * loaded with a post-processor that enlarges it inside the same-sized bitmap. The background takes
 * the personalized color, and the remaining time is the player's free-agents end time.
 */
package com.fennenex.core.renewals.adapter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.tools.Functions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Locale;

public class NormalRenewalsAdapterViewHolder extends BaseRenewalsAdapterViewHolder{
    private TextView tvDaysLeftDesc;
    private TextView tvRenegotiate;
    private TextView tvCash;
    private ImageView ivBidStatus;

    NormalRenewalsAdapterViewHolder(View v) {
        super(v);
        tvDaysLeftDesc = v.findViewById(R.id.userrenewals_item_tv_days_left_label);
        tvRenegotiate = v.findViewById(R.id.renewals_item_tv_renegotiate);
        tvCash = v.findViewById(R.id.renewals_item_tv_cash);
        ivBidStatus = v.findViewById(R.id.renewals_item_iv_offer_status);
    }

    @Override
    protected void fillDataInViews(Footballer player, RenewalsAdapter.Callback callback) {
        super.fillDataInViews(player, callback);

        // Both labels are reset on every bind, so the "renegotiate" text set for a rejected offer
        // does not stick to a recycled row.
        tvDaysLeftDesc.setText(Lang.get("contracts", "days_left"));
        tvRenegotiate.setText(Lang.get("contracts", "negotiate"));

        // Only ids 0, 1 and 2 are handled. Any other id leaves the icon, prize and button exactly
        // as the previous bind left them.
        switch (player.getBidStatus().getId()) {
            case 0: // no offer yet
                ivBidStatus.setVisibility(View.GONE);
                tvCash.setText(String.format(Locale.getDefault(), "%,d", player.getNextPrize()));
                enableRenegotiateButton();
                break;

            case 1: // last offer made
                ivBidStatus.setVisibility(View.VISIBLE);
                ivBidStatus.setImageResource(R.drawable.icon_last_offer);
                // Once the last offer is made the current prize is shown, whereas the other two
                // states show the next prize.
                tvCash.setText(String.format(Locale.getDefault(), "%,d", player.getCurrentPrize()));
                disableRenegotiateButton();
                break;

            case 2: // offer rejected
                ivBidStatus.setVisibility(View.VISIBLE);
                ivBidStatus.setImageResource(R.drawable.icon_offer_rejected);
                tvCash.setText(String.format(Locale.getDefault(), "%,d", player.getNextPrize()));
                tvRenegotiate.setText(Lang.get("contracts", "renegotiate"));
                enableRenegotiateButton();
                break;
        }
    }

    private void enableRenegotiateButton() {
        tvRenegotiate.setBackgroundColor(Color.TRANSPARENT);
        tvRenegotiate.setAlpha(1);
        tvRenegotiate.setEnabled(true);
    }

    private void disableRenegotiateButton() {
        // A disabled view does not deliver clicks, so the renegotiate listener set by the base
        // class cannot fire in this state.
        tvRenegotiate.setBackgroundColor(Color.BLACK);
        tvRenegotiate.setAlpha(.4f);
        tvRenegotiate.setEnabled(false);
    }

    @Override
    void loadPlayerBackground(ImageView view) {
        view.setBackgroundColor(Functions.getPersonalizedColor());
    }

    @Override
    void loadShieldImage(String cdnBaseUrl, ImageView view) {
        // The source is scaled by 1.5 and shifted left by a quarter of its width and up by half
        // its height, then drawn into a bitmap of the original size. For a 100×100 crest, the
        // scaled 150×150 image is offset by (-25, -50), so its bottom-centre 100×100 region is
        // what remains.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .postProcessor(bitmap -> {
                    Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(result);
                    Matrix matrix = new Matrix();
                    matrix.postScale(1.5f, 1.5f);
                    matrix.postTranslate(0.5f * (bitmap.getWidth() - bitmap.getWidth() * 1.5f), bitmap.getHeight() - bitmap.getHeight() * 1.5f);
                    canvas.drawBitmap(bitmap, matrix, new Paint(Paint.ANTI_ALIAS_FLAG));
                    return result;
                })
                .build();

        ImageLoader.getInstance().displayImage(cdnBaseUrl, view, options);
    }

    @Override
    View getRenewalButtonView() {
        return tvRenegotiate;
    }

    @Override
    int getRemainingTime() {
        // This value is the same one the base class passes to setTimeText when binding.
        return player.getFreeAgentsEndTime();
    }

}
