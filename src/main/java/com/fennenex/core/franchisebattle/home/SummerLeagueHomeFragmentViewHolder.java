/*
 * Caches the child views of the summer league home screen: the playoffs custom view and a nested
 * holder for the collaborative booster card. The nested holder looks its views up once in its
 * constructor, so callers reuse the fields instead of searching the tree again. It draws booster
 * progress by resizing one bar view against a spacer's width.
 */
package com.fennenex.core.franchisebattle.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fennenex.core.R;
import com.fennenex.core.franchisebattle.customviews.franchiseplayoffs.FranchisePlayoffs;

class SummerLeagueHomeFragmentViewHolder {
    CollaborativeBoosterViewHolder collaborativeBoosterViewHolder;
    FranchisePlayoffs franchisePlayoffs;
    
    class CollaborativeBoosterViewHolder {
        AppCompatTextView tvTitle;
        AppCompatTextView tvDescription;
        AppCompatTextView tvSubtitle;
        AppCompatTextView tvCoins;
        ImageView ivCoinsTap;
        AppCompatTextView tvVideo;
        ImageView ivVideoTap;
        ImageView ivX2Mask;
        ImageView ivX2;
        View vBar;
        ImageView ivHelmet;
        View vDisableLayer;
        Space spaceBar;
        View vVideo;
        
        CollaborativeBoosterViewHolder(View v) {
            tvTitle = v.findViewById(R.id.collaborative_booster_tv_title);
            tvDescription = v.findViewById(R.id.collaborative_booster_tv_description);
            tvSubtitle = v.findViewById(R.id.collaborative_booster_tv_subtitle);
            tvCoins = v.findViewById(R.id.collaborative_booster_tv_coins);
            ivCoinsTap = v.findViewById(R.id.collaborative_booster_iv_coins_tap);
            tvVideo = v.findViewById(R.id.collaborative_booster_tv_video);
            ivVideoTap = v.findViewById(R.id.collaborative_booster_iv_video_tap);
            ivX2Mask = v.findViewById(R.id.collaboratie_booster_iv_x2_mask);
            ivX2 = v.findViewById(R.id.collaboratie_booster_iv_x2);
            vBar = v.findViewById(R.id.collaborative_booster_v_bar);
            ivHelmet = v.findViewById(R.id.collaborative_booster_iv_helmet);
            vDisableLayer = v.findViewById(R.id.collaborative_booster_v_disabled);
            spaceBar = v.findViewById(R.id.collaborative_booster_space_bar);
            vVideo = v.findViewById(R.id.collaborative_booster_v_video_background);
        }
        
        /**
         * pointsPercent is used as a fraction of spaceBar's width: a 300 px spacer and 0.4 give a
         * 120 px bar, and the cast to int drops any fractional pixel. Posting to the spacer defers
         * the work until after layout, when getWidth returns the measured width instead of 0.
         */
        void loadProgressBar(float pointsPercent) {
            spaceBar.post(() -> {
                float maxWidth = spaceBar.getWidth();
                float width = maxWidth * pointsPercent;
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) vBar.getLayoutParams();
                layoutParams.width = (int) width;
                vBar.setLayoutParams(layoutParams);
            });
        }
    }
    
    SummerLeagueHomeFragmentViewHolder(View v) {
        // The booster views are looked up inside the included booster layout, not across the whole
        // screen.
        collaborativeBoosterViewHolder = new CollaborativeBoosterViewHolder(
            v.findViewById(R.id.summer_league_home_collaborative_booster)
        );
        franchisePlayoffs = v.findViewById(R.id.summer_league_home_franchise_playoffs);
    }
    
}
