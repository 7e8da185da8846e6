/*
 * Drives the final ranking rewards screen from a PremioLiga passed in at construction. Once
 * setView has stored the view, initialize fills in localized texts, a tint color and the reward
 * list. The reward list comes from re-reading each prize item's raw data as JSON through a Gson
 * whose adapter picks a concrete GiftBonus subclass from the "tipo" field. A collect click shows
 * loading and runs a CollectReward with this presenter as callback. On success the presenter hides
 * loading and closes the screen.
 */
package com.fennenex.core.ranking.rankingfinalrewards.presenter;

import com.fennenex.core.ranking.rankingrewards.model.giftbonus.CashGiftBonus;
import com.fennenex.core.ranking.rankingrewards.model.giftbonus.CoinsGiftBonus;
import com.fennenex.core.ranking.rankingrewards.model.giftbonus.EquipmentGiftBonus;
import com.fennenex.core.ranking.rankingrewards.model.giftbonus.GiftBonus;
import com.fennenex.core.ranking.rankingrewards.model.giftbonus.GiftBonusType;
import com.fennenex.core.ranking.rankingrewards.model.giftbonus.PlayerGiftBonus;
import com.fennenex.core.ranking.rankingrewards.model.giftbonus.RenewalsDaysGiftBonus;
import com.fennenex.core.ranking.rankingrewards.model.giftbonus.UnknownGiftBonus;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.league.ItemPremioLiga;
import com.fennenex.data.league.PremioLiga;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.presenter.BaseView;
import com.fennenex.tools.Functions;
import com.fennenex.view.rewardcollector.interactor.CollectReward;
import com.fennenex.view.rewardcollector.interactor.CollectRewardImpl;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RankingFinalRewardsPresenterImpl extends BasePresenterImpl implements RankingFinalRewardsPresenter, CollectReward.Callback {

    /**
     * Source of both the position shown in the description and the prize items parsed into gift
     * bonuses.
     */
    private PremioLiga promotion;
    /**
     * Each presenter builds its own CollectRewardImpl, so collection always goes through that
     * implementation.
     */
    private CollectReward collectPromotion;

    /**
     * Typed copy of the view given to setView, used for every screen update here.
     */
    private RankingFinalRewardsView view;

    public RankingFinalRewardsPresenterImpl(PremioLiga promotion) {
        this.promotion = promotion;
        this.collectPromotion = new CollectRewardImpl();
    }

    @Override
    public void setView(BaseView view) {
        super.setView(view);
        // The cast throws ClassCastException if the view is not a RankingFinalRewardsView, and
        // super.setView has already run by then.
        this.view = (RankingFinalRewardsView) view;
    }

    @Override
    public void initialize() {
        // Every step calls view, so setView must run before initialize or these calls fail on a
        // null view.
        loadTexts();
        loadResources();
        loadRewardsItems();
    }

    private void loadRewardsItems() {
        List<ItemPremioLiga> plainGiftBonuses = promotion.getPremios();

        Gson gson = obtainGson();
        List<GiftBonus> giftBonuses = new ArrayList<>();
        // A null prize list still reaches the view, as an empty list.
        if (plainGiftBonuses != null)
        for (ItemPremioLiga plainGiftBonus : plainGiftBonuses) {
            // Each item's raw data is handed to Gson as text, so it goes through the GiftBonus
            // adapter registered below.
            String plainGiftBonusJson = plainGiftBonus.getRawData().toString();
            GiftBonus giftBonus = gson.fromJson(plainGiftBonusJson, GiftBonus.class);
            giftBonuses.add(giftBonus);
        }
        view.loadRewardsItems(giftBonuses);
    }

    private Gson obtainGson() {
        return new GsonBuilder()
                .registerTypeAdapter(GiftBonus.class, (JsonDeserializer<GiftBonus>) (json, typeOfT, context) -> {
                    JsonObject giftBonus = json.getAsJsonObject();
                    int type = giftBonus.get("tipo").getAsInt();
                    GiftBonusType giftBonusType = GiftBonusType.getType(type);
                    switch (giftBonusType) {
                        case COINS:
                            return context.deserialize(json, CoinsGiftBonus.class);
                        case CASH:
                            return context.deserialize(json, CashGiftBonus.class);
                        case EQUIPMENT:
                            return context.deserialize(json, EquipmentGiftBonus.class);
                        case PLAYER:
                            return context.deserialize(json, PlayerGiftBonus.class);
                        case RENEWALS_DAYS:
                            return context.deserialize(json, RenewalsDaysGiftBonus.class);
                        // Any GiftBonusType other than the five handled cases falls back to
                        // UnknownGiftBonus instead of failing.
                        default:
                            return context.deserialize(json, UnknownGiftBonus.class);
                    }
                })
                .registerTypeAdapter(Footballer.class, (JsonDeserializer<Footballer>) (json, typeOfT, context) -> {
                    JSONObject jsonObject;
                    Footballer footballer = null;

                    try {
                        // The object is turned into text, parsed by org.json, then read by a plain
                        // Gson with none of these adapters; a JSONException is only printed, and
                        // null is returned.
                        jsonObject = new JSONObject(json.getAsJsonObject().toString());
                        footballer = new GsonBuilder().create().fromJson(jsonObject.toString(), Footballer.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    return footballer;
                })
                .create();
    }

    private void loadResources() {
        view.loadCircleColorTint(Functions.getPersonalizedColor());
    }

    private void loadTexts() {
        view.setTitleText(Lang.get("comun", "enhorabuena"));

        view.setRewardDescriptionText(Lang.get("ranking", "prize_won"));

        view.setCollectButtonText(Lang.get("comun", "recoger"));

        String description = Lang.get("ranking", "has_quedado");
        // Every "$$$" in the localized text is replaced by the position, so "... $$$ ..." with
        // position "3" becomes "... 3 ...".
        description = description.replace("$$$", promotion.getPosicion());
        view.setDescriptionText(description);
    }

    @Override
    public void onCollectPromotionButtonClick() {
        // Loading is shown first and is only hidden in onCollectRewardSuccess.
        view.showLoading();
        collectPromotion.execute(this);
    }

    @Override
    public void onCollectRewardSuccess(JSONObject jsonResponse) {
        view.hideLoading();
        view.closeFragment();
    }
}
