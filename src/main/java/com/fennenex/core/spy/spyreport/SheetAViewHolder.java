/*
 * Holds direct references to the views of one inflated spy-report sheet so they can be filled
 * without repeated lookups. The constructor resolves each view by id through a Views lookup over
 * the given root. It then wraps the first three children of the footballers layer in
 * FootballerHolder objects, and each of those resolves its own player view, position icon and name
 * inside its child. All fields are package-visible and are filled in the constructor.
 */
package com.fennenex.core.spy.spyreport;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.core.spy.spyreport.customviews.ArrowDrawable;
import com.fennenex.lib.core.Views;
import com.fennenex.view.PlayerView;

public class SheetAViewHolder {
    View view;
    ImageView ivIconResult;
    TextView tvTitle;
    TextView tvRoundDivision;
    TextView tvDate;
    TextView tvLocalUsername;
    TextView tvAwayUsername;
    ImageView ivLocalShield;
    ImageView ivAwayShield;
    ImageView ivStatusBar;
    ArrowDrawable arrowDrawable;
    TextView tvReportTitle;
    TextView tvReportMessage;
    TextView tvWarning;
    FootballerHolder[] footballerHolders;
    ImageView ivLocalStar;
    ImageView ivAwayStar;

    /**
     * Each cast assumes that the layout element with that id has the named type; a mismatch throws
     * ClassCastException when the holder is built, not when the field is later used.
     */
    public SheetAViewHolder(View view) {
        this.view = view;
        Views views = new Views(view);
        ivIconResult = (ImageView) views.get(R.id.spy_report_iv_icon_result);
        tvTitle = (TextView) views.get(R.id.spy_report_tv_title);
        tvRoundDivision = (TextView) views.get(R.id.spy_report_tv_round_division);
        tvDate = (TextView) views.get(R.id.spy_report_tv_date);
        tvLocalUsername = (TextView) views.get(R.id.spy_report_tv_local_username);
        tvAwayUsername = (TextView) views.get(R.id.spy_report_tv_away_username);
        ivLocalShield = (ImageView) views.get(R.id.spy_report_iv_local_shield);
        ivAwayShield = (ImageView) views.get(R.id.spy_report_iv_away_shield);
        ivStatusBar = (ImageView) views.get(R.id.spy_report_iv_status_bar);
        arrowDrawable = (ArrowDrawable) views.get(R.id.spy_report_arrow_drawable);
        tvReportTitle = (TextView) views.get(R.id.spy_report_tv_report_title);
        tvReportMessage = (TextView) views.get(R.id.spy_report_tv_report_message);
        tvWarning = (TextView) views.get(R.id.spy_report_tv_warning);

        // Holders map to children by index, so the child order in the footballers layer decides
        // which slot each holder fills; getChildAt returns null for an index past the last child,
        // so the layer needs at least three children.
        footballerHolders = new FootballerHolder[3];
        RelativeLayout rlFootballersLayer = (RelativeLayout) views.get(R.id.spy_report_rl_footballers_layer);
        for (int i = 0; i < footballerHolders.length; i++) {
            footballerHolders[i] = new FootballerHolder(new Views(rlFootballersLayer.getChildAt(i)));
        }

        ivLocalStar = (ImageView) views.get(R.id.spy_report_iv_local_star);
        ivAwayStar = (ImageView) views.get(R.id.spy_report_iv_away_star);
    }

    /**
     * Looks up ids only within one child, so the same ids repeated in each of the three children
     * resolve to that child's own views.
     */
    class FootballerHolder {
        PlayerView playerView;
        ImageView ivPosition;
        TextView tvName;

        FootballerHolder(Views views) {
            playerView = (PlayerView) views.get(R.id.spy_report_footballer_player_view);
            ivPosition = (ImageView) views.get(R.id.spy_report_footballer_iv_position);
            tvName = (TextView) views.get(R.id.spy_report_footballer_tv_nname);
        }
    }
}
