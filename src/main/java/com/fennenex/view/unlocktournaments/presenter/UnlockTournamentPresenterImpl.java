/*
 * Drives the screen for unlocking a locked tournament pack in three ways: completing its tasks,
 * asking Facebook friends for help, or paying coins. initialize must run first, since it binds the
 * view and fills texts and buttons from the TournamentPack. Each user action starts an interactor,
 * and the matching callback implemented here updates the view. The Facebook path chains login,
 * profile fetch, account login, request dialog, friend lookup and request sending.
 */
package com.fennenex.view.unlocktournaments.presenter;

import android.graphics.Color;

import com.fennenex.controllers.dailytasks.DailyTasks;
import com.fennenex.core.friends.sections.helps.interactor.SendRequest;
import com.fennenex.core.friends.sections.helps.interactor.SendRequestImpl;
import com.fennenex.core.friends.sections.yourfriends.interactor.GetFriendsInfo;
import com.fennenex.core.friends.sections.yourfriends.interactor.GetFriendsInfoImpl;
import com.fennenex.core.friends.sections.yourfriends.model.FacebookFriend;
import com.fennenex.core.myaccount.interactor.DoFbAccountLogin;
import com.fennenex.core.myaccount.interactor.DoFbAccountLoginImpl;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.executor.MainThreadImpl;
import com.fennenex.executor.ThreadExecutor;
import com.fennenex.model.facebook.RequestResult;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.tools.Functions;
import com.fennenex.view.unlocktournaments.interactor.GetTasks;
import com.fennenex.view.unlocktournaments.interactor.GetTasksImpl;
import com.fennenex.view.unlocktournaments.interactor.UnlockPack;
import com.fennenex.view.unlocktournaments.interactor.UnlockPackImpl;
import com.fennenex.view.unlocktournaments.model.TournamentPack;

import java.util.List;

import org.json.JSONObject;

public class UnlockTournamentPresenterImpl extends BasePresenterImpl implements UnlockTournamentPresenter,
		GetTasks.Callback, UnlockPack.Callback, GetFriendsInfo.Callback, SendRequest.Callback, DoFbAccountLogin.DoFbAccountLoginCallback {

	private UnlockTournamentView view;

	private TournamentPack tournamentPack;

	private boolean isFacebookHelpActive;

	/**
	 * Fixed at 7 in the constructor; it selects the msj_recibido_ text key and is passed along to
	 * the view and SendRequest.
	 */
	private int helpType;

	/**
	 * Holds the dialog result between onAskFacebookFriendsForHelpSuccess and onGetFriendsInfo,
	 * which reads its request id.
	 */
	private RequestResult requestResult;

	private DoFbAccountLogin doFbAccountLogin;

	public UnlockTournamentPresenterImpl(TournamentPack tournamentPack) {
		this.tournamentPack = tournamentPack;

		this.isFacebookHelpActive = true;
		this.helpType = 7;

		// One login interactor is reused for every attempt, while the other interactors are
		// created anew for each call.
		doFbAccountLogin = new DoFbAccountLoginImpl(ThreadExecutor.getInstance(), new MainThreadImpl());
	}

	@Override
	public void initialize() {
		// The cast fails if super.view is of another type, and every other method uses this field,
		// so none of them works before initialize.
		view = (UnlockTournamentView) super.view;
		loadTexts();
		configButtons();
	}

	private void loadTexts() {
		view.setTitleText(Lang.get("social", "tit_desbloquear_nivel"));
		view.setTitleColor(Functions.getPersonalizedColor());
		// $$$ is replaced by the request cost; for example, a cost of 5 puts 5 into the
		// description.
		view.setDescriptionText(Lang.get("social", "desbloquear_nivel").replace("$$$", tournamentPack.getRequestCost() + ""));
	}

	private void fetchTournamentTasks() {
		view.showLoading();
		new GetTasksImpl().execute(tournamentPack.getId(), this);
	}

	private void configButtons() {
		configTournamentTasksButton();
		configFacebookHelpButton();
		configPayToUnlockButton();
	}

	private void configPayToUnlockButton() {
		view.setPayToUnlockButtonText(Lang.get("social", "desbloquear"));
	}

	private void configFacebookHelpButton() {
		view.setFacebookHelpButtonText(Lang.get("social", "pedir_a_amigos"));
		view.setFacebookHelpButtonColorTint(Color.parseColor("#1877f2"));
		isFacebookHelpActive = true;
		view.setFacebookHelpButtonActive();

		// Shows friends collected against friends needed; for example, 2 ids and a request cost of
		// 5 give (2/5).
		String friendsText = String.format("(%s/%s)", tournamentPack.getFriendsIdsList().size(), tournamentPack.getRequestCost());
		view.setFacebookHelpButtonFriendsText(friendsText);
		view.loadFacebookFriendsAvatar(tournamentPack.getFriendsIdsList());
	}

	private void configTournamentTasksButton() {
		// A count of 0, either the model default or a pack with no missions, hides the button.
		if (tournamentPack.getTasksNumber() == 0) {
			view.hideTournamentTasksButton();
		} else {
			view.showTournamentTasksButton();
			view.setTournamentTasksButtonColorTint(Color.parseColor("#d19a2b"));
			view.setTournamentTasksButtonText(Lang.get("misiones", "completar_misiones"));

			int totalNumber = tournamentPack.getTasksNumber();
			// The loaded list's total wins when positive. Before any fetch it is 0 and the parsed
			// count is used, giving for example (0/10); with 3 of 8 loaded tasks done, it reads
			// (3/8).
			if (tournamentPack.getTasks().getTotalTasksCount() > 0) {
				totalNumber = tournamentPack.getTasks().getTotalTasksCount();
			}

			String progress = String.format("(%s/%s)", tournamentPack.getTasks().getCompleted().size(), totalNumber);
			view.setTournamentTasksButtonProgressText(progress);
		}
	}

	@Override
	public void onTournamentTasksButtonClick() {
		// Tasks are fetched lazily when none are loaded. A successful fetch stores them, so later
		// clicks launch the tasks without a request.
		if (tournamentPack.getTasks().getTotalTasksCount() == 0) {
			fetchTournamentTasks();
		} else {
			view.launchTasks(tournamentPack.getTasks());
		}
	}

	@Override
	public void onGetTasksSuccess(DailyTasks tasks) {
		view.hideLoading();

		tournamentPack.setTasks(tasks);
		tournamentPack.setTasksNumber(tasks.getTotalTasksCount());

		view.launchTasks(tasks);
	}

	@Override
	public void onTaskActionLaunched() {
		view.close();
		view.finishFragment();
	}

	@Override
	public void onCloseButtonClick() {
		view.close();
	}

	@Override
	public void onFacebookHelpButtonClick() {
		askFacebookFriendsForHelp();
	}

	private void askFacebookFriendsForHelp() {
		if (UserManager.getInstance().getUser().isFacebookConnected()) {
			// The text key becomes msj_recibido_ plus the current helpType, and $$$ becomes the
			// user's name.
			String fbMsg = Lang.get("social", String.format("msj_recibido_%s", helpType)).replace("$$$", UserManager.getInstance().getUser().getName());
			view.askFacebookFriendsForHelp(fbMsg, helpType, tournamentPack.getId());
		} else {
			// When not connected, login success leads to fetchUserProfile, then
			// onFacebookProfileFetched and the account login, and finally back here through
			// onFbLoginResponse.
			view.loginInFacebook();
		}
	}

	@Override
	public void onLoginInFacebookSuccess() {
		view.fetchUserProfile();
	}

	@Override
	public void onPayToUnlockButtonClick() {
		// An equal balance is enough; for example, 100 coins against an access cost of 100 shows
		// the confirmation dialog.
		boolean canPayUnlock = UserManager.getInstance().getUser().getCoins() >= tournamentPack.getAccessCost();
		if (canPayUnlock) {
			String message = Lang.get("social", "msj_pasar_directamente").replace("$$$", tournamentPack.getAccessCost() + "");
			view.showUnlockConfirmationDialog(message);
		} else {
			view.showNoCoinsDialog();
		}
	}

	@Override
	public void onPayToUnlockConfirmationButtonClick() {
		view.showLoading();
		new UnlockPackImpl().execute(tournamentPack.getId(), this);
	}

	@Override
	public void onUnlockPackSuccess() {
		view.hideLoading();

		view.close();
		view.cleanAlreadyVisitedPacks();
		view.reloadTournamentData();
	}

	@Override
	public void onAskFacebookFriendsForHelpSuccess(RequestResult requestResult) {
		view.showLoading();
		this.requestResult = requestResult;

		new GetFriendsInfoImpl().execute(requestResult.getRecipients(), this);
	}

	@Override
	public void onGetFriendsInfo(List<FacebookFriend> friends) {
		view.hideLoading();

		// Uses the request id stored in onAskFacebookFriendsForHelpSuccess; nothing further
		// happens on the send's success.
		new SendRequestImpl().execute(requestResult.getRequestId(), helpType, tournamentPack.getId(), friends, this);
	}

	@Override
	public void onFacebookProfileFetched(JSONObject profile) {
		doFacebookSignUp(profile);
	}

	private void doFacebookSignUp(JSONObject profile) {
		view.showLoading();
		doFbAccountLogin.execute(profile.toString(), this);
	}

	@Override
	public void onFbLoginResponse() {
		// Re-runs the connection check now that the account login has answered, then hides the
		// loading shown in doFacebookSignUp.
		askFacebookFriendsForHelp();
		view.hideLoading();
	}

	@Override
	public void onSendRequestSuccess() {
		// Not needed by this class
	}
}
