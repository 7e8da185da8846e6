/*
 * Screen operations the more-offers presenter drives: header texts, footballer images, the sale
 * list and its countdown timer, and the two exits, finishing or opening one offer.
 */
package com.fennenex.core.buymarket.moreoffers.presenter;

import com.fennenex.core.buymarket.model.Config;
import com.fennenex.core.buymarket.model.Sale;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.footballer.PositionType;
import com.fennenex.presenter.BaseView;

import java.util.List;

public interface MoreOffersView extends BaseView {
    void setSectionText(String text);
    void setPlayerPositionImage(PositionType positionType);
    void setPlayerName(String name);
    void drawTeamShield(String image);
    void drawPlayer(Footballer footballer);
    void refreshOffers(List<Sale> sales, Footballer footballer);
    void startListTimer();
    void stopListTimer();
    void launchOffer(Sale sale, Footballer footballer, Config config);
    /**
     * Called when the sale list runs empty and also just before an offer is launched.
     */
    void finish();
}
