/*
 * Decides whether the latest league match result should be shown and, if so, fills the view with
 * it. initialize either uses league data already held by LeaguesInfo or refreshes it through
 * UpdateLeagueInfo, and both routes end in onLeagueInfoRefreshed. That method checks participation
 * and league state, loads the last match, and compares its season and round with the pair stored
 * in default SharedPreferences, so a pair already shown is skipped. Any failed check closes the
 * fragment; otherwise the views are loaded and filled, and the pair is saved.
 */
package com.fennenex.core.league.leaguematchresult.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fennenex.controllers.employees.FMEmployeeManager;
import com.fennenex.core.league.league.model.leaguedata.LeagueMatch;
import com.fennenex.core.league.league.model.leaguedata.MatchUser;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.presenter.BaseView;
import com.fennenex.tools.Functions;
import com.fennenex.view.leaguebanner.interactor.UpdateLeagueInfo;
import com.fennenex.view.leaguebanner.interactor.UpdateLeagueInfoImpl;
import com.fennenex.view.leaguebanner.model.LeaguesInfo;

import java.text.NumberFormat;

import org.json.JSONObject;

public class LeagueMatchResultPresenterImpl extends BasePresenterImpl implements LeagueMatchResultPresenter, UpdateLeagueInfo.UpdateLeagueInfoCallback {

	private LeagueMatchResultView view;
	private UpdateLeagueInfo updateLeagueInfo;
	private LeagueMatch leagueMatch;
	/**
	 * isLocalUser, seasonId and round are set only by loadLeagueInfo when a last match exists, and
	 * are read afterwards by the show check and the text and colour setup.
	 */
	private boolean isLocalUser;
	private String seasonId;
	/**
	 * Round of the last match, one less than the next round.
	 */
	private int round;

	private static final String PARAM_LEAGUE_MATCH_RESULT = "param_league_match_result";

	public LeagueMatchResultPresenterImpl() {
		updateLeagueInfo = new UpdateLeagueInfoImpl();
	}


	@Override
	public void setView(BaseView view) {
		super.setView(view);
		this.view = (LeagueMatchResultView) view;
	}

	@Override
	public void initialize() {
		//If we don't have enough info about league, we must get it.
		if (!LeaguesInfo.getInstance().hasLeagueInfo()) {
			view.showLoading();
			// Loading stays shown until the callback reaches onLeagueInfoRefreshed or
			// onRefreshError, both of which hide it.
			updateLeagueInfo.execute(this);
		}
		else onLeagueInfoRefreshed(new JSONObject());
	}

	private void loadTexts() {
		view.setTitleText(Lang.get("liga", "resultado_liga"));
		view.setContinueButtonText(Lang.get("comun", "continuar"));
	}

	private void loadLeagueInfo() {
		leagueMatch = LeaguesInfo.getInstance().getLastMatch();

		// With no last match the rest is skipped; the caller closes the fragment.
		if (leagueMatch == null) return;

		isLocalUser = LeaguesInfo.getInstance().isLocalUser(leagueMatch);
		seasonId = LeaguesInfo.getInstance().getSeasonId();
		round = LeaguesInfo.getInstance().getNextRound() - 1;
	}

	@Override
	public void onLeagueInfoRefreshed(JSONObject response) {
		// The response argument is never read; everything comes from LeaguesInfo, which is why
		// initialize can pass an empty JSONObject.
		view.hideLoading();

		if (!LeaguesInfo.getInstance().hasLeagueInfo()) {
			view.closeFragment();
			return ;
		}

		boolean isUserTakingPart = LeaguesInfo.getInstance().isUserTakingPart();
		boolean isLeagueLive = LeaguesInfo.getInstance().isLive();
		boolean isLeagueFinished = LeaguesInfo.getInstance().isFinished();

		// Reduces to: taking part and either live or not finished, so a finished league that is no
		// longer live closes the fragment.
		boolean canShowResult = (isUserTakingPart && ((!isLeagueLive && !isLeagueFinished) || isLeagueLive) );

		if (!canShowResult){
			view.closeFragment();
			return ;
		}

		loadLeagueInfo();

		if (leagueMatch == null || !hasToShowLeagueMatchResult()) {
			view.closeFragment();
			return ;
		}

		// Views are loaded only after every check has passed and before any setter, since the
		// fragment binds its view fields inside loadViews.
		view.loadViews();
		loadTexts();

		final MatchUser localMatchUser = leagueMatch.getHomeUser();
		final MatchUser awayMatchUser = leagueMatch.getAwayUser();

		loadLeagueResources(localMatchUser, awayMatchUser);
		loadLeagueTexts(localMatchUser, awayMatchUser);

		//Save the last League Season League Match result shown
		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(view.getCustomContext());
		// Saved after filling the views as "seasonId:round"; with season S and round 3 the value
		// is S:3, and a later run with the same pair skips the result.
		preferences.edit()
        		.putString(PARAM_LEAGUE_MATCH_RESULT, String.format("%s:%s", seasonId, round) )
        		.apply();
	}

	private boolean hasToShowLeagueMatchResult() {
		//We can't show a match result if it's first jornada
		if (round < 2) return false;

		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(view.getCustomContext());
		// The default is the current season with round 0; with nothing saved the season matches
		// but the round cannot, so the result is shown.
		final String lastLeagueMatch = preferences.getString(PARAM_LEAGUE_MATCH_RESULT, String.format("%s:0", seasonId)); // SeasonId:round
		final String[] lastLeagueMatchArray = lastLeagueMatch.split(":");
		final String lastSeasonId = lastLeagueMatchArray[0];
		final int lastJornadaId = Integer.parseInt(lastLeagueMatchArray[1]);
		final boolean isSameSeason = seasonId.equals(lastSeasonId);
		// The return below amounts to "not (same season and same round)": with current S round 3,
		// stored S:2 shows, stored S:3 does not, and stored T:3 does.
		final boolean isSameJornada = round == lastJornadaId;

		/*
		* Conditions to show the result:
		* 	User hasn't seen any results yet
		* 	User has seen already a result from different season
		* 	User has seen already a result from same season, but actual jornada is different from the last jornada shown.
		* */
		return  !isSameSeason || (isSameSeason && !isSameJornada);
	}

	private void loadLeagueTexts(MatchUser localMatchUser, MatchUser awayMatchUser) {
		view.setLocalUsername(localMatchUser.getName());
		view.setAwayUsername(awayMatchUser.getName());
		view.setLocalScoreText(NumberFormat.getInstance().format(localMatchUser.getGoals()));
		view.setAwayScoreText(NumberFormat.getInstance().format(awayMatchUser.getGoals()));

		// The current user's side is home when isLocalUser is true and away otherwise; win, loss
		// or draw is judged from that side's goals.
		final MatchUser currentMatchUser = isLocalUser ? localMatchUser : awayMatchUser;
		final MatchUser otherMatchUser = isLocalUser ? awayMatchUser : localMatchUser;

		boolean hasWon = currentMatchUser.getGoals() > otherMatchUser.getGoals();
		boolean hasLost = currentMatchUser.getGoals() < otherMatchUser.getGoals();

		String resultMessage;
		int poseIndex;

		// Only a win shows the keep-moving text and uses pose 2; a loss and a draw both use pose 4
		// and hide it, and differ only in the message.
		if (hasWon) {
			poseIndex = 2;
			resultMessage = Lang.get("liga", "you_won");
			view.showKeepMovingText();
		} else if (hasLost){
			poseIndex = 4;
			view.hideKeepMovingText();
			resultMessage = Lang.get("liga", "you_lost");
		} else {
			poseIndex = 4;
			view.hideKeepMovingText();
			resultMessage = Lang.get("liga", "has_empatado");
		}

		final String imageUrl = FMEmployeeManager.getInstance().getExecutive().getImageUrlForPose(poseIndex);
		view.loadEmployeeImage(imageUrl);
		view.setMessageText(resultMessage);
		view.setKeepMovingText(Lang.get("comun", "keep_moving"));
	}

	/**
	 * Only the user's own name gets the personalised colour; the opponent's name keeps the colour
	 * from the layout.
	 */
	private void loadLeagueResources(MatchUser localMatchUser, MatchUser awayMatchUser) {
		//The User team name must be personalized color
		if (isLocalUser) view.setLocalUsernameColor(Functions.getPersonalizedColor());
		else view.setAwayUsernameColor(Functions.getPersonalizedColor());

		loadShieldsImages(localMatchUser, awayMatchUser);
	}

	private void loadShieldsImages(MatchUser localMatchUser, MatchUser awayMatchUser) {
		final String localShieldImage = Config.cdn.getUrl( Functions.getTeamImgName(localMatchUser.getFranchiseId()) );
		view.loadLocalShieldImage(localShieldImage);

		final String awayShieldImage = Config.cdn.getUrl( Functions.getTeamImgName(awayMatchUser.getFranchiseId()) );
		view.loadAwayShieldImage(awayShieldImage);
	}

	@Override
	public void onRefreshError() {
		// A failed refresh hides the loading shown in initialize and closes without showing
		// anything.
		view.hideLoading();
		view.closeFragment();
	}

	@Override
	public void onContinueButtonClick() {
		view.closeFragment();
	}

	@Override
	public void onCloseButtonClick() {
		view.closeFragment();
	}

	@Override
	public Context getCustomContext() {
		return view.getCustomContext();
	}
}
