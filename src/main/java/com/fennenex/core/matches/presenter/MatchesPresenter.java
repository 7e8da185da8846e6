/*
 * Events the Matches screen forwards to its presenter: refresh and reload, opening history or the
 * league selector, playing a challenge by list position, confirming a friend match, choosing a
 * league and the Facebook login result.
 */
package com.fennenex.core.matches.presenter;

import com.fennenex.core.challenges.model.LeagueModel;
import com.fennenex.core.matches.model.Challenge;
import com.fennenex.presenter.BasePresenter;

/**
 * Contract to manage the Matches section
 *
 */
public interface MatchesPresenter extends BasePresenter {

	void onSwipeRefreshLayoutRefresh();
	void onImageReloadButtonClick();
	void onHistoryButtonClick();
	void onChangeLeagueButtonClick();
	void onLeagueShieldButtonClick();
	void onPlayChallengeButtonClick(int position);
	void onFriendWithDifferentLevelAcceptButtonClick(Challenge challenge, int position);
	void onLeagueSelectorLeagueSelected(LeagueModel leagueModel);
	void onLoginInFacebookSuccess();
	void onLoginInFacebookError();

}
