/*
 * Looks up each view of the inflated tactic layout once, by id, through the Views helper and keeps
 * it in a package-private field that Tactic reads directly. Each lookup result is assigned to a
 * field of a specific type, so the view with that id in the layout must have that type.
 */
package com.fennenex.core.league.tactic;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.core.league.tactic.customview.ToggleTab;
import com.fennenex.lib.core.Views;
import com.fennenex.view.button.Button;

class TacticViewHolder
{
	/**
	 * Root of the inflated layout. Tactic posts its entry animation to it and casts it to
	 * ViewGroup to use as the transition scene root.
	 */
	View view;
	
	ScrollView scrollView;
	TextView tvYourTactic;
	TextView tvSectionTitle;
	ToggleTab tbChoose;

	TextView tvAttackType;
	/**
	 * Shown or hidden as a whole by showAttackLayer and hideAttackLayer.
	 */
	LinearLayout llAttackLayer;
	ToggleTab tbAttackType;

	TextView tvPassType;
	ToggleTab tbPassType;

	TextView tvCounterAttackType;
	ToggleTab tbCounterAttackType;

	TextView tvStarType;
	ToggleTab tbStarType;

	TextView tvLinesDistancesType;
	ToggleTab tbLinesDistancesType;

	/**
	 * Shown or hidden as a whole by showDefenseLayer and hideDefenseLayer.
	 */
	LinearLayout llDefenseLayer;

	TextView tvMarkingType;
	ToggleTab tbMarkingType;

	TextView tvTackleType;
	ToggleTab tbTackleType;

	TextView tvOffsideType;
	ToggleTab tbOffsideType;

	TextView tvStarDefenseType;
	ToggleTab tbStarDefenseType;

	TextView tvPressureType;
	ToggleTab tbPressureType;

	Button btSave;

	TacticViewHolder(View view)
	{
		this.view = view;
		// All lookups happen here, once, so later updates reuse the stored references instead of
		// searching the view tree again.
		final Views views = new Views(view);

		scrollView = views.get(R.id.tactic_sv);
		tvYourTactic = views.get(R.id.tactic_tv_your_tactic);
		// The only id without the tactic_ prefix; it must still be found from this root.
		tvSectionTitle = views.get(R.id.cabecera_02_tv_seccion);
		tbChoose = views.get(R.id.tactic_tb_choose);

		tvAttackType = views.get(R.id.tactic_tv_attack_type);
		llAttackLayer = views.get(R.id.tactic_ll_attack_layer);
		tbAttackType = views.get(R.id.tactic_tb_attack_type);

		tvPassType = views.get(R.id.tactic_tv_pass_type);
		tbPassType = views.get(R.id.tactic_tb_pass_type);

		tvCounterAttackType = views.get(R.id.tactic_tv_counterattack_type);
		tbCounterAttackType = views.get(R.id.tactic_tb_counterattack_type);

		tvStarType = views.get(R.id.tactic_tv_star_type);
		tbStarType = views.get(R.id.tactic_tb_star_type);

		tvLinesDistancesType = views.get(R.id.tactic_tv_lines_distances_type);
		tbLinesDistancesType = views.get(R.id.tactic_tb_lines_distances_type);

		llDefenseLayer = views.get(R.id.tactic_ll_defense_layer);

		tvMarkingType = views.get(R.id.tactic_tv_marking_type);
		tbMarkingType = views.get(R.id.tactic_tb_marking_type);

		tvTackleType = views.get(R.id.tactic_tv_tackle_type);
		tbTackleType = views.get(R.id.tactic_tb_tackle_type);

		tvOffsideType = views.get(R.id.tactic_tv_offside_type);
		tbOffsideType = views.get(R.id.tactic_tb_offside_type);

		tvStarDefenseType = views.get(R.id.tactic_tv_star_defense_type);
		tbStarDefenseType = views.get(R.id.tactic_tb_star_defense_type);

		tvPressureType = views.get(R.id.tactic_tv_pressure_type);
		tbPressureType = views.get(R.id.tactic_tb_pressure_type);

		btSave = views.get(R.id.tactic_bt_save);
	}
}
