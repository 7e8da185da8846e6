/*
 * Overlay that shows the unlock-tournament alert and acts as the view for
 * UnlockTournamentPresenterImpl. Most BaseView duties are forwarded to a host Callback. The
 * constructors only inflate the layout. initialize must come next: it stores the callback, builds
 * and starts the presenter, wires the four buttons and registers for EventBus task events. Clicks
 * go to the presenter, which drives the texts, tints, visibility and dialogs back through the
 * setters here. Facebook login, friend requests and the profile fetch run through MainActivity's
 * FacebookManager and the Graph API, and each reports success to the presenter. The EventBus
 * registration is released in onDetachedFromWindow.
 */
package com.fennenex.view.unlocktournaments;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.fennenex.busevents.tasks.OnTaskActionLaunched;
import com.fennenex.commons.Layer;
import com.fennenex.controllers.dailytasks.DailyTasks;
import com.fennenex.core.R;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.noresourcesbuilder.NoCoinsBuilder;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.core.shop.model.BuyMessage;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.facebook.FacebookManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.interfaces.BaseBehavior;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.model.facebook.RequestResult;
import com.fennenex.model.ftblink.FTBLink;
import com.fennenex.presenter.BaseView;
import com.fennenex.tools.ImageUtils;
import com.fennenex.view.unlocktournaments.model.TournamentPack;
import com.fennenex.view.unlocktournaments.presenter.UnlockTournamentPresenter;
import com.fennenex.view.unlocktournaments.presenter.UnlockTournamentPresenterImpl;
import com.fennenex.view.unlocktournaments.presenter.UnlockTournamentView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class UnlockTournament extends FrameLayout implements UnlockTournamentView {
    private static final int LAYOUT_ID = R.layout.inc_alerta_desbloquear_torneo;
    /**
     * Computed once from the layout id and assigned as this view's own id in inflateViews.
     */
    public static final int SAFE_LAYOUT_ID = LayoutIds.getInstance().getSafeLayoutId(LAYOUT_ID);
    private UnlockTournamentPresenter presenter;
    /**
     * Null until initialize; every forwarding method dereferences it, so none may run earlier.
     */
    private Callback callback;
    /**
     * Id lookup helper over this view's children, created only after the layout has been added.
     */
    private Views views;

    public UnlockTournament(Context context) {
        super(context);
        init();
    }

    public UnlockTournament(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UnlockTournament(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflateViews();
    }

    /**
     * The callback is stored before the presenter is created, so any view method reached during
     * presenter.initialize() already has a host to forward to. The presenter gets this view before
     * its own initialize for the same reason.
     */
    public void initialize(Callback callback,TournamentPack unlockTournament) {
        this.callback = callback;
        presenter = new UnlockTournamentPresenterImpl(unlockTournament);
        presenter.setView(this);
        presenter.initialize();
        hookListeners();
        // Pairs with the unregister in onDetachedFromWindow. initialize should therefore run once
        // per attachment, since greenrobot EventBus rejects registering the same subscriber twice.
        EventBus.getDefault().register(this);
    }

    private void hookListeners() {
        // Listeners are attached only here, so the buttons do nothing before initialize.
        views.get(R.id.completeByMissionsBtn).setOnClickListener(v -> presenter.onTournamentTasksButtonClick());
        views.get(R.id.inc_alerta_desbloquear_torneo_iv_close).setOnClickListener(v -> presenter.onCloseButtonClick());
        views.get(R.id.pedirAyudaBtn).setOnClickListener(v -> presenter.onFacebookHelpButtonClick());
        views.get(R.id.inc_alerta_desbloquear_torneo_tv_comprar).setOnClickListener(v -> presenter.onPayToUnlockButtonClick());
    }

    private void inflateViews() {
        // The layout is inflated unattached and then added by hand, which makes it this
        // FrameLayout's single child.
        View rootView = Layer.inflar(getContext(), LAYOUT_ID, this, false);
        addView(rootView);
        setId(SAFE_LAYOUT_ID);
        views = new Views(this);
    }

    @Override
    public void showLoading() {
        callback.showLoading();
    }

    @Override
    public void hideLoading() {
        callback.hideLoading();
    }

    @Override
    public void processServerError(int error, String defaultMsg, String customServerMsg) {
        callback.processServerError(error, defaultMsg, customServerMsg);
    }

    @Override
    public Context getCustomContext() {
        return getContext();
    }

    @Override
    public void showLevelUp() {
        callback.showLevelUp();
    }

    @Override
    public void showBuyMessageDialog(BuyMessage buyMessage) {
        callback.showBuyMessageDialog(buyMessage);
    }

    @Override
    public void showNoConnectionDialog(String connectionError) {
        callback.showNoConnectionDialog(connectionError);
    }

    @Override
    public void showInfoDialog(String errorLoadingPlayer) {
        callback.showInfoDialog(errorLoadingPlayer);
    }

    @Override
    public int getPersonalizedColor() {
        return callback.getPersonalizedColor();
    }

    @Override
    public void launchPlanetLevelUp() {
        callback.launchPlanetLevelUp();
    }

    @Override
    public void launchWorldCupPlanetLevelUp() {
        callback.launchWorldCupPlanetLevelUp();
    }

    @Override
    public void launchFootballerPlanetUp(Footballer footballer) {
        callback.launchFootballerPlanetUp(footballer);
    }

    @Override
    public void setTournamentTasksButtonColorTint(final int color) {
        // Tints the mission button image using the accept drawable and its mask; the Facebook
        // button uses the same pair.
        ImageUtils.setTint((ImageView) views.get(R.id.completeByMissionsBtn),R.drawable.btn_aceptar,R.drawable.btn_accept_mask, color);
    }

    @Override
    public void setFacebookHelpButtonColorTint(int color) {
        ImageUtils.setTint((ImageView) views.get(R.id.pedirAyudaBtn),R.drawable.btn_aceptar,R.drawable.btn_accept_mask, color);
    }

    @Override
    public void hideTournamentTasksButton() {
        views.get(R.id.completeByMissionsBtn).setVisibility(View.GONE);
    }

    @Override
    public void showTournamentTasksButton() {
        views.get(R.id.completeByMissionsBtn).setVisibility(View.VISIBLE);
    }

    @Override
    public void setTournamentTasksButtonText(String time) {
        ((TextView) views.get(R.id.inc_alerta_desbloquear_torneo_tv_completar_task)).setText(time);
    }

    @Override
    public void setTournamentTasksButtonProgressText(String progress) {
        ((TextView) views.get(R.id.inc_alerta_desbloquear_torneo_tv_completar_task_total)).setText(progress);
    }

    @Override
    public void launchTasks(DailyTasks dailyTasks) {
        callback.launchTasks(dailyTasks);
    }

    @Override
    public void close() {
        callback.closeUnlockTournament();
    }

    @Override
    public void finishFragment() {
        callback.finishFragment();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering before the detach completes stops events from reaching a presenter whose
        // view has left the window.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(OnTaskActionLaunched event) {
        presenter.onTaskActionLaunched();
    }

    @Override
    public void setTitleText(String title) {
        ((TextView) views.get(R.id.inc_alerta_desbloquear_torneo_tv_titulo)).setText(title);
    }

    @Override
    public void setTitleColor(int color) {
        ((TextView) views.get(R.id.inc_alerta_desbloquear_torneo_tv_titulo)).setTextColor(color);
    }

    @Override
    public void setDescriptionText(String description) {
        ((TextView) views.get(R.id.inc_alerta_desbloquear_torneo_tv_desc)).setText(description);
    }

    @Override
    public void setFacebookHelpButtonText(String text) {
        ((TextView) views.get(R.id.inc_alerta_desbloquear_torneo_tv_pedir_amigos)).setText(text);
    }

    @Override
    public void setPayToUnlockButtonText(String text) {
        ((TextView) views.get(R.id.inc_alerta_desbloquear_torneo_tv_comprar)).setText(text);
    }

    @Override
    public void setFacebookHelpButtonDisable() {
        // The button is dimmed to half alpha and disabled, so it both looks inactive and ignores
        // clicks.
        views.get(R.id.pedirAyudaBtn).setAlpha(0.5f);
        views.get(R.id.pedirAyudaBtn).setEnabled(false);
    }

    @Override
    public void setFacebookHelpButtonActive() {
        views.get(R.id.pedirAyudaBtn).setAlpha(1);
        views.get(R.id.pedirAyudaBtn).setEnabled(true);
    }

    @Override
    public void setFacebookHelpButtonFriendsText(String text) {
        ((TextView) views.get(R.id.inc_alerta_desbloquear_torneo_tv_pedir_amigos_total)).setText(text);
    }

    @Override
    public void loadFacebookFriendsAvatar(List<String> friendsIds) {
        // An empty list returns before clearing, so any avatars already shown stay in place.
        if(friendsIds.size() == 0) return;
        LinearLayout rootView = (LinearLayout) views.get(R.id.inc_alerta_desbloquear_torneo_ll_amigos);
        // Cleared first so that repeated calls replace the rows instead of stacking them.
        rootView.removeAllViews();
        for (int x = 0; x < friendsIds.size(); x++) {
            View facebookFriendView = Layer.inflar(getContext(), R.layout.item_usuario_desbloquear_torneo_facebook, rootView, false);
            if(x < friendsIds.size()){
                // Each friend id gets one inflated row, with its Graph API square picture loaded
                // as a rounded image and its tick shown.
                String imageUri = String.format("https://graph.facebook.com/%s/picture?type=square&redirect=true", friendsIds.get(x));
                ImageDownloaderProvider.get().setRoundedImage(imageUri, (ImageView) facebookFriendView.findViewById(R.id.inc_alerta_desbloquear_torneo_iv_usuario));
                facebookFriendView.findViewById(R.id.inc_alerta_desbloquear_torneo_iv_tick).setVisibility(VISIBLE);
            }else facebookFriendView.findViewById(R.id.inc_alerta_desbloquear_torneo_iv_tick).setVisibility(GONE);
            rootView.addView(facebookFriendView);
        }
    }

    @Override
    public void showNoCoinsDialog() {
        // Dialogs are built from the host's BaseBehavior, which is the only reason the Callback
        // exposes getBaseBehaviour.
        NoCoinsBuilder builder = (NoCoinsBuilder) new DialogBuilderImpl(callback.getBaseBehaviour()).getBuilder(DialogType.NO_COINS);
        builder.show();
    }

    @Override
    public void showUnlockConfirmationDialog(String unlockMessage) {
        // The no-coins builder is reused as a purchase confirmation. The cancel button is cleared,
        // OK becomes "comprar", and the message is replaced. OK dismisses the dialog and then
        // tells the presenter to pay.
        NoCoinsBuilder builder = (NoCoinsBuilder) new DialogBuilderImpl(callback.getBaseBehaviour()).getBuilder(DialogType.NO_COINS);
        builder.setCancelButton(null, null);
        builder.setOKButton(Lang.get("comun", "comprar"), view -> {
            builder.dismiss();
            presenter.onPayToUnlockConfirmationButtonClick();
        });
        builder.setMessage(unlockMessage);
        builder.show();
    }

    @Override
    public void reloadTournamentData() {
        callback.loadData();
    }

    @Override
    public void cleanAlreadyVisitedPacks() {
        callback.cleanAlreadyVisitedPacks();
    }

    @Override
    public void loginInFacebook() {
        ((MainActivity) getContext()).getFacebookManager().loginWithCallback((MainActivity) getContext(), new FacebookManager.GenericCallback() {
            @Override
            public void onSuccess(Object result) {
                presenter.onLoginInFacebookSuccess();
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    public void askFacebookFriendsForHelp(String message, int match_id, int matchdayId) {
        ((MainActivity) getContext()).getFacebookManager().askFacebookFriendsForHelp((Activity) getContext(),match_id, message, new FacebookManager.GenericCallback<RequestResult>() {
            @Override
            public void onSuccess(RequestResult result) {
                presenter.onAskFacebookFriendsForHelpSuccess(result);
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    public void launchNewspaperSection(FTBLink ftbLink) {
        callback.launchNewspaperSection(ftbLink);
    }

    @Override
    public void fetchUserProfile() {
        final AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // Uses the current access token. executeAsync returns at once, and the presenter receives
        // the profile JSON later in the Graph callback.
        GraphRequest graphRequest = GraphRequest.newMeRequest(accessToken, (object, response) -> presenter.onFacebookProfileFetched(object));
        graphRequest.executeAsync();
    }

    @Override
    public void showToast(String message) {
        callback.showToast(message);
    }

    @Override
    public boolean isViewVisible() {
        // Always reports visible, so the presenter never skips view updates because of visibility.
        return true;
    }


    /**
     * Host contract. It extends BaseView so that this view's BaseView methods can simply forward
     * to it, and it adds pack, navigation, dialog and reload hooks.
     */
    public interface Callback extends BaseView {
        void cleanAlreadyVisitedPacks();

        void closeUnlockTournament();

        void finishFragment();

        BaseBehavior getBaseBehaviour();

        void launchTasks(DailyTasks dailyTasks);

        /**
         * Reached through reloadTournamentData.
         */
        void loadData();
    }
}
