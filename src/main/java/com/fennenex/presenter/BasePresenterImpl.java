/*
 * Shared presenter base that holds a BaseView and passes interactor callbacks on to it. Connection
 * and server errors hide loading and show dialogs, while level-up, purchase and planet events call
 * the matching view method. refreshUser runs a UserRefreshImpl with this presenter as its
 * callback. onTutorialFinished handles any pending deep link, either opening a newspaper section
 * or running a ProcessLinkImpl, then clears it. setView must come before any callback, since most
 * methods use view without a null check.
 */
package com.fennenex.presenter;

import android.content.Context;

import com.fennenex.busevents.thirdparties.OnAppsFlyerEvent;
import com.fennenex.commons.commonfragment.interactor.UserRefresh;
import com.fennenex.commons.commonfragment.interactor.UserRefreshImpl;
import com.fennenex.connect.ServerResponse;
import com.fennenex.core.levelup.LevelUp;
import com.fennenex.core.shop.model.BuyMessage;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.deeplink.interactor.ProcessLink;
import com.fennenex.data.deeplink.interactor.ProcessLinkImpl;
import com.fennenex.data.deeplink.model.DeepLink;
import com.fennenex.data.user.UserManager;
import com.fennenex.executor.Interactor;
import com.fennenex.model.ftblink.FTBLink;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class BasePresenterImpl implements BasePresenter, Interactor.Callback, UserRefresh.Callback, ProcessLink.Callback{

	protected BaseView view;
	protected UserRefresh userRefresh;

	public BasePresenterImpl(){
		this.userRefresh = new UserRefreshImpl();
	}

	@Override
	public void onConnectionError(boolean showLoading, String msgError){
		view.hideLoading();
		// Loading is always hidden, but the no-connection dialog appears only when the failed call
		// was showing loading.
		if(showLoading) view.showNoConnectionDialog(msgError);
	}

	@Override
	public void onStatusServerError(ServerResponse serverResponse){
		view.hideLoading();
		view.processServerError(serverResponse.getStatus(), serverResponse.getTitle(), serverResponse.getMessage());
	}

	@Override
	public void onStatusServerError(JSONObject json) {
		view.hideLoading();
		Data data = Data.getInstance(json);
		// The error JSON is expected to carry status, titulo and mensaje fields.
		view.processServerError(data.getInt("status").toInt(), Data.getInstance(json).getString("titulo").toString(), Data.getInstance(json).getString("mensaje").toString());
	}

	@Override
	public void setView(BaseView view){
		this.view = view;
	}

	@Override
	public void updateAppsFlyer() {
		if (!Config.config_appsflyer_abierto) return;
		// Without an attached view or context nothing is sent.
		Context ctx = view!=null ? view.getCustomContext() : null;
		if (ctx==null) return;

		boolean userLevelUp = LevelUp.hasRisenLevel();
		// Exact equality, so the event fires only when the user reaches that one level, not any
		// level above it.
		boolean userIsLoyalLevel = UserManager.getInstance().getUser().getLevel() == Config.config_appsflyer_loyal_user_level;

		if(userLevelUp) {
			if(userIsLoyalLevel) {
				Map<String, Object> appAchieve = new HashMap<>();
				appAchieve.put("af_level", UserManager.getInstance().getUser().getLevel());
				// With a loyal level of 10 the key is "loyal_user_level_10", sent with an empty
				// value next to af_level.
				appAchieve.put(String.format("loyal_user_level_%s", Config.config_appsflyer_loyal_user_level), "");
				EventBus.getDefault().post(new OnAppsFlyerEvent("af_level_achieved", appAchieve));
			}
		}
	}

	@Override
	public void updateLevelUp() {
		view.showLevelUp();
	}

	@Override
	public void updateBuyMessage(BuyMessage buyMessage) {
		view.showBuyMessageDialog(buyMessage);
	}

	@Override
	public void launchPlanetLevelUp() {
		view.launchPlanetLevelUp();
	}

	@Override
	public void launchWorldCupPlanetLevelUp() {
		view.launchWorldCupPlanetLevelUp();
	}

	@Override
	public void refreshUser() {
		userRefresh.execute(this);
	}

	@Override
	public void onTutorialFinished() {
		processDeepLink();
	}

	@Override
	public void onUserRefreshed() {}

	protected void processDeepLink() {
		if(DeepLink.getInstance().isSeccionPeriodico()) {
			FTBLink ftbLink = FTBLink.NONE;
			try {
				// If reading the link fails, the section opens with FTBLink.NONE.
				ftbLink = DeepLink.getInstance().getFTBLink();
			} catch(Exception e) {}
			view.launchNewspaperSection(ftbLink);


		} else if(DeepLink.getInstance().isSeccionDeepLink()) {
			try {
				int deepLinkAction = DeepLink.getInstance().getDeepLinkId();

				ProcessLink processLink = new ProcessLinkImpl();
				// Loading is shown before the link action runs; if getting the id or starting the
				// action throws, the catch hides it again.
				view.showLoading();
				processLink.execute(deepLinkAction, this);
			} catch(Exception e) {
				view.hideLoading();
				e.printStackTrace();
			}
		}

		// The link is reset after every branch, including when no section matches, so each deep
		// link is handled at most once.
		DeepLink.getInstance().reset();
	}

	@Override
	public void onProccesedLink() {

	}

	@Override
	public void onDestroyView() {}

	@Override
	public void onDetach() {}
}
