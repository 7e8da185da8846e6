/*
 * Events the unlock-tournament screen sends to its presenter: button clicks and the results of
 * Facebook login, profile fetch and the friend request dialog.
 */
package com.fennenex.view.unlocktournaments.presenter;

import com.fennenex.model.facebook.RequestResult;
import com.fennenex.presenter.BasePresenter;

import org.json.JSONObject;

public interface UnlockTournamentPresenter extends BasePresenter {
	void onLoginInFacebookSuccess();
	void onCloseButtonClick();
	void onFacebookHelpButtonClick();
	void onPayToUnlockButtonClick();
	void onPayToUnlockConfirmationButtonClick();
	void onAskFacebookFriendsForHelpSuccess(RequestResult requestResult);
	void onFacebookProfileFetched(JSONObject profile);
	void onTournamentTasksButtonClick();
	void onTaskActionLaunched();
}
