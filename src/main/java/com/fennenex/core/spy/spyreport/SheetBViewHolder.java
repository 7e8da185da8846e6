/*
 * Holds references to the views of the second spy-report sheet, which shows the opponent's
 * formation, attack and defense settings and an unlock control. The constructor runs one Views
 * lookup over the sheet root and resolves each view field by id. These include ten setting label
 * views, their ten value views and ten matching layer views. It then builds the nested Unlock
 * holder from the same lookup. Fields are package-visible so code in this package can read and
 * fill them directly.
 */
package com.fennenex.core.spy.spyreport;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.lib.core.Views;
import com.fennenex.view.TextViewRichDrawable;

/**
 * Package-private, so only code in this package can build or use the holder.
 */
class SheetBViewHolder {
    View view;
    TextView tvOpponentFormationTitle;
    TextView tvAttack;
    TextView tvTactic;
    TextView tvDefense;
    /**
     * Each setting has a label view and a matching value view, and the ten pairs appear in the
     * same order as the layer fields below.
     */
    TextView tvAttackType;
    TextView tvAttackTypeValue;
    TextView tvPassType;
    TextView tvPassTypeValue;
    TextView tvCounterAttackType;
    TextView tvCounterAttackTypeValue;
    TextView tvStarType;
    TextView tvStarTypeValue;
    TextView tvLinesDistancesType;
    TextView tvLinesDistancesTypeValue;
    TextView tvMarkingType;
    TextView tvMarkingTypeValue;
    TextView tvTackleType;
    TextView tvTackleTypeValue;
    TextView tvOffsideType;
    TextView tvOffsideTypeValue;
    TextView tvStarDefenseType;
    TextView tvStarDefenseTypeValue;
    TextView tvPressureType;
    TextView tvPressureTypeValue;
    TextView tvFormation;
    ImageView ivTactic;
    /**
     * Built at the end of the constructor, after all other lookups, and holds the unlock button
     * views.
     */
    Unlock unlock;
    /**
     * Layer views, one for each label and value pair above, in the same order.
     */
    LinearLayout llAttackTypeLayer;
    LinearLayout llPassTypeLayer;
    LinearLayout llCounterAttackTypeLayer;
    LinearLayout llStarTypeLayer;
    LinearLayout llLinesDistancesTypeLayer;
    LinearLayout llMarkingTypeLayer;
    LinearLayout llTackleTypeLayer;
    LinearLayout llOffsideTypeLayer;
    LinearLayout llStarDefenseTypeLayer;
    LinearLayout llPressureTypeLayer;

    /**
     * Each cast assumes that the layout element with that id has the named type; a mismatch throws
     * ClassCastException here rather than when the view is first used.
     */
    SheetBViewHolder(View view) {
        this.view = view;
        Views views = new Views(view);
        tvOpponentFormationTitle = (TextView) views.get(R.id.spy_report_tv_formation_title);
        tvAttack = (TextView) views.get(R.id.spy_report_b_tv_attack);
        tvTactic = (TextView) views.get(R.id.spy_report_b_tv_tactic);
        tvDefense = (TextView) views.get(R.id.spy_report_b_tv_defense);
        tvAttackType = (TextView) views.get(R.id.spy_report_b_tv_attack_type);
        tvAttackTypeValue = (TextView) views.get(R.id.spy_report_b_tv_attack_type_value);
        tvPassType = (TextView) views.get(R.id.spy_report_b_tv_pass_type);
        tvPassTypeValue = (TextView) views.get(R.id.spy_report_b_tv_pass_type_value);
        tvCounterAttackType = (TextView) views.get(R.id.spy_report_b_tv_counterattack_type);
        tvCounterAttackTypeValue = (TextView) views.get(R.id.spy_report_b_tv_counterattack_type_value);
        tvStarType = (TextView) views.get(R.id.spy_report_b_tv_star_type);
        tvStarTypeValue = (TextView) views.get(R.id.spy_report_b_tv_star_type_value);
        tvLinesDistancesType = (TextView) views.get(R.id.spy_report_b_tv_lines_distances_type);
        tvLinesDistancesTypeValue = (TextView) views.get(R.id.spy_report_b_tv_lines_distances_type_value);
        tvMarkingType = (TextView) views.get(R.id.spy_report_b_tv_marking_type);
        tvMarkingTypeValue = (TextView) views.get(R.id.spy_report_b_tv_marking_type_value);
        tvTackleType = (TextView) views.get(R.id.spy_report_b_tv_tackle_type);
        tvTackleTypeValue = (TextView) views.get(R.id.spy_report_b_tv_tackle_type_value);
        tvOffsideType = (TextView) views.get(R.id.spy_report_b_tv_offside_type);
        tvOffsideTypeValue = (TextView) views.get(R.id.spy_report_b_tv_offside_type_value);
        tvStarDefenseType = (TextView) views.get(R.id.spy_report_b_tv_star_defense_type);
        tvStarDefenseTypeValue = (TextView) views.get(R.id.spy_report_b_tv_star_defense_type_value);
        tvPressureType = (TextView) views.get(R.id.spy_report_b_tv_pressure_type);
        tvPressureTypeValue = (TextView) views.get(R.id.spy_report_b_tv_pressure_type_value);
        // The formation text and the tactic image are plain lookups and have no matching layer
        // view.
        tvFormation = (TextView) views.get(R.id.spy_report_b_tv_formation);
        ivTactic = (ImageView) views.get(R.id.spy_report_b_iv_tactic);
        llAttackTypeLayer = (LinearLayout) views.get(R.id.spy_report_sheet_b_ll_attack_type_layer);
        llPassTypeLayer = (LinearLayout) views.get(R.id.spy_report_sheet_b_ll_pass_type_layer);
        llCounterAttackTypeLayer = (LinearLayout) views.get(R.id.spy_report_sheet_b_ll_counterattack_type_layer);
        llStarTypeLayer = (LinearLayout) views.get(R.id.spy_report_sheet_b_ll_star_type_layer);
        llLinesDistancesTypeLayer = (LinearLayout) views.get(R.id.spy_report_sheet_b_ll_lines_defense_type_layer);
        llMarkingTypeLayer = (LinearLayout) views.get(R.id.spy_report_sheet_b_ll_marking_type_layer);
        llTackleTypeLayer = (LinearLayout) views.get(R.id.spy_report_sheet_b_ll_tackle_type_layer);
        llOffsideTypeLayer = (LinearLayout) views.get(R.id.spy_report_sheet_b_ll_offside_type_layer);
        llStarDefenseTypeLayer = (LinearLayout) views.get(R.id.spy_report_sheet_b_ll_star_defense_type_layer);
        llPressureTypeLayer = (LinearLayout) views.get(R.id.spy_report_sheet_b_ll_pressure_type_layer);
        // Reuses the sheet-wide lookup, so the unlock ids are searched from the sheet root rather
        // than from a sub-view.
        unlock = new Unlock(views);
    }

    /**
     * Non-static inner class, so each instance is tied to its SheetBViewHolder; the value element
     * in the layout must be a TextViewRichDrawable for the cast to succeed.
     */
    class Unlock {
        FrameLayout flUnlockButton;
        TextView tvUnlockTitle;
        TextViewRichDrawable tvUnlockValue;

        public Unlock(Views views) {
            flUnlockButton = (FrameLayout) views.get(R.id.spy_report_b_fl_unlock_button);
            tvUnlockTitle = (TextView) views.get(R.id.spy_report_b_tv_unlock_title);
            tvUnlockValue = (TextViewRichDrawable) views.get(R.id.spy_report_b_tv_unlock_value);
        }
    }
}
