/*
 * Holds every view the line-up fragment reads or changes, found once in the inflated layout.
 * Header views come in a left set fed with home data and a right set fed with away data. The
 * goalkeeper has its own slot, six spacers set row heights, and ten outfield slots are gathered
 * into a list.
 */
package com.fennenex.core.livematch.adapter.lmlineup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;

import com.fennenex.core.R;

import java.util.ArrayList;
import java.util.List;

class LMLineUpFragmentViewHolder {

    View itemView;
    View vHeaderBackground;

    ImageView ivLeftShield;
    TextView tvLeftUsername;
    TextView tvLeftTactic;

    ImageView ivRightShield;
    TextView tvRightUsername;
    TextView tvRightTactic;

    ConstraintLayout clGoalkeeper;
    /**
     * Invisible spacers whose tops set row heights: placePlayers takes one top for a row's outer
     * players and another for the players between them.
     */
    Space spaceDef1, spaceDef2, spaceMid1, spaceMid2, spaceFor1, spaceFor2;
    /**
     * Outfield slots in the order pv_2 to pv_11, so index 0 is pv_2; loadTactic cuts this list
     * into rows.
     */
    List<ConstraintLayout> clPlayers;

    LMLineUpFragmentViewHolder(View itemView) {
        this.itemView = itemView;

        this.vHeaderBackground = itemView.findViewById(R.id.lmlineup_header_background);

        this.ivLeftShield = itemView.findViewById(R.id.lmlineup_iv_left_shield);
        this.tvLeftUsername = itemView.findViewById(R.id.lmlineup_tv_left_username);
        this.tvLeftTactic = itemView.findViewById(R.id.lmlineup_tv_left_tactic);

        this.ivRightShield = itemView.findViewById(R.id.lmlineup_iv_right_shield);
        this.tvRightUsername = itemView.findViewById(R.id.lmlineup_tv_right_username);
        this.tvRightTactic = itemView.findViewById(R.id.lmlineup_tv_right_tactic);

        this.clGoalkeeper = itemView.findViewById(R.id.lmlineup_pv_1);


        this.spaceDef1 = itemView.findViewById(R.id.space_def_1);
        this.spaceDef2 = itemView.findViewById(R.id.space_def_2);
        this.spaceMid1 = itemView.findViewById(R.id.space_mid_1);
        this.spaceMid2 = itemView.findViewById(R.id.space_mid_2);
        this.spaceFor1 = itemView.findViewById(R.id.space_for_1);
        this.spaceFor2 = itemView.findViewById(R.id.space_for_2);

        clPlayers = new ArrayList<>();

        for (int i = 2; i <= 11; i++) {
            String id = String.format("lmlineup_pv_%s", i);

            // Ids are looked up by name at runtime because the slot number is built inside the
            // loop.
            ConstraintLayout clPlayer =
                    itemView.findViewById(itemView.getResources().getIdentifier(id, "id", itemView.getContext().getPackageName()));

            clPlayers.add(clPlayer);
        }
    }
}
