/*
 * Screen contract that BuyMarketPresenterImpl drives, covering the filter panels and labels, the
 * player list with its paging and timer, the offers counter, an ad, and navigation to the offer,
 * more offers, my offers and player file screens.
 */
package com.fennenex.core.buymarket.presenter;

import com.fennenex.ads.model.AdLocation;
import com.fennenex.core.buymarket.model.Config;
import com.fennenex.core.buymarket.model.Player;
import com.fennenex.core.buymarket.model.Sale;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.presenter.BaseView;

import java.util.List;

/**
 * Contrato de implementación de la ventana del mercado de fichajes
 *
 */
public interface BuyMarketView extends BaseView {
    void loadAd(AdLocation location);

    void loadLeagueFilterImage(String imageUrl);

    void setSectionText(String text);

    void hideLeagueSelector();

    void setLeaguesFilterText(String text);

    void setPositionsFilterText(String text);

    void setSearchFilterText(String text);

    /**
     * Called after each filter change, before page 0 is requested again.
     */
    void resetListPage();

    void hidePositionFilter();

    void hideSearchFilter();

    void showPlayerList();

    void hidePlayerList();

    void switchLeagueSelectorState();

    void switchPositionFilterState();

    /**
     * Receives a drawable resource id such as R.drawable.icon_posiciones, not a position value.
     */
    void setPositionFilterImage(int position);

    void switchSearchFilter();

    /**
     * Started when a load returns players; stopListTimer is called when it returns none.
     */
    void startListTimer();

    void launchMyOffers();

    void setMyOffersText(String text);

    void updatePlayers(List<Player> players);

    void launchOffer(Sale sale, Footballer footballer, Config config);

    void stopListTimer();

    void launchMoreOffers(Player item, Config config);

    void showLockedSaleDialog(String title, String message);

    void launchPlayerFile(Footballer footballer);
}
