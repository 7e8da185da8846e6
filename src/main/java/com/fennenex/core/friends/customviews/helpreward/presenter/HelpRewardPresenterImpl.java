/*
 * Presenter that fills a HelpRewardView with localized texts and with the reward shown for both
 * the user and the friend. setView must run before initialize, because initialize writes the
 * static texts straight to the stored view. loadGiftItem then picks a description and an image
 * according to the gift type.
 */
package com.fennenex.core.friends.customviews.helpreward.presenter;

import com.fennenex.core.R;
import com.fennenex.core.starterpack.customviews.giftitems.model.GiftCoins;
import com.fennenex.core.starterpack.customviews.giftitems.model.GiftItem;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.presenter.BaseView;
import com.fennenex.view.gifts.model.GiftType;

public class HelpRewardPresenterImpl extends BasePresenterImpl implements HelpRewardPresenter {
    private HelpRewardView view;

    @Override
    public void setView(BaseView view) {
        super.setView(view);
        // The cast throws if the view passed is not a HelpRewardView.
        this.view = (HelpRewardView) view;
    }

    @Override
    public void initialize() {
        loadTexts();
    }

    private void loadTexts() {
        view.setTitleText(Lang.get("socios", "invitar_amigos"));
        view.setMessageText(Lang.get("socios", "si_invitas"));
        view.setInstructionsText(Lang.get("socios", "importante_premios_socios"));
        view.setContinueButtonText(Lang.get("comun", "continuar"));
        view.setUserTitleText(Lang.get("comun", "tu"));
        view.setFriendTitleText(Lang.get("socios", "tu_amigo"));
    }

    @Override
    public void onContinueButtonClick() {
        // The view is closed before the Facebook flow is triggered. The HelpReward object still
        // holds its callback after its layer is removed, so the second call still reaches the
        // host.
        view.closeView();
        view.addFacebookFriends();
    }

    @Override
    public void onCloseButtonClick() {
        view.closeView();
    }

    @Override
    public void loadGiftItem(GiftItem giftItem) {
        // Only COINS and RANDOM_PLAYER produce output. Any other type, like null, leaves the view
        // untouched.
        if (giftItem == null) return;
        if (GiftType.COINS == giftItem.getGiftType()) {
            loadCoins((GiftCoins) giftItem);
        } else if (GiftType.RANDOM_PLAYER == giftItem.getGiftType()) {
            loadRandomPlayer();
        }
    }

    private void loadCoins(GiftCoins giftItem) {
        // For an amount of 500 this gives "+500 " followed by the localized coins word. Both sides
        // get the same text and the same image.
        String description = String.format("+%s %s", giftItem.getAmount(), Lang.get("comun", "escudos"));
        view.setUserDescriptionText(description);
        view.setFriendDescriptionText(description);
        String imagePath = String.format("personalizada.coins_prize_micuenta_%s.png", UserManager.getInstance().getUser().getFranchiseIdForImage());
        String imageUrl = Config.cdn.getUrl(imagePath);
        view.setUserGiftImage(imageUrl);
        view.setFriendGiftImage(imageUrl);
    }

    private void loadRandomPlayer() {
        String description = Lang.get("oferta_principiante", "jugador_aleatorio");
        view.setUserDescriptionText(description);
        view.setFriendDescriptionText(description);
        String imagePath = String.format("drawable://%s", R.drawable.portrait_oculto_premios_sprints);
        view.setUserGiftImage(imagePath);
        view.setFriendGiftImage(imagePath);
    }
}
