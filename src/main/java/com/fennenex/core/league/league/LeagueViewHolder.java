/*
 * Looks up the league layout's views once by id through the Views helper and keeps them in
 * package-private fields that League reads directly.
 */
package com.fennenex.core.league.league;

import android.view.View;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.core.league.league.customview.LeagueButton;
import com.fennenex.lib.core.Views;
import com.fennenex.view.leaguebanner.LeagueBanner;

public class LeagueViewHolder {

    View view;
    TextView tvSectionTitle;
    /**
     * League updates and releases the banner through this reference.
     */
    LeagueBanner leagueBanner;
    //League
    TextView tvDivison;
    TextView tvRewards;
    TextView tvPosition;
    TextView tvRanking;
    TextView tvMatchDay;
    TextView tvSpy;
    TextView tvSpyYourOpponent;
    TextView tvTactic;
    TextView tvTacticToTheMatch;
    TextView tvTacticInstructions;
    LeagueButton btRanking;
    LeagueButton btMatchDay;
    LeagueButton btSpy;
    LeagueButton btTactic;

    /**
     * League builds this right after inflating R.layout.league, so every id below must exist in
     * that layout and match the field's view type.
     */
    public LeagueViewHolder(View view) {
        this.view = view;

        Views views = new Views(view);
        tvSectionTitle = views.get(R.id.cabecera_02_tv_seccion);
        leagueBanner = views.get(R.id.league_banner);
        tvDivison = views.get(R.id.league_tv_division);
        tvRewards = views.get(R.id.league_tv_rewards);
        tvPosition = views.get(R.id.league_tv_position);
        tvRanking = views.get(R.id.league_tv_ranking);
        tvMatchDay = views.get(R.id.league_tv_matchday);
        tvSpy = views.get(R.id.league_tv_spy);
        tvSpyYourOpponent = views.get(R.id.league_tv_spy_your_opponent);
        tvTactic = views.get(R.id.league_tv_tactic);
        tvTacticToTheMatch = views.get(R.id.league_tv_tactic_to_the_match);
        tvTacticInstructions = views.get(R.id.league_tv_tactic_instructions);
        // The four buttons are LeagueButton, so enabling or disabling them from League also
        // changes their opacity.
        btRanking = views.get(R.id.league_bt_ranking);
        btMatchDay = views.get(R.id.league_bt_matchday);
        btSpy = views.get(R.id.league_bt_spy);
        btTactic = views.get(R.id.league_bt_tactic);
    }
}
