/*
 * Drives the starter pack promotion screen from a RookiePromotion: initialize fills the images,
 * texts, prices and gift items, then starts the countdown. Buying goes through the store purchase
 * flow with the looked-up SKU, or through GetPromoOffer for type 3 promotions, and both successes
 * end in onBillingProccessSuccess. That method switches the screen to its paid state and refreshes
 * home data so the next promotion is broadcast. It also collects gifted footballers that have
 * fusion info, which onDestroyView hands to the view.
 */
package com.fennenex.core.starterpack.presenter;

import com.anjlab.android.iab.v3.SkuDetails;
import com.fennenex.busevents.home.OnNewPromotion;
import com.fennenex.core.home.interactor.GetHomeData;
import com.fennenex.core.home.interactor.GetHomeDataImpl;
import com.fennenex.core.starterpack.customviews.giftitems.model.GiftItem;
import com.fennenex.core.starterpack.customviews.giftitems.model.GiftPlayer;
import com.fennenex.core.starterpack.interactor.GetPromoOffer;
import com.fennenex.core.starterpack.interactor.GetPromoOfferImpl;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.roster.Roster;
import com.fennenex.data.user.UserManager;
import com.fennenex.executor.MainThread;
import com.fennenex.executor.MainThreadImpl;
import com.fennenex.model.promotions.Promotion;
import com.fennenex.model.promotions.RookiePromotion;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.tools.Functions;
import com.fennenex.view.gifts.model.GiftType;

import de.greenrobot.event.EventBus;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class StarterPackPresenterImpl extends BasePresenterImpl implements StarterPackPresenter, GetHomeData.Callback,
GetPromoOffer.Callback {

    private StarterPackView view;
    private RookiePromotion rookiePromotion;
    /**
     * Stays null when the product id or the SKU cannot be found, and then onBuyButtonClick does
     * nothing for store-priced offers.
     */
    private SkuDetails skuDetails;
    private MainThread mainThread;
    private GetHomeData getHomeData;
    private GetPromoOffer getPromoOffer;
    /**
     * Roster footballers with fusion info, collected after a purchase and launched one by one on
     * destroy.
     */
    private List<Footballer> footballers;

    public StarterPackPresenterImpl(RookiePromotion rookiePromotion) {
        this.rookiePromotion = rookiePromotion;
        this.mainThread = new MainThreadImpl();
        this.getHomeData = new GetHomeDataImpl();
        this.getPromoOffer = new GetPromoOfferImpl();
        this.footballers = new ArrayList<>();
    }

    @Override
    public void initialize() {
        // The base view must be attached before initialize, because it is cast here and used by
        // every load step.
        this.view = (StarterPackView) super.view;

        // loadResources runs before loadOffer because it hides the currency image that loadOffer
        // may show for type 3 offers.
        loadResources();
        loadTexts();
        loadOffer();
        this.view.loadGiftItems(rookiePromotion.getGiftItems());
        this.view.startTimer();
        // Shows the countdown at once instead of waiting for the first timer tick.
        onTimerUpdate();
    }

    /**
     * Load all the texts and prices of the offer.
     */
    private void loadOffer() {
        // Type 3 prices come from the promotion's currency amount and skip the store lookup.
        if (rookiePromotion.getType() == 3) {
            view.setOfferCurrentPrice(String.valueOf(rookiePromotion.getCurrencyAmount()));
            // Undoes the discount to get the original price: an amount of 80 at discount 20 gives
            // 80 * 100 / 80 = 100.0.
            double price = rookiePromotion.getCurrencyAmount() * 100.0F / (100 - rookiePromotion.getDiscount());
            view.setOfferFirstPrice(String.valueOf(price));
            view.setCurrencyTypeImage(rookiePromotion.getCurrencyType());
            view.showCurrencyTypeImage();
        } else {
            // Store-priced offers need the store product id and its SKU details, and if either is
            // missing the prices are left unset.
            String productId = obtainProductId(rookiePromotion.getProductId());

            if (productId == null) {
                return;
            }

            skuDetails = view.obtainSkuDetails(productId);

            if (skuDetails == null) {
                return;
            }

            NumberFormat numberFormat = NumberFormat.getCurrencyInstance();
            view.setOfferCurrentPrice(numberFormat.format(skuDetails.priceValue));
            // The store price is undiscounted the same way: 4.99 at discount 50 gives 499 / 50 =
            // 9.98, formatted as currency for the default locale.
            double price = skuDetails.priceValue * 100;
            price /= 100 - rookiePromotion.getDiscount();
            view.setOfferFirstPrice(numberFormat.format(price));
        }
    }

    /**
     * Look the product id of the products_pagos Data to obtain the corresponding google play product id.
     * @param id The product id to look for.
     * @return The google play product id, null if the id it's not found.
     */
    private String obtainProductId(final int id) {
        // Linear scan of the products_pagos entries that matches the numeric id field and returns
        // that entry's product string, so the first match wins.
        for (int i = 0; i < Data.getInstance(Config.products_pagos).toJSONArray().length(); i++) {
            JSONObject jsonObject = Data.getInstance(Config.products_pagos).getJSONObject(i).toJSONObject();

            if (id == Data.getInstance(jsonObject).getInt("id").toInt()) {
                return Data.getInstance(jsonObject).getString("product").toString();
            }
        }
        return null;
    }

    /**
     * Load all the texts of the view.
     */
    private void loadTexts() {
        view.setTitle(rookiePromotion.getTitle());
        view.setSubtitle(Lang.get("oferta_principiante", "incluye"));
        view.setBuyText(Lang.get("comun", "comprar"));
        view.setDiscountText(rookiePromotion.getDiscount() + "");
        view.setPercentText("%");
        view.setOffText("OFF");
        view.setContinueText(Lang.get("comun", "continuar"));
    }

    /**
     * Loads all the resources needed to prepare the view.
     */
    private void loadResources() {
        loadBackgroundImage();
        loadHeaderImage();
        loadOfferImage();
        view.setOfferDeletionColor(Functions.getPersonalizedColor());
        view.hideCurrencyTypeImage();
    }

    /**
     * Load the logo of the static gift item.
     */
    private void loadOfferImage() {
        int imageId = Functions.getPersonalizedColor();
        view.loadOfferImage(imageId);
    }

    /**
     * Load the header image of the promo and tells the view to show it.
     */
    private void loadHeaderImage() {
        String url = Config.cdn.getUrl(rookiePromotion.getHeaderImage());
        view.loadHeaderImage(url);
    }

    /**
     * Load the root background image and tells the view to load it.
     */
    private void loadBackgroundImage() {
        String imagePath = String.format("mobile.personalizada.bg_starter_%s.jpg", Config.lic);
        view.loadBackgroundImage(Config.cdn.getUrl(imagePath));
    }

    @Override
    public void onBuyButtonClick() {
        // Type 3 offers are bought through the server request, and its success callback leads to
        // the same paid state as store billing.
        if (rookiePromotion.getType() == 3) {
            view.showLoading();
            getPromoOffer.execute(String.valueOf(rookiePromotion.getId()), this);
        } else {
            if (skuDetails == null) {
                return;
            }
            view.showLoading();
            view.launchPurchaseFlow(skuDetails.productId);
        }
    }

    @Override
    public void onBillingProccessSuccess() {
        // Stopping the timer keeps countdown ticks from reaching the paid screen.
        view.cancelTimer();
        view.hideLoading();
        // The result arrives in onHomeDataUpdated, which broadcasts the next promotion.
        getHomeData.execute(0, this);
        view.hideUnpaidContainer();
        view.showPaidContainer();
        view.markGiftItemsAsOwned();

        Roster roster = UserManager.getInstance().getUser().getRoster();

        // Each player gift is looked up in the user's roster by id, so the fusion info checked is
        // that of the roster footballer.
        for (GiftItem giftItem : rookiePromotion.getGiftItems()) {
            if (giftItem.getGiftType() == GiftType.PLAYER || giftItem.getGiftType() == GiftType.RANDOM_PLAYER) {
                Footballer footballer = roster.getFootballerById(((GiftPlayer) giftItem).getFootballer().getId());
                if (footballer.getFusionInfo() != null) {
                    footballers.add(footballer);

                }
            }
        }
    }

    @Override
    public void onBillingProccessError() {
        view.hideLoading();
    }

    @Override
    public void onTimerUpdate() {
        long countdown = rookiePromotion.getCountdown();

        // At zero or below the countdown is over, so the timer is cancelled and no final update is
        // posted.
        if (countdown <= 0) {
            view.cancelTimer();
        } else {
            // Posted to the main thread so the chrono update runs there, whichever thread calls
            // onTimerUpdate.
            mainThread.post(() -> view.updateChrono(countdown));
        }
    }

    @Override
    public void onCloseButtonClick() {
        view.close();
    }

    @Override
    public void onContinueButtonClick() {
        view.close();
    }

    @Override
    public void onHomeDataUpdated(Promotion nextPromo) {
        EventBus.getDefault().post(new OnNewPromotion(nextPromo));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hands each footballer gathered after the purchase to the view for its planet-up step,
        // after the base presenter's own cleanup.
        for (Footballer footballer : footballers) {
            this.view.launchFootballerPlanetUp(footballer);
        }
    }

    @Override
    public void onSetPromoOfferSuccess(JSONObject response) {
        onBillingProccessSuccess();
    }
}
