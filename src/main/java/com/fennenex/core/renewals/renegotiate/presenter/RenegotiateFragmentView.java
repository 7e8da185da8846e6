/*
 * Screen operations the renegotiation presenter calls. They load the player, shield and agent
 * images and set texts and amounts. They switch between the two-button, continue-button, regular
 * and outbidden layouts, show currency errors, and close the screen or launch the renewal show.
 */
package com.fennenex.core.renewals.renegotiate.presenter;

import com.fennenex.data.footballer.Footballer;
import com.fennenex.presenter.BaseView;

public interface RenegotiateFragmentView extends BaseView{
    void loadPlayer(Footballer player);
    void setImageBackgroundColor(int color);
    void loadShield(String shieldUrl);
    /**
     * cadPlayer receives 1 or 2 from the presenter.
     */
    void loadAgentImage(Footballer player, int cadPlayer);
    void loadAgentDaysImage(Footballer player);
    void setTitleText(String title);
    void showTwoButtonsViews();
    void setRenovationOfferText(String renovationOfferText);
    /**
     * Takes a drawable resource id, which the presenter sets to either the cash or the coins icon.
     */
    void loadOfferCurrencyImage(int currencyDrawableId);
    void setOfferAmountText(String offerAmountText);
    void showRegularViews();
    void showOutbiddenViews();
    /**
     * Receives the fee already formatted with grouping separators, plus a localized label.
     */
    void setPayButtonData(String payCurrencyAmount, String payCurrencyText);
    void setDescUpper1Text(String descUpper1Text);
    void closeFragment();
    void setPlayerName(String playerName);
    void showNotEnoughCoinsError();
    void showNotEnoughCashError();
    void setDescUpper2Text(String descUpper2Text);
    void setDescLower2Text(String descLower2Text);
    void setCancelButtonText(String cancelButtonText);
    void setConfirmButtonText(String confirmButtonText);
    void showContinueButtonView();
    /**
     * Receives the footballer parsed from the buy response.
     */
    void launchRenewalShow(Footballer player);
}
