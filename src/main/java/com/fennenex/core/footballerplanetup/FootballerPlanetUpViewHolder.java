/*
 * Looks up each child view of the footballer planet-up screen once, in the constructor, and keeps
 * it in a package-private field so code in the same package can read it without another lookup.
 * The fields form a frame A group, with the old and normal planet values and two footballer
 * previews, and a frame B group, with the new planet, value, level and line-up button. Background,
 * shine and close views are shared by both frames. Every lookup goes through the generic find
 * helper, which searches only inside the root view passed in.
 */
package com.fennenex.core.footballerplanetup;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fennenex.commons.ImageViewPulsado;
import com.fennenex.core.R;
import com.fennenex.view.PlayerView;
import com.fennenex.view.button.Button;

public class FootballerPlanetUpViewHolder {
	/**
	 * Root view given to the constructor; every other field is found inside it.
	 */
	View view;
	
	ImageView ivBackground;
	TextView tvName;
	/**
	 * Frame A container; the fields from here through tvNewPlayer belong to the old and normal
	 * comparison.
	 */
	RelativeLayout rlFrameA;
	ImageView ivSky;
	TextView tvOldPlanet;
	ImageView ivOldPlayerValue;
	TextView tvOldPlayerValue;
	TextView tvOldPlayerValueValue;
	ImageView ivOldLevel;
	TextView tvOldLevel;
	TextView tvOldLevelValue;
	/**
	 * Anchor views are plain Views; the presenter sets their colors from the old, normal or new
	 * planet.
	 */
	View oldAnchor;
	TextView tvNormalPlanet;
	ImageView ivNormalPlayerValue;
	TextView tvNormalPlayerValue;
	TextView tvNormalPlayerValueValue;
	ImageView ivNormalLevel;
	TextView tvNormalLevel;
	TextView tvNormalLevelValue;
	View normalAnchor;
	RelativeLayout rlFootballerA;
	/**
	 * Frame A holds two PlayerView previews, A and B, each paired with a planet image; frame B has
	 * one, pvNewFootballer.
	 */
	PlayerView pvFootballerA;
	ImageView ivFootballerAPlanet;
	RelativeLayout rlFootballerB;
	PlayerView pvFootballerB;
	ImageView ivFootballerBPlanet;
	TextView tvNewPlayer;
	/**
	 * Frame B container; the fields from here through btLineUp show the footballer after the
	 * planet change.
	 */
	RelativeLayout rlFrameB;
	ImageView ivNewPlanet;
	TextView tvNewName;
	TextView tvNewPlanet;
	View newAnchor;
	ImageView ivNewPlayerValue;
	TextView tvNewPlayerValue;
	ImageView ivNewLevel;
	TextView tvNewLevel;
	TextView tvNewPlayerValueValue;
	TextView tvNewLevelValue;
	PlayerView pvNewFootballer;
	TextView tvFootballerNewPlayer;
	ImageView ivNewFootballerLevel;
	/**
	 * Project Button class from com.fennenex.view.button, not android.widget.Button.
	 */
	Button btLineUp;
	View vShine;
	ImageViewPulsado ivClose;


	/**
	 * Every assignment relies on the inflated layout containing that id, because
	 * findViewById-style lookups give null for a missing id and the field would stay null until
	 * first use.
	 */
	public FootballerPlanetUpViewHolder(View view) {
		this.view = view;
		
		ivBackground = find(view, R.id.footballer_planet_up_iv_background);
		tvName = find(view, R.id.footballer_planet_up_tv_name);
		rlFrameA = find(view, R.id.footballer_planet_up_rl_frame_a);
		ivSky = find(view, R.id.footballer_planet_up_iv_sky);
		tvOldPlanet = find(view, R.id.footballer_planet_up_tv_old_planet);
		ivOldPlayerValue = find(view, R.id.footballer_planet_up_frame_a_iv_old_team_value);
		tvOldPlayerValue = find(view, R.id.footballer_planet_up_frame_a_tv_old_team_value);
		tvOldPlayerValueValue = find(view, R.id.footballer_planet_up_frame_a_tv_old_team_value_value);
		ivOldLevel = find(view, R.id.footballer_planet_up_frame_a_iv_old_level);
		tvOldLevel = find(view, R.id.footballer_planet_up_frame_a_tv_old_level);
		tvOldLevelValue = find(view, R.id.footballer_planet_up_frame_a_tv_old_level_value);
		oldAnchor = find(view, R.id.footballer_planet_up_anchor_a_old);
		tvNormalPlanet = find(view, R.id.footballer_planet_up_tv_normal_planet);
		ivNormalPlayerValue = find(view, R.id.footballer_planet_up_frame_a_iv_normal_team_value);
		tvNormalPlayerValue = find(view, R.id.footballer_planet_up_frame_a_tv_normal_team_value);
		tvNormalPlayerValueValue = find(view, R.id.footballer_planet_up_frame_a_tv_normal_team_value_value);
		ivNormalLevel = find(view, R.id.footballer_planet_up_frame_a_iv_normal_level);
		tvNormalLevel = find(view, R.id.footballer_planet_up_frame_a_tv_normal_level);
		tvNormalLevelValue = find(view, R.id.footballer_planet_up_frame_a_tv_normal_level_value);
		normalAnchor = find(view, R.id.footballer_planet_up_anchor_a_normal);
		rlFootballerA = find(view, R.id.footballer_planet_up_frame_a_footballer_a);
		pvFootballerA = find(view, R.id.footballer_planet_up_frame_a_footballer_a_pv_footballer);
		ivFootballerAPlanet = find(view, R.id.footballer_planet_up_frame_a_footballer_a_planet);
		rlFootballerB = find(view, R.id.footballer_planet_up_frame_a_footballer_b);
		pvFootballerB = find(view, R.id.footballer_planet_up_frame_a_footballer_b_pv_footballer);
		ivFootballerBPlanet = find(view, R.id.footballer_planet_up_frame_a_footballer_b_planet);
		tvNewPlayer = find(view, R.id.footballer_planet_up_tv_normal_new_player);
		rlFrameB = find(view, R.id.footballer_planet_up_rl_frame_b);
		ivNewPlanet = find(view, R.id.footballer_planet_up_frame_b_planet);
		tvNewName = find(view, R.id.footballer_planet_up_frame_b_tv_name);
		tvNewPlanet = find(view, R.id.footballer_planet_up_tv_new_planet);
		newAnchor = find(view, R.id.footballer_planet_up_new_anchor);
		ivNewPlayerValue = find(view, R.id.footballer_planet_up_frame_b_iv_new_team_value);
		tvNewPlayerValue = find(view, R.id.footballer_planet_up_frame_b_tv_new_team_value);
		ivNewLevel = find(view, R.id.footballer_planet_up_frame_b_iv_new_level);
		tvNewLevel = find(view, R.id.footballer_planet_up_frame_b_tv_new_level);
		tvNewPlayerValueValue = find(view, R.id.footballer_planet_up_frame_b_tv_new_team_value_value);
		tvNewLevelValue = find(view, R.id.footballer_planet_up_frame_b_tv_new_level_value);
		pvNewFootballer = find(view, R.id.footballer_planet_up_frame_b_footballer_pv_footballer);
		tvFootballerNewPlayer = find(view, R.id.footballer_planet_up_frame_b_tv_new_player);
		ivNewFootballerLevel = find(view, R.id.footballer_planet_up_frame_b_footballer_level);
		btLineUp = find(view, R.id.footballer_planet_up_frame_b_bt_lineup);
		vShine = find(view, R.id.footballer_planet_up_iv_shine);
		// Unlike the others, the close button id has no screen prefix, but it is still searched
		// only within the root view.
		ivClose = find(view, R.id.iv_close);
		
	}

	/**
	 * Generic so each assignment infers its target type. The cast is unchecked because of erasure,
	 * so a view of the wrong class throws ClassCastException at the field assignment rather than
	 * inside this method.
	 */
	private <T extends View> T find(View view, int id){
		return (T) ButterKnife.findById(view, id);
	}

}
