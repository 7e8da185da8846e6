/*
 * Screen operations the unlock-tournament presenter calls, grouped into title, tasks button,
 * Facebook help button, pay button, Facebook login, dialogs and navigation.
 */
package com.fennenex.view.unlocktournaments.presenter;

import com.fennenex.controllers.dailytasks.DailyTasks;
import com.fennenex.presenter.BaseView;

import java.util.List;

public interface UnlockTournamentView extends BaseView {
	void setTitleText(String text);
	void setTitleColor(int color);
	void setDescriptionText(String text);

	void setTournamentTasksButtonText(String text);
	void showTournamentTasksButton();
	void hideTournamentTasksButton();
	void setTournamentTasksButtonProgressText(String progress);
	void setTournamentTasksButtonColorTint(int colorCodeTint);

	void setFacebookHelpButtonText(String text);
	void setFacebookHelpButtonColorTint(int colorCodeTint);
	void setFacebookHelpButtonActive();
	void setFacebookHelpButtonDisable();
	void loadFacebookFriendsAvatar(List<String> friendIds);
	void setFacebookHelpButtonFriendsText(String text);

	void setPayToUnlockButtonText(String text);

	void loginInFacebook();
	void fetchUserProfile();
	/**
	 * Opens the friend request dialog with the prepared message; the presenter handles its result
	 * in onAskFacebookFriendsForHelpSuccess.
	 */
	void askFacebookFriendsForHelp(String message, int helpType, int packId);

	void showNoCoinsDialog();
	void showUnlockConfirmationDialog(String message);

	void close();
	void cleanAlreadyVisitedPacks();
	void reloadTournamentData();
	/**
	 * Receives either the pack's stored tasks or a freshly fetched set.
	 */
	void launchTasks(DailyTasks tasks);
	void finishFragment();
}
