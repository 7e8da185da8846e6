/*
 * Handlers that the transfer market screen calls on user actions: opening my offers, paging, the
 * league, position and name filters, refresh, opening an offer or more offers, locked sales and
 * player files.
 */
package com.fennenex.core.buymarket.presenter;

import com.fennenex.core.buymarket.model.Player;
import com.fennenex.core.buymarket.model.Sale;
import com.fennenex.core.buymarket.myoffers.model.Offer;
import com.fennenex.core.leagueselector.model.LeagueSelectorItem;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.footballer.PositionType;
import com.fennenex.presenter.BasePresenter;

import java.util.List;

/**
 * Reglas de negocio de la ventana del mercado de fichajes
 *
 */
public interface BuyMarketPresenter extends BasePresenter {
    void onMyOffersHeaderButtonClick();

    /**
     * Page index; the implementation shows the loader only for page 0.
     */
    void onNextPlayersPage(int page);

    void onLeagueFilterButtonClick();

    void onLeagueSelected(LeagueSelectorItem leagueSelectorItem);

    void onPositionFilterButtonClick();

    void onPositionSelected(PositionType selectedPosition);

    void onPlayerFileClick(Footballer footballer);

    void onSearchFilterButtonClick();

    void onSearchPlayerName(String name);

    void onUpdateRequest();

    void onLaunchOffer(Sale sale, Footballer footballer);

    /**
     * The implementation passes these offers, with the current market, to DoUpdatePlayersImpl.
     */
    void onMyOffersUpdate(List<Offer> myOffers);

    void onMoreOffers(Player item);

    void onLockedSaleClick();
}
