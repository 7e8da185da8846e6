/*
 * Shows a league match result as an overlay layer, though the fragment itself only inflates an
 * empty placeholder. Once the activity exists, it builds a LeagueMatchResultPresenterImpl, and
 * that presenter decides whether anything is shown. If it is, the presenter calls loadViews, which
 * inflates the real layout, tags it with safeLayoutId, adds it through miInterfaz, and binds views
 * and listeners; only then do the setters have non-null views to fill. Both buttons route to the
 * presenter, which answers with closeFragment, and view teardown removes the layer and announces
 * the close on the EventBus.
 */
package com.fennenex.core.league.leaguematchresult;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.busevents.league.OnLeagueMatchResultClosed;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.league.leaguematchresult.presenter.LeagueMatchResultPresenter;
import com.fennenex.core.league.leaguematchresult.presenter.LeagueMatchResultPresenterImpl;
import com.fennenex.core.league.leaguematchresult.presenter.LeagueMatchResultView;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.Functions;
import com.fennenex.view.button.Button;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

public class LeagueMatchResult extends CommonFragment implements LeagueMatchResultView {

	//Views
	private ImageView ivAwayShield, ivLocalShield, ivEmployee, ivClose;
	private TextView tvTitle, tvLocalUsername, tvAwayUsername, tvLocalScore, tvAwayScore, tvMessage, tvKeepMoving;
	private Button btContinue;
	//Variables
	private LeagueMatchResultPresenter presenter;
	private int layoutId;
	/**
	 * Id given to the inflated layer view; isFullScreenFragment uses it to recognise this layer
	 * and onDestroyView uses it to remove the layer.
	 */
	private int safeLayoutId;

	public static LeagueMatchResult newInstance() {
		return new LeagueMatchResult();
	}

	@Override
	public boolean isFullScreenFragment() {
		// True when there is no last layer or when the last layer is this fragment's own, matched
		// by the id that loadViews assigns.
		final View lastLayer = miInterfaz.getLastLayer();
		return (lastLayer == null || lastLayer.getId() == safeLayoutId);
	}

	@Override
	public boolean hasTransparencies() {
		return true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Only a placeholder is returned here; the result layout is inflated later in loadViews,
		// and only if the presenter decides to show it.
		final View vacio = inflater.inflate(R.layout.vacio, container, false);

		layoutId = R.layout.league_match_result;
		// Resolved here so that loadViews, isFullScreenFragment and onDestroyView all use the same
		// id.
		safeLayoutId = LayoutIds.getInstance().getSafeLayoutId(layoutId);

		return vacio;
	}

	private void bindViews(Views v){
		tvTitle = v.get(R.id.league_match_result_tv_title);
		tvLocalUsername = v.get(R.id.league_match_result_tv_local_username);
		tvAwayUsername = v.get(R.id.league_match_result_tv_away_username);
		ivLocalShield = v.get(R.id.league_match_result_iv_local_shield);
		ivAwayShield = v.get(R.id.league_match_result_iv_away_shield);
		tvLocalScore = v.get(R.id.league_match_result_tv_local_score);
		tvAwayScore = v.get(R.id.league_match_result_tv_away_score);
		ivEmployee = v.get(R.id.league_match_result_iv_employee);
		tvMessage = v.get(R.id.league_match_result_tv_message);
		tvKeepMoving = v.get(R.id.league_match_result_tv_keep_moving);
		btContinue = v.get(R.id.league_match_result_bt_continue);
		ivClose = v.get(R.id.iv_close);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initialize may finish synchronously and call closeFragment or loadViews straight away,
		// so setView has to come before it.
		presenter = new LeagueMatchResultPresenterImpl();
		presenter.setView(this);
		presenter.initialize();
	}

	private void hookListeners(){
		hookCloseListener();
		hookContinueListener();
	}

	private void hookCloseListener(){
		// 20 dp converted to pixels and passed for all four sides; the runnable is posted, so it
		// runs later from the view's message queue rather than now.
		final int touchArea = (int) Functions.convertDpToPixel(20);
		ivClose.post(Functions.getTouchDelegateRun((View) ivClose.getParent(), ivClose
				, touchArea, touchArea, touchArea, touchArea));

		ivClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.onCloseButtonClick();
			}
		});
	}

	private void hookContinueListener(){
		btContinue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.onContinueButtonClick();
			}
		});
	}

	@Override
	public void onDestroyView() {
		// Removes the layer that loadViews added, looked up by safeLayoutId, then posts
		// OnLeagueMatchResultClosed on the default EventBus, both before the superclass teardown.
		miInterfaz.removeLayerById(safeLayoutId);
		EventBus.getDefault().post(new OnLeagueMatchResultClosed());
		super.onDestroyView();
	}

	@Override
	public void setTitleText(String text) {
		tvTitle.setText(text);
	}

	@Override
	public void setLocalUsername(String username) {
		tvLocalUsername.setText(username);
	}

	@Override
	public void setAwayUsername(String username) {
		tvAwayUsername.setText(username);
	}

	@Override
	public void setLocalUsernameColor(int color) {
		tvLocalUsername.setTextColor(color);
	}

	@Override
	public void setAwayUsernameColor(int color) {
		tvAwayUsername.setTextColor(color);
	}

	@Override
	public void loadLocalShieldImage(String imageUrl) {
		ImageLoader.getInstance().displayImage(imageUrl, ivLocalShield);
	}

	@Override
	public void loadAwayShieldImage(String imageUrl) {
		ImageLoader.getInstance().displayImage(imageUrl, ivAwayShield);
	}

	@Override
	public void setLocalScoreText(String localScoreText) {
		tvLocalScore.setText(localScoreText);
	}

	@Override
	public void setAwayScoreText(String awayScoreText) {
		tvAwayScore.setText(awayScoreText);
	}

	@Override
	public void loadEmployeeImage(String imageUrl) {
		ImageLoader.getInstance().displayImage(imageUrl, ivEmployee);
	}

	@Override
	public void setMessageText(String messageText) {
		tvMessage.setText(messageText);
	}

	@Override
	public void showKeepMovingText() {
		tvKeepMoving.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideKeepMovingText() {
		tvKeepMoving.setVisibility(View.GONE);
	}

	@Override
	public void setKeepMovingText(String keepMovingText) {
		tvKeepMoving.setText(keepMovingText);
	}

	@Override
	public void setContinueButtonText(String continueText) {
		btContinue.setText(continueText);
	}

	@Override
	public void loadViews() {
		// Must run before any setter in this class: until bindViews below, every view field is
		// null and a setter would throw NullPointerException.
		final View vista = Layer.inflar(getCustomContext(), layoutId, miInterfaz.getParentViewContainer(), false);
		// Tagging the view with safeLayoutId is what lets isFullScreenFragment and onDestroyView
		// find this layer.
		vista.setId(safeLayoutId);
		final Views v = new Views(vista);
		bindViews(v);
		miInterfaz.setLayer(vista);
		// Listeners are hooked after binding because they use ivClose and btContinue.
		hookListeners();
	}

	@Override
	public void closeFragment() {
		// The presenter calls this for every way out: missing league info, nothing new to show, a
		// refresh error, or either button.
		miInterfaz.finishFragment();
	}
}
