/*
 * Dialog shown when the user runs out of energy, offering three ways on: go to the energy shop,
 * watch a rewarded video for free energy, or ask Facebook friends for help. It uses its own layout
 * with fixed buttons looked up once in loadDefault, rather than the inherited button row. The
 * video path shows a loading indicator, registers this object as the video callback, and on reward
 * has the collect interactor claim the extra energy before dismissing. The friends path dismisses
 * at once, sends a Facebook request, then looks up the recipients' info and sends the game request
 * for them, each step started from the previous step's callback.
 */
package com.fennenex.core.dialogs.dialogbuilder.noresourcesbuilder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.ads.adscapping.AdsCappingManager;
import com.fennenex.ads.fmads.VideoCallback;
import com.fennenex.ads.model.AdsManagerSingleton;
import com.fennenex.ads.model.VideoLocation;
import com.fennenex.connect.ServerResponse;
import com.fennenex.core.R;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NoEnergyBuilder extends AbstractNoResourcesBuilder
        implements SendRequest.Callback, GetFriendsInfo.Callback, VideoCallback, CollectFreeEnergyOptinVideoReward.Callback {
    public static final int LAYOUT_ID = R.layout.inc_no_energy_dialog;
    public static final int SAFE_LAYOUT_ID = LayoutIds.getInstance().getSafeLayoutId(LAYOUT_ID);
    /**
     * Set by the Facebook request's success callback; updateFriendsInfo and sendRequest do nothing
     * while it is null.
     */
    private RequestResult requestResult;
    private List<FacebookFriend> facebookFriends = new ArrayList<>();
    /**
     * These are assigned inside loadDefault, which runs during the parent constructor; giving them
     * an initialiser here would overwrite those values with null once super returns.
     */
    private Button continueButton, freeEnergyButton, askFriendsButton;

    // ===============================
    // ========== Constructor ========
    // ===============================

    public NoEnergyBuilder(BaseBehavior baseBehavior) {
        super(baseBehavior);
    }

    // =======================================
    // ========== Abstract methods ===========
    // =======================================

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
        initializeView();
        hookEvents();
        loadTexts();
    }

    private void initializeView() {
        ((ImageView) view.findViewById(R.id.inc_no_energy_dialog_iv_resource))
                .setImageResource(R.drawable.energia_popup);
        ((TextView) view.findViewById(R.id.inc_basic_dialog_tv_message))
                .setText(Lang.get("error", "msg_ko_energia"));
        this.continueButton = (Button) view.findViewById(R.id.inc_no_energy_dialog_bt_continue);
        this.freeEnergyButton = (Button) view.findViewById(R.id.inc_no_energy_dialog_bt_free_energy);
        this.askFriendsButton = (Button) view.findViewById(R.id.inc_no_energy_dialog_bt_friends);

        // The ask-friends button is visible only for Facebook-connected users, and the free-energy
        // button only while the ads capping manager allows a video for the energy location.
        if (UserManager.getInstance().getUser().isFacebookConnected()) {
            askFriendsButton.setVisibility(View.VISIBLE);
        } else {
            askFriendsButton.setVisibility(View.GONE);
        }

        if (AdsCappingManager.getInstance().hasToShowVideo(VideoLocation.ENERGY)) {
            freeEnergyButton.setVisibility(View.VISIBLE);
        } else {
            freeEnergyButton.setVisibility(View.GONE);
        }
    }

    private void hookEvents() {
        this.continueButton.setOnClickListener(view -> {
            // Cierro este diálogo
            this.dismiss();
            ((MiInterfaz) baseBehavior).cambiarDeFragment(Shop.newInstance(ShopType.ENERGY));
        });

        // The loading indicator stays up until onError, a server or connection error, or
        // onCollectFreeEnergyOptinVideoReward hides it. The callback is attached before loadVideo
        // so that events from this load reach this builder.
        this.freeEnergyButton.setOnClickListener(view -> {
            ((MainActivity) baseBehavior.getActivity()).showLoading();
            ((MainActivity) baseBehavior.getActivity()).getFMAds().attachVideoCallback(this);
            ((MainActivity) baseBehavior.getActivity()).getFMAds().
                    loadVideo(VideoLocation.NOT_ENOUGH_ENERGY, this);
        });

        // The dialog is dismissed before the request starts, so the rest of this path runs with
        // the dialog already closed.
        this.askFriendsButton.setOnClickListener(view -> {
            dismiss();
            askForEnergy();
        });
    }

    private void loadTexts() {
        this.continueButton.setText(Lang.get("comun", "btn_aceptar"));
        this.freeEnergyButton.setText(Lang.get("video_reward", "recarga_gratis"));
        this.askFriendsButton.setText(Lang.get("social", "pedir_a_amigos"));
    }

    // ======================================
    // ========== Ayuda de amigos ===========
    // ======================================

    private void askForEnergy() {
        // The same value 6 is passed as needId in sendRequest. It also picks the message key, here
        // msj_recibido_6, whose $$$ placeholder becomes the user's name.
        final int needsId = 6;
        String message = Lang.get("social", String.format("msj_recibido_%s", needsId))
                .replace("$$$", UserManager.getInstance().getUser().getName());
        baseBehavior.getFacebookManager().askFacebookFriendsForHelp((Activity) this.baseBehavior,
                needsId, message,
                new FacebookManager.GenericCallback<RequestResult>() {
                    @Override
                    public void onSuccess(RequestResult data) {
                        // Kept so that sendRequest can later use its request id; its recipients
                        // list feeds the friends lookup.
                        requestResult = data;
                        updateFriendsInfo();
                    }

                    @Override
                    public void onError() {
                    }
                });
    }

    private void updateFriendsInfo() {
        if (requestResult == null)
            return;

        // The result arrives in onGetFriendsInfo, which passes the list straight to sendRequest.
        new GetFriendsInfoImpl().execute(requestResult.getRecipients(), this);
    }

    private void sendRequest(List<FacebookFriend> right) {
        // Need id 6 and icon id 0 are sent along with the request id from the stored Facebook
        // result.
        int needId = 6;
        int iconId = 0;
        if (requestResult == null)
            return;

        new SendRequestImpl()
                .execute(requestResult.getRequestId(), needId, iconId, right, this);
    }

    @Override
    public void onSendRequestSuccess() {

    }

    @Override
    public void updateAppsFlyer() {
    }

    @Override
    public void updateBuyMessage(BuyMessage buyMessage) {

    }

    @Override
    public void updateLevelUp() {

    }

    /**
     * Server errors only take down the loading indicator; the connection-error variant below also
     * shows the no-connection dialog with the given message.
     */
    @Override
    public void onStatusServerError(JSONObject response) {
        ((MainActivity) baseBehavior.getActivity()).hideLoading();

    }

    @Override
    public void onStatusServerError(ServerResponse response) {
        ((MainActivity) baseBehavior.getActivity()).hideLoading();

    }

    @Override
    public void onConnectionError(boolean isOffline, String error) {
        ((MainActivity) baseBehavior.getActivity()).hideLoading();
        baseBehavior.showNoConnectionDialog(error);

    }

    @Override
    public void launchPlanetLevelUp() {

    }

    @Override
    public void launchWorldCupPlanetLevelUp() {

    }

    @Override
    public void onVideoLoaded() {

    }

    // ===============================================
    // ========== GetFriendsInfo.Callback ========
    // ===============================================

    @Override
    public void onGetFriendsInfo(List<FacebookFriend> data) {
        sendRequest(data);
    }

    // ======================================
    // ========== Video callback ============
    // ======================================

    @Override
    public void onReward(VideoLocation location, String tag, MetricData metricData) {
        ((MainActivity) baseBehavior.getActivity()).getFMAds().detachVideoCallback(this);
        // The extra energy amount comes from the ads manager's video reward settings and is sent
        // with the metric data and tag to the collect interactor, whose completion callback
        // finishes the flow.
        int videoExtraEnergy = AdsManagerSingleton.getInstance().getVideoRewards().getSections().getEnergy().getExtraEnergy();
        new CollectFreeEnergyOptinVideoRewardImpl()
                .execute(metricData, this, videoExtraEnergy, tag);
    }

    /**
     * Detaches the video callback, hides the free-energy button for the rest of this dialog's
     * life, and replaces the loading indicator with an info message saying videos are unavailable.
     */
    @Override
    public void onError() {
        ((MainActivity) baseBehavior.getActivity()).getFMAds().detachVideoCallback(this);
        freeEnergyButton.setVisibility(View.GONE);
        ((MainActivity) baseBehavior.getActivity()).hideLoading();
        baseBehavior.showInfoDialog(Lang.get("shieldcash", "videos_no_disponibles"));

    }

    // ================================================
    // ========== CollectFreeEnergyCallback ===========
    // ================================================

    @Override
    public void onCollectFreeEnergyOptinVideoReward() {
        ((MainActivity) baseBehavior.getActivity()).hideLoading();
        // The dialog closes only after the collect interactor reports success, so a failed
        // collection leaves it open.
        this.dismiss();
    }
}
