/*
 * Looks up each view of the renewals layout that the fragment uses, once, so the fragment and its
 * callbacks reach them through plain fields instead of repeated findViewById calls. The
 * constructor needs the layout inflated from R.layout.userrenewals, and any id missing from that
 * layout leaves its field null.
 */
package com.fennenex.core.renewals.userrenewals;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fennenex.core.R;

class UserRenewalsFragmentViewHolder {
        View vBackground;
        TextView tvTitle;
        ImageView ivClose;
        TextView tvAccDaysValue;
        /**
         * tvAccDays holds the label and tvAccDaysValue the number; they are filled separately by
         * setAccDaysText and setAccDaysValue.
         */
        TextView tvAccDays;
        /**
         * The four filter icons switch between on and off drawables, which the fragment sets.
         */
        ImageView ivFilterDefense;
        ImageView ivFilterCenter;
        ImageView ivFilterForward;
        ImageView ivFilterGuard;
        ImageView ivShield;
        SwipeRefreshLayout swipeRefreshLayout;
        RecyclerView recyclerView;
        TextView tvNoPlayers;

        /**
         * Must be given the layer layout, not the placeholder the fragment returns, since only the
         * layer contains these ids.
         */
        UserRenewalsFragmentViewHolder(View layout) {
            this.vBackground = layout.findViewById(R.id.userrenewals_v_background);
            this.tvTitle = layout.findViewById(R.id.userrenewals_tv_title);
            this.ivClose = layout.findViewById(R.id.userrenewals_iv_close);
            // The value field maps to the acc_days_left id, and the label field below maps to
            // acc_days.
            this.tvAccDaysValue = layout.findViewById(R.id.userrenewals_tv_acc_days_left);
            this.tvAccDays = layout.findViewById(R.id.userrenewals_tv_acc_days);
            this.ivFilterDefense = layout.findViewById(R.id.userrenewals_iv_filter_defense);
            this.ivFilterCenter = layout.findViewById(R.id.userrenewals_iv_filter_center);
            this.ivFilterForward = layout.findViewById(R.id.userrenewals_iv_filter_forward);
            this.ivFilterGuard = layout.findViewById(R.id.userrenewals_iv_filter_guard);
            this.ivShield = layout.findViewById(R.id.userrenewals_iv_shield);
            this.swipeRefreshLayout = layout.findViewById(R.id.userrenewals_srl);
            this.recyclerView = layout.findViewById(R.id.userrenewals_recyclerview);
            this.tvNoPlayers = layout.findViewById(R.id.userrenewals_tv_no_players);
        }
    }
