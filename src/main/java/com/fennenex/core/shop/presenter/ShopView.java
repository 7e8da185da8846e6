/*
 * Declares the calls a shop screen must answer so its controlling code can drive it. These cover
 * header and per-category info-bar texts and colours, filter labels, and refreshes of the main and
 * free item lists. They also cover show/hide toggles for the filter, info bars, adapters and
 * premium layer, and launches of purchases, videos, offerwalls, tutorials and dialogs. Only three
 * members return data: isFilterVisible, obtainSkuDetails and obtainRookiePromotion. Every other
 * member is a one-way command.
 */
package com.fennenex.core.shop.presenter;

import com.anjlab.android.iab.v3.SkuDetails;
import com.fennenex.ads.model.entities.FreeCashItemEntity;
import com.fennenex.ads.model.entities.FreeCashType;
import com.fennenex.ads.model.entities.FreeCoinsItemEntity;
import com.fennenex.ads.model.entities.FreeEnergyItemEntity;
import com.fennenex.ads.model.entities.FreeEnergyType;
import com.fennenex.core.shop.model.BuyMessage;
import com.fennenex.core.shop.model.FreeCoinsType;
import com.fennenex.core.shop.model.ShopFilter;
import com.fennenex.core.shop.model.ShopType;
import com.fennenex.core.shopselector.model.ShopItem;
import com.fennenex.model.promotions.Promotion;
import com.fennenex.model.promotions.RookiePromotion;
import com.fennenex.presenter.BaseView;

import java.util.List;

public interface ShopView extends BaseView {
    void setHeaderEnergyText(String str);

    void setHeaderCoinsText(String str);

    void setHeaderCashText(String str);

    void setHeaderTeamValueText(String str);

    /**
     * Each of the six shop categories (buy cash, coins and energy; free cash, coins and energy)
     * gets the same trio of text, text colour and tab colour setters, so a new category needs all
     * three.
     */
    void setBuyCashInfoBarText(String str);

    void setBuyCashInfoBarTextColor(int i);

    void setBuyCashInfoBarTabColor(int i);

    void setBuyCoinsInfoBarText(String str);

    void setBuyCoinsInfoBarTextColor(int i);

    void setBuyCoinsInfoBarTabColor(int i);

    void setBuyEnergyInfoBarText(String str);

    void setBuyEnergyInfoBarTextColor(int i);

    void setBuyEnergyInfoBarTabColor(int i);

    void setFreeCashInfoBarText(String str);

    void setFreeCashInfoBarTextColor(int i);

    void setFreeCashInfoBarTabColor(int i);

    void setFreeCoinsInfoBarText(String str);

    void setFreeCoinsInfoBarTextColor(int i);

    void setFreeCoinsInfoBarTabColor(int i);

    void setFreeEnergyInfoBarText(String str);

    void setFreeEnergyInfoBarTextColor(int i);

    void setFreeEnergyInfoBarTabColor(int i);

    void setShopTypeText(String str);

    void setPremiumUserLayerText(String str);

    void setFilterText(String str);

    void setFilterAllText(String str);

    void setFilterGoalkeeperText(String str);

    void setFilterDefenseText(String str);

    void setFilterMidfielderText(String str);

    void setFilterForwardText(String str);

    /**
     * Unlike the three free-item refreshes below, this one also receives the active filter and
     * shop type alongside the items to show.
     */
    void refresh(ShopFilter shopFilter, ShopType shopType, List<ShopItem> list);

    void refreshEnergyItems(List<FreeEnergyItemEntity> list);

    void refreshCoinsItems(List<FreeCoinsItemEntity> list);

    void refreshCashItems(List<FreeCashItemEntity> list);

    void reloadAdapter(ShopType shopType);

    void showFilterButton();

    void hideFilterButton();

    /**
     * Info-bar visibility has a whole-bar show and hide pair plus a separate pair for each
     * variant: normal, coins, cash and energy.
     */
    void showInfoBar();

    void showInfoBarNormal();

    void showInfoBarCoins();

    void showInfoBarCash();

    void showInfoBarEnergy();

    void hideInfoBarNormal();

    void hideInfoBarCoins();

    void hideInfoBarCash();

    void hideInfoBarEnergy();

    void hideInfoBar();

    void showFilter();

    void hideFilter();

    boolean isFilterVisible();

    void showFreeEnergyAdapter();

    void hideFreeEnergyAdapter();

    void showFreeAdapter();

    void hideFreeAdapter();

    void showFreeCashAdapter();

    void hideFreeCashAdapter();

    void showMainAdapter();

    void hideMainAdapter();

    void showPremiumLayer();

    void hidePremiumTextLayer();

    void showBuyMessage(BuyMessage buyMessage);

    void launchTeamValue();

    void launchMyAccount();

    void showNoEnoughCoinsMessage();

    void showNoEnoughCashMessage();

    void closeFragment();

    void showNoVideosDialog(String str);

    void launchVideo();

    void launchSupersonicOfferwall();

    void launchFreeEnergyVideo();

    /**
     * The three delay warning dialogs differ only in the type passed with the title, message and
     * button texts, which tells the implementation which free option the warning belongs to.
     */
    void showEnergyDelayWarningDialog(FreeEnergyType freeEnergyType, String title, String message, String okText, String cancelText);

    void showDelayWarningDialog(FreeCoinsType freeCoinsType, String title, String message, String okText, String cancelText);

    void showCashDelayWarningDialog(FreeCashType freeCashType, String title, String message, String okText, String cancelText);

    void launchFreeCashVideo();

    void launchPurchaseFlow(String str);

    /**
     * SkuDetails is the anjlab in-app billing library's product detail type, looked up here by a
     * string key.
     */
    SkuDetails obtainSkuDetails(String str);

    void showBuyConfirmationDialog(ShopItem shopItem);

    void hideBuyConfirmationDialog();

    /**
     * Timers come in start and cancel pairs, one pair for the rookie promotion and one for the
     * shop.
     */
    void startRookiePromotionTimer();

    void cancelRookiePromotionTimer();

    void startShopTimer();

    void cancelShopTimer();

    /**
     * This returns the general Promotion type while launchPromotion takes a RookiePromotion, so a
     * caller handing the result on has to narrow it first.
     */
    Promotion obtainRookiePromotion();

    void launchPromotion(RookiePromotion rookiePromotion);

    void launchShopTutorial();

    void launchTapjoyOfferwall();

    void launchTutorial();
}
