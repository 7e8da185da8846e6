/*
 * Screen contract that OfferPresenterImpl fills and controls, covering texts, player and employee
 * drawing, the amount wheel, pay button state, dialogs, the countdown and closing.
 */
package com.fennenex.core.buymarket.offer.presenter;

import com.fennenex.data.currency.Currency;
import com.fennenex.data.employees.RosterEmployee;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.presenter.BaseView;

/**
 * Contrato de implementación de la ventana con el detalle de la oferta a un jugador en el mercado
 * de fichajes
 *
 */
public interface OfferView extends BaseView {
    void setSectionText(String text);

    void loadEmployeeImage(RosterEmployee rosterEmployee);

    void setSalemanText(String text);

    void setAskingPrizeText(String text);

    void setPrizeText(String text);

    void setInterestedTitleText(String text);

    void setInterestedCountText(String text);

    void setTimerTitleText(String text);

    void setTimerText(String text);

    void drawPlayer(Footballer footballer);

    void drawPlayerLevel(String url);

    void setPlayerValueText(String text);

    void setPlayerNameText(String text);

    /**
     * OfferPresenterImpl passes the sale value as min and a whole-millions multiple of it as max.
     */
    void setWheelRange(int min, int max);

    void setPayButtonCurrency(Currency currency);

    void setMakeYourOfferText(String text);

    void setPayButtonLabel(String label);

    void disablePayButton();

    void enablePayButton();

    void showNoCashDialog();

    /**
     * This is shown only when the user's cash covers the selected amount.
     */
    void showOfferConfirmationDialog(String title, String message);

    void finish();

    /**
     * Called once the sale cooldown reaches zero, together with disablePayButton.
     */
    void stopTimer();
}
