/*
 * Presenter for the friends host screen. initialize fills in the texts and asks the view for an
 * ad. The add-friends button either starts Facebook login or, for a connected user, launches the
 * help reward stored by onGetHelps. On a later Facebook connection it posts OnFacebookConnected on
 * the default EventBus and then launches the same reward. setView must run before any other call,
 * because each method uses the cast view.
 */
package com.fennenex.core.friends.host.presenter;

import com.fennenex.busevents.friends.OnFacebookConnected;
import com.fennenex.core.friends.sections.yourfriends.interactor.InviteFriends;
import com.fennenex.core.friends.sections.yourfriends.interactor.InviteFriendsImpl;
import com.fennenex.core.starterpack.customviews.giftitems.model.GiftItem;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.presenter.BaseView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class FriendsPresenterImpl extends BasePresenterImpl implements FriendsPresenter {
    private FriendsView view;
    private InviteFriends inviteFriends;

    /**
     * Set only by onGetHelps; it stays null until then and is passed as is to launchHelpReward.
     */
    private GiftItem giftItem;

    public FriendsPresenterImpl() {
        inviteFriends = new InviteFriendsImpl();
    }

    @Override
    public void setView(BaseView view) {
        super.setView(view);
        // The cast requires the view to implement FriendsView; any other BaseView throws
        // ClassCastException here.
        this.view = (FriendsView) view;
    }

    @Override
    public void initialize() {
        loadTexts();
        view.loadAd();
    }

    private void loadTexts() {
        view.setSectionTitle(Lang.get("seccion", "amigos"));
        view.setAddFriendsText(Lang.get("socios", "invitar_amigos"));
    }

    @Override
    public void onAddFriendsButtonClick() {
        if (UserManager.getInstance().getUser().isFacebookConnected()) {
            view.launchHelpReward(giftItem);
        } else {
            view.doFacebookLogin();
        }
    }

    @Override
    public void onNewFriendsAdded(List<String> newFriendsIds) {
        // The confirmation dialog is shown right after execute is called, without waiting for its
        // outcome.
        inviteFriends.execute(newFriendsIds);
        view.showNewFriendsConfirmationDialog(Lang.get("alertas", "buen_trabajo"), Lang.get("alertas", "invitacion_fb_enviada"));
    }

    @Override
    public void onFacebookUserConnected() {
        // Helps subscribes to this event type, so the helps page reacts to the new connection
        // before the reward is launched.
        EventBus.getDefault().post(new OnFacebookConnected());
        view.launchHelpReward(giftItem);
    }

    @Override
    public void onGetHelps(GiftItem helpReward) {
        giftItem = helpReward;
    }

    @Override
    public void onEventUpdateBanner() {
        view.loadAd();
    }
}
