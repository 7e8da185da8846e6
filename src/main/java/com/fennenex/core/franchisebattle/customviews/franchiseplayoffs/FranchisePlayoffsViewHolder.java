/*
 * Finds the panel's background image, title text and clickable button view once in the inflated
 * layout. The panel then updates them directly without repeated lookups.
 */
package com.fennenex.core.franchisebattle.customviews.franchiseplayoffs;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import com.fennenex.core.R;

class FranchisePlayoffsViewHolder {
    View itemView;
    ImageView imageBackground;
    AppCompatTextView tvTitle;
    View vButton;

    FranchisePlayoffsViewHolder(View view) {
        itemView = view;
        imageBackground = itemView.findViewById(R.id.franchise_playoffs_iv_background);
        tvTitle = itemView.findViewById(R.id.franchise_playoffs_tv_title);
        vButton = itemView.findViewById(R.id.franchise_playoffs_v_button);
    }
}
