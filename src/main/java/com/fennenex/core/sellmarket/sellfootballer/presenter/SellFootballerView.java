/*
 * Everything the sell presenter can do to its screen: text setters for labels and values, image
 * loads, footballer drawing, the picker range and the confirm cost. It also toggles the choose and
 * confirm containers and closes the screen.
 */
package com.fennenex.core.sellmarket.sellfootballer.presenter;

import com.fennenex.data.currency.Currency;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.presenter.BaseView;

public interface SellFootballerView extends BaseView {
    void setSectionText(String text);

    void setTitleText(String text);

    void loadEmployeeImage(String poseUrlForEmployee);

    void setFootballerName(String name);

    void setFootballerPlayerValue(String playerValue);

    void loadLevelImage(String levelUrl);

    void drawFootballer(Footballer footballer);

    void setChoosePrizeText(String text);

    void setPrizeText(String text);

    void setFootballerTaxText(String text);

    void setMarketTaxText(String text);

    void setWheelRange(int minRange, int maxRange);

    void setContinueText(String text);

    /**
     * Value setters, distinct from the label setters ending in Text; the presenter calls them on
     * every picker amount.
     */
    void setFootballerTax(String footballerTax);

    void setMarketTax(String marketTax);

    void setTotalPrize(String totalPrize);

    void setTotalPrizeText(String text);

    /**
     * The choose and confirm containers are two steps of one screen and are toggled in pairs.
     */
    void hideConfirmContainer();

    void showChooseContainer();

    void hideChooseContainer();

    void showConfirmContainer();

    void setDescriptionText(String text);

    void setCashToWin(String text);

    void setCancelText(String text);

    void setConfirmText(String text);

    void setConfirmCost(Currency currency);

    void finish();
}
