/*
 * Shows a promotion's reward and lets the user claim it. setPromotion fills the title,
 * description, image and title colour, and must run after initialize, because initialize is where
 * the view is assigned. The accept button does two things in turn. First it starts collection
 * through CollectRewardImpl, with this presenter as the callback. Once onCollectRewardSuccess has
 * set isRewardCollected, the same button closes the layer. On success the reward JSON is stored on
 * the promotion. A coin reward then gets the coins layer. A player reward keeps the matching
 * roster footballer so that onDestroyView can launch its planet-up screen.
 */
package com.fennenex.view.rewardcollector.presenter;

import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.roster.Roster;
import com.fennenex.data.user.UserManager;
import com.fennenex.model.promotions.NormalPromotion;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.tools.Functions;
import com.fennenex.view.gifts.model.GiftType;
import com.fennenex.view.rewardcollector.interactor.CollectReward;
import com.fennenex.view.rewardcollector.interactor.CollectRewardImpl;

import org.json.JSONObject;

public class RewardCollectorImpl extends BasePresenterImpl implements RewardCollectorPresenter, CollectReward.Callback {
    private RewardCollectorView view;
    private NormalPromotion promotion;
    /**
     * Decides what the accept button does: false starts collection, true closes the layer.
     */
    private boolean isRewardCollected;
    /**
     * Set only for player rewards whose roster copy has fusion info, and read once when the view
     * is destroyed.
     */
    private Footballer footballer;

    @Override
    public void initialize() {
        // The base view is cast to this screen's view type, so setView must have been given a
        // RewardCollectorView before initialize runs.
        this.view = (RewardCollectorView) super.view;
        this.isRewardCollected = false;
        loadTexts();
    }

    private void loadTexts() {
        this.view.setCollectText(Lang.get("comun", "recoger"));
    }

    @Override
    public void onAcceptClick() {
        // The button stays in collect mode until a success callback flips the flag, so a click
        // before then starts another collection.
        if (isRewardCollected) view.closeLayer();
        else collectReward();
    }

    @Override
    public void setPromotion(NormalPromotion promotion) {
        this.promotion = promotion;
        this.view.setTitleColor(view.getPersonalizedColor());
        this.view.setTitle(promotion.getTitle());
        this.view.setDescription(promotion.getDescription());
        this.view.setImage(promotion.getImageOverlayUri());
    }

    private void collectReward() {
        view.showLoading();
        CollectReward collectReward = new CollectRewardImpl();
        collectReward.execute(this);
    }

    @Override
    public void onCollectRewardSuccess(JSONObject reward) {
        view.hideLoading();
        // The reward has to be stored before loadReward runs, because loadReward and
        // loadCoinsReward read it back from the promotion.
        promotion.setReward(reward);
        isRewardCollected = true;
        view.setCollectText(Lang.get("comun", "btn_aceptar"));
        loadReward();
    }

    private void loadReward() {
        // The numeric "tipo" field picks the branch: coins, a player or a random player; any other
        // type loads nothing extra.
        GiftType giftType = GiftType.getGiftType(Data.getInstance(promotion.getReward()).getInt("tipo").toInt());
        if (GiftType.COINS == giftType) loadCoinsReward();
        else if (GiftType.PLAYER == giftType || GiftType.RANDOM_PLAYER == giftType) {
            final Roster roster = UserManager.getInstance().getUser().getRoster();
            final  JSONObject datos = Data.getInstance(promotion.getReward()).getJSONObject("datos").toJSONObject();
            final Footballer footballer = UserManager.getInstance().getGson().fromJson(datos.toString(), Footballer.class);
            // The footballer parsed from "datos" is used only for its id, and the roster's own
            // copy of that id is the one stored.
            if (footballer!= null && (roster.getFootballerById(footballer.getId()).getFusionInfo()) != null) this.footballer = roster.getFootballerById(footballer.getId());
        }
    }
    private void loadCoinsReward() {
        view.loadCoinsLayer();
        int franchiseId = UserManager.getInstance().getUser().getFranchiseId();
        // Franchise ids are capped at 10000 for the shield image, so 42 gives
        // shields_inicio_42.png while 12345 gives shields_inicio_10000.png.
        if (franchiseId >= 10000) franchiseId = 10000;
        String imageUri = Config.cdn.getUrl("personalizada.shields_inicio_" + franchiseId + ".png");
        view.setCoinsRewardImage(imageUri);
        view.setCoinsRewardAmount(Functions.formatNumber(Data.getInstance(promotion.getReward()).getInt("cantidad").toInt()));
        view.setCoinsRewardCoinsText(Lang.get("comun", "escudos"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The planet-up screen is launched only on teardown, and only when a player reward set the
        // footballer.
        if (footballer != null) view.launchFootballerPlanetUp(footballer);
    }
}
