/*
 * Activity where the user picks a league and confirms a team, acting as a passive view for an
 * injected LeagueSelectorPresenter. onCreate inflates the layout, builds the list and click
 * handlers, injects dependencies, then hands itself to the presenter and initializes it. Clicks,
 * list selections and the back key go to the presenter, which in turn calls the show, hide and set
 * methods here; on confirmation reportTeamSelected returns RESULT_OK to the caller and finishes.
 */
package com.fennenex.core.leagueselector;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.FMApplication;
import com.fennenex.commons.CommonActivity;
import com.fennenex.core.R;
import com.fennenex.core.leagueselector.adapter.LeagueSelectorAdapter;
import com.fennenex.core.leagueselector.model.LeagueSelectorItem;
import com.fennenex.core.leagueselector.presenter.LeagueSelectorPresenter;
import com.fennenex.core.leagueselector.presenter.LeagueSelectorView;
import com.fennenex.core.login.signupanimation.customviews.SignUpBackgroundView;
import com.fennenex.core.login.signupanimation.loginsequences.FieldLinesAnimator;
import com.fennenex.core.more.adapter.SpacesItemDecoration;
import com.fennenex.imagedownloader.ImageDownloaderProvider;

import java.util.List;

import javax.inject.Inject;

public class LeagueSelector extends CommonActivity implements LeagueSelectorView
        , LeagueSelectorAdapter.Callback, View.OnClickListener
{
	/**
	 * Public request code for launching this screen; a finished selection is reported back with
	 * RESULT_OK.
	 */
	public static final int REQUEST_CODE = 7;

	/**
	 * Package-private so the injection adapter can assign it; it stays null until onCreate
	 * injects.
	 */
	@Inject
	LeagueSelectorPresenter presenter;

	private RecyclerView recyclerView;
	private LeagueSelectorAdapter adapter;

	public static Intent newIntent(Context context) {
		return new Intent(context, LeagueSelector.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.league_selector);
		loadRecyclerView();
		hookListeners();

		((FMApplication) getApplicationContext()).inject(this);
		presenter.setView(this);
		presenter.initialize();
	}

	private void hookListeners() {
		TextView tvChange = findViewById(R.id.league_selector_tv_confirmation_change);
		TextView tvConfirm = findViewById(R.id.league_selector_tv_confirmation_confirm);

		tvChange.setOnClickListener(this);
		tvConfirm.setOnClickListener(this);

		// The back image and the back key both go to presenter.onBackPressed, so the presenter
		// decides the outcome either way.
		hookBackListener();
	}

	private void hookBackListener() {
		findViewById(R.id.league_selector_iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.onBackPressed();
			}
		});
	}

	private void loadRecyclerView() {
		recyclerView = findViewById(R.id.league_selector_rv);
		// A vertical list with fixed size and a spacing of 8 added by SpacesItemDecoration.
		LinearLayoutManager llm = new LinearLayoutManager(getCustomContext());
		recyclerView.setLayoutManager(llm);
		recyclerView.setHasFixedSize(true);
		recyclerView.addItemDecoration(new SpacesItemDecoration(8));
		loadAdapter();
	}

	private void loadAdapter() {
		adapter = new LeagueSelectorAdapter(this);
		recyclerView.setAdapter(adapter);
	}

	@Override
	public void loadBackground() {
		// Loads the background images and starts its team presentation animation, then animates
		// the field lines view inside it.
		SignUpBackgroundView backgroundView = findViewById(R.id.league_selector_subv);
		backgroundView.loadImages();
		backgroundView.animateTeamPresentationBackground();

		View view = backgroundView.findViewById(R.id.team_presentation_ll_bgfieldlines);
		// A zero delay starts the field line animation at once.
		final int DELAY = 0;
		final FieldLinesAnimator animator = new FieldLinesAnimator(view);
		animator.animate(DELAY);
	}

	@Override
	public void setChooseText(String text) {
		TextView tvChoose = findViewById(R.id.league_selector_tv_choose);
		tvChoose.setText(text);
	}

	@Override
	public void setChoiseText(String text) {
		TextView tvChoise = findViewById(R.id.league_selector_tv_choise);
		tvChoise.setText(text);
	}

	@Override
	public void hideLeagueFlag() {
		ImageView ivFlag = findViewById(R.id.league_selector_iv_league_flag);
		ivFlag.setVisibility(View.GONE);
	}

	@Override
	public void showLeagueFlag() {
		ImageView ivFlag = findViewById(R.id.league_selector_iv_league_flag);
		ivFlag.setVisibility(View.VISIBLE);
	}

	/**
	 * Two overloads set the flag: this one loads a URL through the image downloader, the other
	 * sets a packaged resource.
	 */
	@Override
	public void setLeagueFlagImage(String imageUrl) {
		ImageView ivFlag = findViewById(R.id.league_selector_iv_league_flag);
		ImageDownloaderProvider.get().setImageCacheTagged(imageUrl, ivFlag);
	}

	@Override
	public void loadItems(List<LeagueSelectorItem> items) {
		// A fresh adapter replaces the old one on every call, so items from an earlier call are
		// dropped rather than merged.
		loadAdapter();
		adapter.updateItems(items);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemSelected(LeagueSelectorItem item) {
		presenter.onItemSelected(item);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key never reaches super.onKeyDown; the presenter's return value is reported as
		// whether the event was handled.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			return presenter.onBackPressed();
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean isSelectingLeague() {
		// Answered by the presenter, which holds this state; the activity keeps none of its own.
		return presenter.isSelectingLeague();
	}

	@Override
	public void hideLeagueText() {
		TextView tvLeagueText = findViewById(R.id.league_selector_tv_league_title);
		tvLeagueText.setVisibility(View.GONE);
	}

	@Override
	public void showLeagueText() {
		TextView tvLeagueText = findViewById(R.id.league_selector_tv_league_title);
		tvLeagueText.setVisibility(View.VISIBLE);
	}

	@Override
	public void setLeagueText(String text) {
		TextView tvLeagueText = findViewById(R.id.league_selector_tv_league_title);
		tvLeagueText.setText(text);
	}

	@Override
	public void setLeagueFlagImage(int imageResource) {
		ImageView ivFlag = findViewById(R.id.league_selector_iv_league_flag);
		ivFlag.setImageResource(imageResource);
	}

	@Override
	public void hideConfirmationTeamShield() {
		// The confirmation widgets are toggled one by one, so the presenter chooses which
		// combination is visible.
		findViewById(R.id.league_selector_iv_confirmation_team_shield).setVisibility(View.GONE);
	}

	@Override
	public void hideConfirmationTeamName() {
		findViewById(R.id.league_selector_tv_confirmation_team_name).setVisibility(View.GONE);
	}

	@Override
	public void hideConfirmationChangeButton() {
		findViewById(R.id.league_selector_tv_confirmation_change).setVisibility(View.GONE);
	}

	@Override
	public void hideConfirmationConfirmButton() {
		findViewById(R.id.league_selector_tv_confirmation_confirm).setVisibility(View.GONE);
	}

	@Override
	public void showConfirmationTeamShield() {
		findViewById(R.id.league_selector_iv_confirmation_team_shield).setVisibility(View.VISIBLE);
	}

	@Override
	public void showConfirmationTeamName() {
		findViewById(R.id.league_selector_tv_confirmation_team_name).setVisibility(View.VISIBLE);
	}

	@Override
	public void showConfirmationChangeButton() {
		findViewById(R.id.league_selector_tv_confirmation_change).setVisibility(View.VISIBLE);
	}

	@Override
	public void showConfirmationConfirmButton() {
		findViewById(R.id.league_selector_tv_confirmation_confirm).setVisibility(View.VISIBLE);
	}

	@Override
	public void setConfirmationTeamShield(String imageUrl) {
		ImageView ivTeamShield = findViewById(R.id.league_selector_iv_confirmation_team_shield);
		ImageDownloaderProvider.get().setImageCacheTagged(imageUrl, ivTeamShield);
	}

	@Override
	public void setConfirmationTeamName(String text) {
		TextView tvConfirmTeamName = findViewById(R.id.league_selector_tv_confirmation_team_name);
		tvConfirmTeamName.setText(text);
	}

	/**
	 * Hiding the list leaves the adapter and its items in place.
	 */
	@Override
	public void hideList() {
		recyclerView.setVisibility(View.GONE);
	}

	@Override
	public void showList() {
		recyclerView.setVisibility(View.VISIBLE);
	}

	@Override
	public void setConfirmationChangeButtonText(String text) {
		TextView tvConfirmChangeButton = findViewById(R.id.league_selector_tv_confirmation_change);
		tvConfirmChangeButton.setText(text);
	}

	@Override
	public void setConfirmationConfirmButtonText(String text) {
		TextView tvConfirmConfirmButton = findViewById(R.id.league_selector_tv_confirmation_confirm);
		tvConfirmConfirmButton.setText(text);
	}

	@Override
	public void reportTeamSelected() {
		// Reports success to the launching activity and closes this screen.
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onClick(View v) {
		// Clicks are dispatched by view id; any other id is ignored.
		if (v.getId() == R.id.league_selector_tv_confirmation_change)
			presenter.onChangeClick();
		else if (v.getId() == R.id.league_selector_tv_confirmation_confirm)
			presenter.onConfirmClick();
	}

	@Override
	public void showBackButton() {
		findViewById(R.id.league_selector_iv_back).setVisibility(View.VISIBLE);
	}

	@Override
	public void hideBackButton() {
		// INVISIBLE rather than GONE keeps the back button's space in the layout, unlike the other
		// hide methods here.
		findViewById(R.id.league_selector_iv_back).setVisibility(View.INVISIBLE);
	}
}
