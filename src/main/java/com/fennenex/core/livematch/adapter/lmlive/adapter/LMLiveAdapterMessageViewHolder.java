/*
 * Binds one narration message to a chat-style row: shield strip, background, optional player
 * drawing and message text. setDataInViews first mirrors the layout to the left for home messages
 * or the right for others by rewriting ConstraintLayout constraints, then styles goal messages
 * apart from normal ones and loads the team shield from the CDN. Because holders are recycled,
 * every branch resets each property the other branch sets.
 */
package com.fennenex.core.livematch.adapter.lmlive.adapter;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fennenex.core.R;
import com.fennenex.core.livematch.model.NarrationMessage;
import com.fennenex.core.livematch.model.NarrationMessageType;
import com.fennenex.data.Config;
import com.fennenex.tools.Functions;
import com.fennenex.view.PlayerView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Used for normal and goal rows alike; section rows have their own holder.
 */
class LMLiveAdapterMessageViewHolder extends LMLiveAdapterBaseItemViewHolder {

    // Members
    View vShieldBackground;
    View vBackground;
    TextView tvMessage;
    ImageView ivShield;
    PlayerView playerView;
    /**
     * Shown only on goal messages.
     */
    View vBorder;

    // Constructor
    LMLiveAdapterMessageViewHolder(@NonNull View itemView) {
        super(itemView);
        vShieldBackground = itemView.findViewById(R.id.lmlive_narration_item_v_shield_background);
        vBackground = itemView.findViewById(R.id.lmlive_narration_item_v_background);
        tvMessage = itemView.findViewById(R.id.lmlive_narration_item_tv_message);
        ivShield = itemView.findViewById(R.id.lmlive_narration_item_iv_shield);
        playerView = itemView.findViewById(R.id.lmlive_narration_item_player_view);
        vBorder = itemView.findViewById(R.id.lmlive_narration_item_v_border);
    }

    // Methods
    @Override
    void setDataInViews(NarrationMessage narrationMessage) {
        // Text
        tvMessage.setText(narrationMessage.getMessage());
        // Side is set first and on every bind, since a reused view may still carry the previous
        // message's constraints.
        if (narrationMessage.isHome()) {
            changeLayoutToLeft();
        } else {
            changeLayoutToRight();
        }
        // Goal text is opaque white and bold whatever the side; others get a side-specific grey
        // and normal weight.
        if (NarrationMessageType.GOAL == narrationMessage.getType()) {
            tvMessage.setTextColor(0xFFFFFFFF);
            tvMessage.setTypeface(Typeface.DEFAULT_BOLD);
            vBorder.setVisibility(View.VISIBLE);
        } else {
            // Example: a non-goal home message gets 0xFF34393A, an away one 0xFF656668; the 0xFF
            // alpha byte keeps both opaque.
            int normalTextColor = narrationMessage.isHome() ? 0xFF34393A : 0xFF656668;
            tvMessage.setTextColor(normalTextColor);
            tvMessage.setTypeface(Typeface.DEFAULT);
            vBorder.setVisibility(View.GONE);
        }

        // Shield background
        vShieldBackground.setBackgroundColor(narrationMessage.getFranchiseColor());
        // Background
        vBackground.setBackgroundColor(narrationMessage.getBackgroundColor());
        // Player
        if (narrationMessage.getFootballer() != null) {
            // Visibility is restored here because a recycled row may have hidden the player for a
            // message without a footballer.
            playerView.setVisibility(View.VISIBLE);
            playerView.drawPlayer(narrationMessage.getFootballer(), true, narrationMessage.getFranchiseId());
        } else {
            playerView.setVisibility(View.GONE);
        }
        // Shield
        String imgUrl = Config.cdn.getUrl(Functions.getTeamImgName(narrationMessage.getFranchiseId()));
        // The image loads asynchronously, so the shield may appear after the row is already on
        // screen.
        ImageLoader.getInstance().displayImage(imgUrl, ivShield);

        // Asks for a redraw and new layout pass of the whole row so the swapped constraints and
        // colours take effect together.
        itemView.invalidate();
        itemView.requestLayout();
    }

    /**
     * Home layout, left to right: shield strip pinned to the parent's left, then player, then
     * text, with the background spanning from the strip to the parent's right.
     */
    private void changeLayoutToLeft() {
        ConstraintLayout.LayoutParams lpShield = (ConstraintLayout.LayoutParams) vShieldBackground.getLayoutParams();
        // In ConstraintLayout params 0 is PARENT_ID and -1 is UNSET, so this pins to the parent's
        // left and drops any right-edge anchor.
        lpShield.leftToLeft = 0;
        lpShield.rightToRight = -1;
        vShieldBackground.setLayoutParams(lpShield);

        ConstraintLayout.LayoutParams lpBackground = (ConstraintLayout.LayoutParams) vBackground.getLayoutParams();
        lpBackground.leftToLeft = -1;
        // Each opposite-side constraint is set to UNSET so a row switching sides is never pinned
        // both ways.
        lpBackground.leftToRight = vShieldBackground.getId();
        lpBackground.rightToRight = 0;
        lpBackground.rightToLeft = -1;
        vBackground.setLayoutParams(lpBackground);

        ConstraintLayout.LayoutParams lpTextMessage = (ConstraintLayout.LayoutParams) tvMessage.getLayoutParams();
        // Text starts after the player view, so it shifts when the player is visible and collapses
        // toward the strip when it is GONE.
        lpTextMessage.leftToRight = playerView.getId();
        lpTextMessage.leftToLeft = -1;
        lpTextMessage.rightToRight = 0;
        lpTextMessage.rightToLeft = -1;
        tvMessage.setLayoutParams(lpTextMessage);

        ConstraintLayout.LayoutParams lpPlayerView = (ConstraintLayout.LayoutParams) playerView.getLayoutParams();
        lpPlayerView.leftToRight = vShieldBackground.getId();
        lpPlayerView.rightToLeft = -1;
        playerView.setLayoutParams(lpPlayerView);

        // START follows layout direction, so text hugs the player side in left-to-right locales.
        tvMessage.setGravity(Gravity.START);
    }

    /**
     * Mirror of changeLayoutToLeft: shield strip on the parent's right, player to its left, text
     * and background extending to the parent's left.
     */
    private void changeLayoutToRight() {
        ConstraintLayout.LayoutParams lpShield = (ConstraintLayout.LayoutParams) vShieldBackground.getLayoutParams();
        lpShield.leftToLeft = -1;
        lpShield.rightToRight = 0;
        vShieldBackground.setLayoutParams(lpShield);

        ConstraintLayout.LayoutParams lpBackground = (ConstraintLayout.LayoutParams) vBackground.getLayoutParams();
        lpBackground.leftToLeft = 0;
        lpBackground.leftToRight = -1;
        lpBackground.rightToRight = -1;
        // The background now ends at the strip's left edge instead of starting at its right.
        lpBackground.rightToLeft = vShieldBackground.getId();
        vBackground.setLayoutParams(lpBackground);

        ConstraintLayout.LayoutParams lpTextMessage = (ConstraintLayout.LayoutParams) tvMessage.getLayoutParams();
        lpTextMessage.leftToRight = -1;
        lpTextMessage.leftToLeft = 0;
        lpTextMessage.rightToRight = -1;
        // Text ends where the player view begins, mirroring the left layout.
        lpTextMessage.rightToLeft = playerView.getId();
        tvMessage.setLayoutParams(lpTextMessage);

        ConstraintLayout.LayoutParams lpPlayerView = (ConstraintLayout.LayoutParams) playerView.getLayoutParams();
        lpPlayerView.leftToRight = -1;
        lpPlayerView.rightToLeft = vShieldBackground.getId();
        playerView.setLayoutParams(lpPlayerView);

        // END aligns away messages toward the shield side.
        tvMessage.setGravity(Gravity.END);
    }

}
