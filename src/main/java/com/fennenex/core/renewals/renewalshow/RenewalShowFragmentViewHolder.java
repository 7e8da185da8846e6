/*
 * Holds the views of the renewal layer, split into two scenes, and runs the timed entry sequence
 * between them. animate hides scene A and fades in the shield and background. After delays, it
 * reveals scene A with a layout transition and later fades scene B in over it, hiding scene A once
 * scene B is fully shown. The delays are posted on a main-looper Handler, so each step runs on the
 * UI thread. The sceneAViews list, filled by the scene A holder, is what lets scene A be shown or
 * hidden as one group.
 */
package com.fennenex.core.renewals.renewalshow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fennenex.core.R;
import com.fennenex.lib.views.TextViewPulsado;
import com.fennenex.view.PlayerView;
import com.transitionseverywhere.TransitionManager;

import java.util.ArrayList;
import java.util.List;

class RenewalShowFragmentViewHolder {

	/**
	 * Notified once, right after scene A's views are made visible.
	 */
	interface Callback {
		void onSceneAIn();
	}


	ViewGroup itemView;

	View vBackground;
	ImageView ivShield;
	SceneAViewHolder sceneAViewHolder;
	SceneBViewHolder sceneBViewHolder;

	/**
	 * Main-looper handler that runs the delayed steps of animate on the UI thread.
	 */
	private Handler handler;


	RenewalShowFragmentViewHolder(ViewGroup itemView) {
		this.itemView = itemView;
		handler = new Handler(Looper.getMainLooper());

		vBackground = itemView.findViewById(R.id.renewalshow_v_background);
		ivShield = itemView.findViewById(R.id.renewalshow_iv_shield);

		sceneAViewHolder = new SceneAViewHolder(itemView);
		// Scene A must be built before any visibility change, since its constructor creates
		// sceneAViews; scene B hides itself in its own constructor.
		sceneBViewHolder = new SceneBViewHolder(itemView);
	}

	/**
	 * Applies one visibility to every scene A view and relies on sceneAViews having been filled by
	 * SceneAViewHolder.
	 */
	private void changeSceneAVisibility(int visibility) {
		for (View view : sceneAViews) view.setVisibility(visibility);
	}


	/**
	 * Timeline from the call: the shield and background fade in over 0–300 ms, scene A appears and
	 * the callback runs at about 1300 ms, scene B fades in from about 3300 ms, and scene A is gone
	 * at about 3600 ms.
	 */
	void animate(Callback callback) {
		changeSceneAVisibility(View.INVISIBLE);

		// Alpha is set to 0 at once so the shield is not shown fully opaque before the animator's
		// first frame.
		ivShield.setAlpha(0f);
		final ObjectAnimator ivShieldAnimator = ObjectAnimator.ofFloat(ivShield, "alpha", 0f, 1f);
		ivShieldAnimator.setDuration(300);
		ivShieldAnimator.start();

		final ObjectAnimator vBackgroundAnimator = ObjectAnimator.ofFloat(vBackground, "alpha", 0f, 1f);
		vBackgroundAnimator.setDuration(300);
		vBackgroundAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// The nested posts chain the delays: 1000 ms after the background fade ends, then
				// 2000 ms more before scene B starts.
				handler.postDelayed(() -> {
					animateSceneAEnter();
					callback.onSceneAIn();

					handler.postDelayed(() -> {
						animateSceneBEnter();
					}, 2000);
				}, 1000);
			}
		});
		vBackgroundAnimator.start();
	}

	private void animateSceneBEnter() {
		final ObjectAnimator sceneAnimation = ObjectAnimator.ofFloat(sceneBViewHolder.clSceneB, "alpha", 0f, 1f);
		sceneAnimation.setDuration(300);
		sceneAnimation.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				// Scene B starts out GONE, so it is made visible as the fade begins; otherwise the
				// alpha change would never be seen.
				sceneBViewHolder.clSceneB.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// Scene A is removed only after scene B is fully opaque, so the change leaves no
				// gap on screen.
				changeSceneAVisibility(View.GONE);
			}
		});
		sceneAnimation.start();
	}

	private void animateSceneAEnter() {
		// Starting the transition before the visibility change lets the library animate the views
		// from hidden to shown instead of having them pop in.
		TransitionManager.beginDelayedTransition(itemView);
		changeSceneAVisibility(View.VISIBLE);
	}

	/**
	 * Filled by the SceneAViewHolder constructor; changeSceneAVisibility depends on it being
	 * non-null.
	 */
	List<View> sceneAViews;
	class SceneAViewHolder {

		TextView tvTeamName;
		ImageView ivPlayerBackground;
		ImageView ivContractGradient;
		ImageView ivPlayerShield;
		PlayerView playerView;
		ImageView ivContract;
		TextView tvPlayerName;
		TextView tvPlayerPosition;
		TextView tvRenewalTitle;
		ImageView ivDays;
		TextView tvSignature;
		ImageView ivAgent;
		ImageView ivSignature;
		ImageView ivFolder;

		SceneAViewHolder(View itemView) {
			tvTeamName = itemView.findViewById(R.id.renewalshow_tv_teamname);
			ivPlayerBackground = itemView.findViewById(R.id.renewalshow_iv_contract_player_background);
			ivContractGradient = itemView.findViewById(R.id.renewalshow_iv_contract_gradient);
			ivPlayerShield = itemView.findViewById(R.id.renewalshow_iv_player_shield);
			playerView = itemView.findViewById(R.id.renewalshow_pv);
			ivContract = itemView.findViewById(R.id.renewalshow_iv_contract);
			tvPlayerName = itemView.findViewById(R.id.renewalshow_tv_playername);
			tvPlayerPosition = itemView.findViewById(R.id.renewalshow_tv_player_position);
			tvRenewalTitle = itemView.findViewById(R.id.renewalshow_tv_renewal_title);
			ivDays = itemView.findViewById(R.id.renewalshow_iv_days);
			tvSignature = itemView.findViewById(R.id.renewalshow_tv_signature);
			ivAgent = itemView.findViewById(R.id.renegotiate_iv_agent);
			ivSignature = itemView.findViewById(R.id.renewalshow_iv_signature);
			ivFolder = itemView.findViewById(R.id.renewalshow_iv_folder);

			// Los agrupamos para poder realizar la animacion.
			sceneAViews = new ArrayList<>();
			// ivFolder and ivContract are grouped with the rest although no fragment method writes
			// to them, so they still show and hide together with scene A.
			sceneAViews.add(ivFolder);
			sceneAViews.add(tvTeamName);
			sceneAViews.add(ivPlayerBackground);
			sceneAViews.add(ivContractGradient);
			sceneAViews.add(ivPlayerShield);
			sceneAViews.add(playerView);
			sceneAViews.add(ivContract);
			sceneAViews.add(tvPlayerName);
			sceneAViews.add(tvPlayerPosition);
			sceneAViews.add(tvRenewalTitle);
			sceneAViews.add(ivDays);
			sceneAViews.add(tvSignature);
			sceneAViews.add(ivAgent);
			sceneAViews.add(ivSignature);
		}
	}

	class SceneBViewHolder {

		ConstraintLayout clSceneB;
		ImageView ivAgent;
		TextView tvDisplayTitle;
		TextView tvDisplayPlayerName;
		PlayerView playerView;
		TextView tvDescription;
		TextViewPulsado tvpContinue;
		ImageView ivPanelShield;

		SceneBViewHolder(View itemView) {
			clSceneB = itemView.findViewById(R.id.renewalshow_cl_scene_b);
			ivAgent = itemView.findViewById(R.id.renewalshow_b_iv_agent);
			tvDisplayTitle = itemView.findViewById(R.id.renewalshow_b_tv_display_title);
			tvDisplayPlayerName = itemView.findViewById(R.id.renewalshow_b_tv_display_playername);
			playerView = itemView.findViewById(R.id.renewalshow_b_playerview);
			tvDescription = itemView.findViewById(R.id.renewalshow_b_tv_description);
			tvpContinue = itemView.findViewById(R.id.renewalshow_b_tvp_continue);
			ivPanelShield = itemView.findViewById(R.id.renewalshow_iv_panel_shield);

			// Hidden from the start; only animateSceneBEnter makes it visible.
			clSceneB.setVisibility(View.GONE);
		}
	}
}
