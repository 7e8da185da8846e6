/*
 * Screen contract that the starter pack presenter drives. Loaders take ready CDN URLs and price
 * setters take already formatted strings. The timer, purchase and container methods switch the
 * screen between its unpaid and paid states.
 */
package com.fennenex.core.starterpack.presenter;

import com.anjlab.android.iab.v3.SkuDetails;
import com.fennenex.core.starterpack.customviews.giftitems.model.GiftItem;
import com.fennenex.data.currency.CurrencyType;
import com.fennenex.presenter.BaseView;

import java.util.List;

public interface StarterPackView extends BaseView {
    void loadBackgroundImage(String url);
    void loadHeaderImage(String url);
    void loadOfferImage(int imageId);
    void setOfferDeletionColor(int color);
    void setTitle(String title);
    void setSubtitle(String subtitle);
    void setBuyText(String text);
    void setDiscountText(String discount);
    void setPercentText(String percent);
    void setOffText(String text);
    void setContinueText(String text);
    void setOfferFirstPrice(String price);
    void setOfferCurrentPrice(String price);
    void loadGiftItems(List<GiftItem> giftItems);
    void close();
    /**
     * Receives the promotion's remaining countdown, called through the presenter's main thread
     * poster.
     */
    void updateChrono(long countdown);
    void startTimer();
    void cancelTimer();
    void launchPurchaseFlow(String productId);
    void hideUnpaidContainer();
    void showPaidContainer();
    /**
     * The presenter handles a null result by leaving the offer unpriced and ignoring buy clicks.
     */
    SkuDetails obtainSkuDetails(String productId);
    void markGiftItemsAsOwned();
    void hideCurrencyTypeImage();
    void showCurrencyTypeImage();
    void setCurrencyTypeImage(CurrencyType currencyType);
}
