/*
 * Builds the low-energy dialog, which offers three ways out: opening the energy shop, watching a
 * rewarded video for free energy, or asking Facebook friends for energy. loadDefault wires the
 * view in a fixed order, because initializeView assigns the button fields that hookEvents and
 * loadTexts then use. The video path goes from loadVideo to onReward or onError, then to the
 * reward collection interactor, whose success callback hides loading and dismisses. The friends
 * path chains the Facebook request, GetFriendsInfo and SendRequest, and each step starts from the
 * previous step's callback and reads the shared requestResult. Dismissing through this class also
 * removes the sticky OnLowEnergyEvent from the default EventBus.
 */
package com.fennenex.core.dialogs.dialogbuilder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.ads.adscapping.AdsCappingManager;
import com.fennenex.ads.fmads.VideoCallback;
import com.fennenex.ads.model.AdsManagerSingleton;
import com.fennenex.ads.model.VideoLocation;
import com.fennenex.busevents.usernotifications.OnLowEnergyEvent;
import com.fennenex.connect.ServerResponse;
import com.fennenex.core.R;
import com.fennenex.core.dialogs.dialogbuilder.noresourcesbuilder.AbstractNoResourcesBuilder;
import com.fennenex.core.dialogs.interactor.CollectFreeEnergyOptinVideoReward;
import com.fennenex.core.dialogs.interactor.CollectFreeEnergyOptinVideoRewardImpl;
import com.fennenex.core.friends.sections.helps.interactor.SendRequest;
import com.fennenex.core.friends.sections.helps.interactor.SendRequestImpl;
import com.fennenex.core.friends.sections.yourfriends.interactor.GetFriendsInfo;
import com.fennenex.core.friends.sections.yourfriends.interactor.GetFriendsInfoImpl;
import com.fennenex.core.friends.sections.yourfriends.model.FacebookFriend;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.core.shop.Shop;
import com.fennenex.core.shop.model.BuyMessage;
import com.fennenex.core.shop.model.ShopType;
import com.fennenex.data.Lang;
import com.fennenex.data.MetricData;
import com.fennenex.data.user.UserManager;
import com.fennenex.facebook.FacebookManager;
import com.fennenex.interfaces.BaseBehavior;
import com.fennenex.interfaces.MiInterfaz;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.model.facebook.RequestResult;
import com.fennenex.view.button.Button;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the callback for four interfaces at once, so many of the methods below are required by
 * those interfaces and are left empty because their events need no handling here.
 */
public class LowEnergyBuilder extends AbstractNoResourcesBuilder implements SendRequest.Callback, GetFriendsInfo.Callback, VideoCallback, CollectFreeEnergyOptinVideoReward.Callback{

	//region Constants
	public static final int LAYOUT_ID = R.layout.inc_no_energy_dialog;
	public static final int SAFE_LAYOUT_ID = LayoutIds.getInstance().getSafeLayoutId(LAYOUT_ID);
	//endregion

	//region Instance variables
	private Button continueButton;
	private Button freeEnergyButton;
	private Button askFriendsButton;
	/**
	 * Set only by the Facebook success callback and null until then; updateFriendsInfo and
	 * sendRequest both return early while it is null.
	 */
	private RequestResult requestResult;
	private List<FacebookFriend> facebookFriends;
	//endregion

	//region Constructor
	public LowEnergyBuilder(BaseBehavior baseBehavior) {
		super(baseBehavior);

		facebookFriends = new ArrayList<>();
	}
	//endregion

	//region AbstractNoResourcesBuilder
	@Override
	protected int getLayoutId() {
		return LAYOUT_ID;
	}

	@Override
	protected int getSafeLayoutId() {
		return SAFE_LAYOUT_ID;
	}

	@Override
	protected void loadDefault() {
		// Order matters: the button fields are null until initializeView assigns them, so running
		// hookEvents or loadTexts first would throw a NullPointerException.
		initializeView();
		hookEvents();
		loadTexts();
	}
	//endregion

	//region Initialization
	private void initializeView() {
		ImageView icon = (ImageView) view.findViewById(R.id.inc_no_energy_dialog_iv_resource);
		icon.setImageResource(R.drawable.energia_popup);

		TextView message = (TextView) view.findViewById(R.id.inc_basic_dialog_tv_message);
		message.setText(Lang.get("error", "msg_running_out_energy"));

		continueButton = (Button) view.findViewById(R.id.inc_no_energy_dialog_bt_continue);
		freeEnergyButton = (Button) view.findViewById(R.id.inc_no_energy_dialog_bt_free_energy);
		askFriendsButton = (Button) view.findViewById(R.id.inc_no_energy_dialog_bt_friends);

		// The ask-friends option is shown only to users whose account is connected to Facebook.
		if(UserManager.getInstance().getUser().isFacebookConnected())
			askFriendsButton.setVisibility(View.VISIBLE);
		else
			askFriendsButton.setVisibility(View.GONE);

		// The free-energy video option appears only when the ads capping manager allows a video
		// for VideoLocation.ENERGY.
		if (AdsCappingManager.getInstance().hasToShowVideo(VideoLocation.ENERGY)) {
			freeEnergyButton.setVisibility(View.VISIBLE);
		} else {
			freeEnergyButton.setVisibility(View.GONE);
		}

	}

	private void hookEvents() {
		// Dismisses first, then asks the behavior, cast to MiInterfaz, to switch to the energy
		// shop fragment.
		continueButton.setOnClickListener(view -> {
			dismiss();
			((MiInterfaz)baseBehavior).cambiarDeFragment(Shop.newInstance(ShopType.ENERGY));
		});
		// Shows loading and attaches this dialog as the video callback before loading, so onReward
		// or onError reach it; the dialog stays open until one of them runs.
		freeEnergyButton.setOnClickListener(view -> {
			((MainActivity) baseBehavior.getActivity()).showLoading();
			((MainActivity) baseBehavior.getActivity()).getFMAds().attachVideoCallback(this);
			((MainActivity) baseBehavior.getActivity()).getFMAds().loadVideo(VideoLocation.LOW_ENERGY, this);
		});
		askFriendsButton.setOnClickListener(view -> {
			dismiss();
			askForEnergy();
		});

		View closeButt = view.findViewById(R.id.iv_close);
		// Only the close icon clears the user's has-to-see-low-energy flag; the other exits leave
		// it as it is.
		closeButt.setOnClickListener(view -> {
			UserManager.getInstance().setHasToSeeLowEnergy(false);
			dismiss();
		});
	}

	/**
	 * Removing the sticky event after the base dismiss means subscribers that register later no
	 * longer receive the stale low-energy event.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		EventBus.getDefault().removeStickyEvent(OnLowEnergyEvent.class);
	}

	private void loadTexts() {
		continueButton.setText(Lang.get("comun", "btn_aceptar"));
		freeEnergyButton.setText(Lang.get("video_reward", "recarga_gratis"));
		askFriendsButton.setText(Lang.get("social", "pedir_a_amigos"));
	}
	//endregion

	//region Ask for energy
	private void askForEnergy() {
		// The same section value 6 is passed here and in sendRequest; it also picks the message
		// key, giving "msj_recibido_6", whose "$$$" is replaced with the user's name.
		int section = 6;
		String key = String.format("msj_recibido_%s", section);
		String message = Lang.get("social", key).replace("$$$", UserManager.getInstance().getUser().getName());
		// The behavior is cast to Activity here; onError does nothing, so a failed Facebook
		// request ends the flow with no feedback.
		baseBehavior.getFacebookManager().askFacebookFriendsForHelp((Activity) baseBehavior, section, message, new FacebookManager.GenericCallback<RequestResult>(){

			@Override
			public void onSuccess(RequestResult requestResult) {
				LowEnergyBuilder.this.requestResult = requestResult;
				updateFriendsInfo();
			}

			@Override
			public void onError() {
				// -- nothing
			}

		});
	}

	/**
	 * Second step of the friends flow: resolves the request's recipients into friend objects,
	 * delivered to onGetFriendsInfo.
	 */
	private void updateFriendsInfo() {
		if(requestResult == null) {
			return;
		}

		GetFriendsInfo getFriendsInfo = new GetFriendsInfoImpl();
		getFriendsInfo.execute(requestResult.getRecipients(), this);
	}

	/**
	 * Last step: sends the request ID, section 6, a zero and the resolved friends to the server;
	 * onSendRequestSuccess ignores the result.
	 */
	private void sendRequest(List<FacebookFriend> friends) {
		if(requestResult == null) {
			return;
		}

		int section = 6;
		SendRequest sendRequest = new SendRequestImpl();
		sendRequest.execute(requestResult.getRequestId(), section, 0, friends, this);
	}
	//endregion

	//region Callbacks
	@Override
	public void onConnectionError(boolean onForcedLogin, String errorMessage) {
		((MainActivity) baseBehavior.getActivity()).hideLoading();
		// The loading overlay is hidden first so the no-connection dialog is not left behind it.
		baseBehavior.showNoConnectionDialog(errorMessage);
	}

	@Override
	public void updateAppsFlyer() {
		// -- nothing
	}

	@Override
	public void launchPlanetLevelUp() {
		// -- nothing
	}

	@Override
	public void launchWorldCupPlanetLevelUp() {
		// -- nothing
	}

	@Override
	public void onSendRequestSuccess() {
		// -- nothing
	}

	@Override
	public void onGetFriendsInfo(List<FacebookFriend> result) {
		sendRequest(result);
	}

	/**
	 * This overload hides loading but keeps the dialog open; the ServerResponse overload below
	 * does nothing.
	 */
	@Override
	public void onStatusServerError(JSONObject data) {
		((MainActivity) baseBehavior.getActivity()).hideLoading();
	}

	@Override
	public void onStatusServerError(ServerResponse serverResponse) {
		// -- nothing
	}

	@Override
	public void updateLevelUp() {
		// -- nothing
	}

	@Override
	public void updateBuyMessage(BuyMessage buyMessage) {
		// -- nothing
	}

	@Override
	public void onVideoLoaded() {
		// -- nothing
	}

	@Override
	public void onReward(VideoLocation location, String jovenToken, MetricData metricData) {
		((MainActivity) baseBehavior.getActivity()).getFMAds().detachVideoCallback(this);
		// Detaching first stops further video events from reaching this dialog; the reward amount
		// comes from the energy section of the ads manager's video reward config, and loading
		// stays shown until collection finishes.
		int energyReward = AdsManagerSingleton.getInstance().getVideoRewards().getSections().getEnergy().getExtraEnergy();
		new CollectFreeEnergyOptinVideoRewardImpl().execute(metricData, this, energyReward, jovenToken);
	}

	@Override
	public void onError() {
		((MainActivity) baseBehavior.getActivity()).getFMAds().detachVideoCallback(this);
		// Hides the video option so it cannot be retried in this dialog, then replaces the loading
		// overlay with an info dialog.
		freeEnergyButton.setVisibility(View.GONE);
		((MainActivity) baseBehavior.getActivity()).hideLoading();
		baseBehavior.showInfoDialog(Lang.get("shieldcash", "videos_no_disponibles"));
	}

	@Override
	public void onCollectFreeEnergyOptinVideoReward() {
		((MainActivity) baseBehavior.getActivity()).hideLoading();
		// Successful collection is the only path that closes the dialog after a video.
		dismiss();
	}
	//endregion

}
