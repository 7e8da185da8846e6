/*
 * Gathers the renewals screen's widgets in one place, looking each one up once from the inflated
 * layout in the constructor. The fragment creates it in onCreateView and afterwards reaches the
 * list, swipe layout, user-renewals container, header and feed texts and images only through these
 * package-private fields. A field stays null if its id is absent from the given view.
 */
package com.fennenex.core.renewals;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fennenex.core.R;
import com.fennenex.core.renewals.adapter.RenewalsRecyclerView;

import me.grantland.widget.AutofitTextView;

class RenewalsFragmentViewHolder {
    TextView tvSectionTitle;
    ImageView ivBackground;
    ImageView ivAccTeam;
    AutofitTextView tvAccDays;
    AutofitTextView tvAccDescription;
    RenewalsRecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    ConstraintLayout clUserRenewals;
    TextView tvNoPlayers;

    RenewalsFragmentViewHolder(View view) {
        tvSectionTitle = view.findViewById(R.id.cabecera_02_tv_seccion);
        ivBackground = view.findViewById(R.id.renewals_iv_background);
        ivAccTeam = view.findViewById(R.id.inc_renewals_acc_days_iv_team);
        tvAccDays = view.findViewById(R.id.inc_renewals_acc_days_tv_acc);
        tvAccDescription = view.findViewById(R.id.inc_renewals_acc_days_tv_description);
        recyclerView = view.findViewById(R.id.renewals_recyclerview);
        swipeRefreshLayout = view.findViewById(R.id.renewals_srl);
        clUserRenewals = view.findViewById(R.id.inc_renewals_acc_days_cl_root);
        tvNoPlayers = view.findViewById(R.id.renewals_tv_no_players);
    }
}
