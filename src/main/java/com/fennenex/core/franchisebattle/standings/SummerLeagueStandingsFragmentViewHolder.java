/*
 * Holds the standings screen's three tab labels and its shared rankings container, looked up once
 * from the inflated layout so that the fragment's presenter-facing setters can reach them
 * directly.
 */
package com.fennenex.core.franchisebattle.standings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenex.core.R;

class SummerLeagueStandingsFragmentViewHolder {


    final TextView tvDivision;
    final TextView tvConference;
    final TextView tvLastYear;
    final LinearLayout llContainer;



    /**
     * The view passed in must be the standings layout root; otherwise the lookups return null.
     */
    SummerLeagueStandingsFragmentViewHolder(View view) {
        tvDivision = (TextView) view.findViewById(R.id.liga_standing_tv_division);
        tvConference = (TextView) view.findViewById(R.id.liga_standing_tv_conference);
        tvLastYear = (TextView) view.findViewById(R.id.liga_standing_tv_last_year);
        llContainer = (LinearLayout) view.findViewById(R.id.liga_standing_ll_contenedor_rankings);
    }
}
