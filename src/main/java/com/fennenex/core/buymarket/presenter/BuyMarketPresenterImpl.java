/*
 * Loads and filters the transfer market list. initialize creates Filters, loads the ad and texts,
 * and requests page 0. Each league, position or name choice updates filters, clears the cached
 * players, resets the view's paging and requests page 0 again, while onNextPlayersPage asks for
 * later pages with the players already held. GetBuyDataImpl answers through
 * onGetBuyDataCallbackSuccess, which replaces playersMarket and shows or hides the list and its
 * timer depending on whether players came back. playersMarket also supplies the Config passed to
 * the offer screens.
 */
package com.fennenex.core.buymarket.presenter;

import com.fennenex.ads.model.AdLocation;
import com.fennenex.core.R;
import com.fennenex.core.buymarket.interactor.DoUpdatePlayersImpl;
import com.fennenex.core.buymarket.interactor.GetBuyData;
import com.fennenex.core.buymarket.interactor.GetBuyDataImpl;
import com.fennenex.core.buymarket.model.Filters;
import com.fennenex.core.buymarket.model.Player;
import com.fennenex.core.buymarket.model.PlayersMarket;
import com.fennenex.core.buymarket.model.Sale;
import com.fennenex.core.buymarket.myoffers.model.Offer;
import com.fennenex.core.leagueselector.model.LeagueSelectorItem;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.footballer.PositionType;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.tools.Functions;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementación de las reglas de negocio de la ventana del mercado de fichajes
 *
 */
public class BuyMarketPresenterImpl extends BasePresenterImpl implements BuyMarketPresenter,
        GetBuyData.GetBuyDataCallback {
    private BuyMarketView view;
    /**
     * Created once in the constructor and reused for every page and filter request.
     */
    private GetBuyData getBuyData;
    /**
     * Null until the first successful load; filter handlers check it before clearing its
     * players.
     */
    private PlayersMarket playersMarket;
    /**
     * Created in initialize, so obtainBuydata and the filter handlers rely on initialize having
     * run.
     */
    private Filters filters;

    public BuyMarketPresenterImpl() {
        super();
        getBuyData = new GetBuyDataImpl();
    }

    @Override
    public void initialize() {
        view = (BuyMarketView) super.view;
        filters = new Filters();
        view.loadAd(AdLocation.BUYMARKET);
        loadResources();
        loadTexts();
        obtainBuydata(0);
    }

    private void loadResources() {
        // Estados iniciales
        view.hideLeagueSelector();
    }

    private void loadTexts() {
        view.setSectionText(Lang.get("seccion", "mercado_comprar"));
        loadFilterTexts();
    }

    private void loadFilterTexts() {
        view.setLeaguesFilterText(Lang.get("comun", "ligas"));
        view.setPositionsFilterText(Lang.get("comun", "posiciones"));
        view.setSearchFilterText(Lang.get("comun", "buscar").toUpperCase());
    }

    /**
     * Obtiene los datos de mercado de fichajes.
     * @param page página de jugadores de mercado a consultar. Con 0 se muestra la carga.
     */
    private void obtainBuydata(int page) {
        // Only page 0 shows the loader, and only while the view is visible; later pages load
        // silently.
        if(page == 0 && view.isViewVisible()) {
            view.showLoading();
        }
        // Before the first successful load, an empty list is sent instead of null.
        List<Player> players = new ArrayList<>();
        if(playersMarket != null) {
            players = playersMarket.getPlayers();
        }
        // Llama al interactor para consultar el estado actual de mercado de fichajes
        getBuyData.execute(filters, players, page, this);
    }

    /**
     * Callback de llamada al interactor del mercado de fichajes
     * @param playersMarket obtenido de mercado de fichajes
     */
    @Override
    public void onGetBuyDataCallbackSuccess(PlayersMarket playersMarket) {
        view.hideLoading();
        this.playersMarket = playersMarket;

        // An empty result, such as a filter with no matches, stops the list timer and hides the
        // list instead of showing it empty.
        List<Player> players = this.playersMarket.getPlayers();
        view.updatePlayers(players);
        if(players.size() > 0) {
            view.startListTimer();
            view.showPlayerList();
        } else {
            view.stopListTimer();
            view.hidePlayerList();
        }

        // The count is shown as plain text, so 3 becomes "3" with no number formatting.
        view.setMyOffersText("" + this.playersMarket.getMyOffersCount());
    }

    @Override
    public void onMyOffersHeaderButtonClick() {
        view.launchMyOffers();
    }

    @Override
    public void onNextPlayersPage(int page) {
        obtainBuydata(page);
    }

    @Override
    public void onLeagueFilterButtonClick() {
        view.hidePositionFilter();
        view.hideSearchFilter();
        view.switchLeagueSelectorState();
    }

    @Override
    public void onLeagueSelected(LeagueSelectorItem leagueSelectorItem) {
        // Id -1 shows the default shield drawable instead of a remote image, and -1 is still
        // stored in filters.
        if (leagueSelectorItem.getId() == -1) {
            view.loadLeagueFilterImage("drawable://" + R.drawable.shield_compra);
        } else {
            view.loadLeagueFilterImage(leagueSelectorItem.getImageUrl());
        }

        filters.setLeagueId(leagueSelectorItem.getId());

        // The old players are dropped before page 0 is requested under the new filter.
        if(playersMarket != null) {
            playersMarket.getPlayers().clear();
        }
        view.resetListPage();

        obtainBuydata(0);
    }

    @Override
    public void onPositionFilterButtonClick() {
        view.hideLeagueSelector();
        view.hideSearchFilter();
        view.switchPositionFilterState();
    }

    @Override
    public void onPositionSelected(PositionType selectedPosition) {
        // ALL shows the generic positions icon; any other position gets its own icon id.
        if (PositionType.ALL.equals(selectedPosition)) {
            view.setPositionFilterImage(R.drawable.icon_posiciones);
        } else {
            view.setPositionFilterImage(Functions.getIdImgPosJugador(selectedPosition));
        }
        filters.setPositionType(selectedPosition);

        if(playersMarket != null) {
            playersMarket.getPlayers().clear();
        }
        view.resetListPage();

        obtainBuydata(0);
    }

    @Override
    public void onSearchFilterButtonClick() {
        view.hideLeagueSelector();
        view.hidePositionFilter();
        view.switchSearchFilter();
    }

    @Override
    public void onSearchPlayerName(String name) {
        String buttonText;
        // A null or empty name restores the default "buscar" label, and the name is still stored
        // in filters as given.
        if (name != null && name.length() != 0) {
            buttonText = name;
        } else {
            buttonText = Lang.get("comun", "buscar").toUpperCase();
        }
        view.setSearchFilterText(buttonText);
        filters.setName(name);

        if(playersMarket != null) {
            playersMarket.getPlayers().clear();
        }
        view.resetListPage();

        obtainBuydata(0);
    }

    @Override
    public void onUpdateRequest() {
        // Unlike the filter handlers, a refresh does not call resetListPage.
        if(playersMarket != null) {
            playersMarket.getPlayers().clear();
        }

        obtainBuydata(0);
    }

    @Override
    public void onLaunchOffer(Sale sale, Footballer footballer) {
        // playersMarket must already be loaded here because its Config is read.
        view.launchOffer(sale, footballer, playersMarket.getConfig());
    }

    @Override
    public void onMyOffersUpdate(List<Offer> offers) {
        // Passes the new offers and the current market to DoUpdatePlayersImpl, with this presenter
        // as callback.
        new DoUpdatePlayersImpl().execute(offers, playersMarket, this);
    }

    @Override
    public void onMoreOffers(Player item) {
        view.launchMoreOffers(item, playersMarket.getConfig());
    }

    @Override
    public void onLockedSaleClick() {
        // This only shows a dialog and sends no request.
        String message = Lang.get("alertas", "no_puedes_comprar_mercado");
        String title = Lang.get("alertas", "ups");
        view.showLockedSaleDialog(title, message);
    }

    @Override
    public void onPlayerFileClick(Footballer footballer) {
        view.launchPlayerFile(footballer);
    }

}
