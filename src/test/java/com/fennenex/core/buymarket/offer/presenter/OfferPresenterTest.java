/*
 * Loads the first page of the transfer market through GetBuyDataImpl, opens an offer on the first
 * player's first sale and drives OfferPresenterImpl with amounts. The view is a recording proxy,
 * so the checks look at which view methods the presenter called. The setup's order is setView,
 * then initialize, so the presenter has a view when it starts.
 */
package com.fennenex.core.buymarket.offer.presenter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fennenex.Calls;
import com.fennenex.StandIn;
import com.fennenex.core.buymarket.interactor.GetBuyData;
import com.fennenex.core.buymarket.interactor.GetBuyDataImpl;
import com.fennenex.core.buymarket.model.Filters;
import com.fennenex.core.buymarket.model.Player;
import com.fennenex.core.buymarket.model.PlayersMarket;
import com.fennenex.core.buymarket.model.Sale;
import com.fennenex.data.user.UserManager;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Transfers market: an offer must beat the asking price and be covered by the user's cash. */
@RunWith(RobolectricTestRunner.class)
public class OfferPresenterTest {

    private Sale sale;
    private OfferPresenterImpl offer;
    /**
     * Calls records every call made on the proxy; got() reports whether a named method was called.
     */
    private final Calls<OfferView> view = Calls.of(OfferView.class);

    @Before
    public void openTheFirstSale() {
        StandIn.signIn();
        Calls<GetBuyData.GetBuyDataCallback> market = Calls.of(GetBuyData.GetBuyDataCallback.class);
        // Filters left empty, no extra list entries and page 0, so this is an unfiltered first
        // page; the callback proxy receives the result.
        new GetBuyDataImpl().execute(new Filters(), new ArrayList<>(), 0, market.proxy);
        // await() blocks until the success callback has fired and returns its arguments; the first
        // is the market data.
        PlayersMarket data = (PlayersMarket) market.await("onGetBuyDataCallbackSuccess")[0];
        Player player = data.getPlayers().get(0);
        sale = player.getSales().get(0);
        offer = new OfferPresenterImpl(sale, player.getFootballer(), data.getConfig());
        offer.setView(view.proxy);
        offer.initialize();
    }

    @Test
    public void theAskingPriceItselfOrMoreCashThanTheUserHasIsRefused() {
        // An amount equal to the asking price does not beat it, so the pay button is disabled and
        // never enabled.
        offer.onAmountSelected(sale.getValue());
        assertTrue(view.got("disablePayButton"));
        assertFalse(view.got("enablePayButton"));

        // One more than the user's cash; the cast drops any fraction before adding 1. Paying then
        // brings up the no-cash dialog instead of the confirmation.
        offer.onAmountSelected((int) UserManager.getInstance().getUser().getCash() + 1);
        offer.onPayButtonClick();
        assertTrue(view.got("showNoCashDialog"));
        assertFalse(view.got("showOfferConfirmationDialog"));
    }
}
