/*
 * Declares the events a shop presenter receives: taps on the header, filter, buy and free-currency
 * buttons, promotion and video offer items, plus the outcomes of billing, video loading and delay
 * warnings.
 */
package com.fennenex.core.shop.presenter;

import com.fennenex.ads.model.entities.FreeCashType;
import com.fennenex.ads.model.entities.FreeEnergyType;
import com.fennenex.core.shop.model.FreeCoinsType;
import com.fennenex.core.shopselector.model.ShopItem;
import com.fennenex.model.promotions.RookiePromotion;
import com.fennenex.presenter.BasePresenter;

public interface ShopPresenter extends BasePresenter {
    void onFilterClick();
    void onCloseClick();
    void onConnectItemClick();
    /**
     * Each free-currency kind has its own delay-warning callback, typed by the enum of that
     * currency's sources.
     */
    void onDelayWarningAcceptClick(FreeCoinsType freeCoinsType);
    void onEnergyDelayWarningAcceptClick(FreeEnergyType freeEnergyType);
    void onCashDelayWarningAcceptClick(FreeCashType freeCashType);
    void onSupersonicItemClick();
    void onTapjoyItemClick();
    void onHeaderTeamValueClick();
    void onVideoLoaded();
    void onHeaderDataUpdate();
    /**
     * Both buy callbacks receive the chosen item, so an implementation gets it again on
     * confirmation without having to keep it between the two calls.
     */
    void onBuyShopItemClick(ShopItem shopItem);
    void onBuyShopItemConfirmed(ShopItem shopItem);
    void onBillingProccessSuccess();
    void onBillingProccessError();
    void onError();
    void onAllFilterClick();
    void onGoalkeeperFilterClick();
    void onDefenseFilterClick();
    void onMidfielderFilterClick();
    void onForwardFilterClick();
    void onBuyCoinsButtonClick();
    void onBuyCashButtonClick();
    void onBuyEnergyButtonClick();
    void onRookiePromotionClick(RookiePromotion rookiePromotion);
    void onVideosItemClick();
    void onVideosEnergyItemClick();
    void onVideosCashItemClick();
    void onGetButtonClick(String productId);
    void onFreeCoinsButtonClick();
    void onFreeEnergyButtonClick();
    void onFreeCashButtonClick();
    void onHeaderCoinsClick();
    void onHeaderEnergyClick();
    void onHeaderCashClick();
}
