/*
 * Tests FranchiseBattleTicketsFragmentPresenterImpl against a recording proxy of its view. Setup
 * signs in with StandIn.signIn(), reads how many tickets the user holds, builds the presenter and
 * hands it the proxy. Each test then drives the presenter and checks which view methods it called.
 * The pricing test sets the Config statics before each initialize(), because the outcome it
 * expects depends on them.
 */
package com.fennenex.core.franchisebattle.tickets.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fennenex.Calls;
import com.fennenex.StandIn;
import com.fennenex.data.Config;
import com.fennenex.data.user.UserManager;
import com.fennenex.tools.Functions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Franchise battle tickets: buying them (league.php op=comprar_tickets) and what is offered. */
@RunWith(RobolectricTestRunner.class)
public class FranchiseBattleTicketsFragmentPresenterTest {

    private final Calls<FranchiseBattleTicketsFragmentView> view = Calls.of(FranchiseBattleTicketsFragmentView.class);
    private FranchiseBattleTicketsFragmentPresenterImpl tickets;
    /**
     * Tickets the signed-in user holds, read once so the cap can be set relative to it.
     */
    private int held;

    @Before
    public void openTickets() {
        StandIn.signIn();
        held = UserManager.getInstance().getUser().getTickets();
        tickets = new FranchiseBattleTicketsFragmentPresenterImpl(null);
        tickets.setView(view.proxy);
    }

    @Test
    public void buyingTicketsClosesTheScreen() {
        tickets.onBuyButtonClick();

        view.await("closeFragment");
    }

    @Test
    public void belowTheCapTheShortfallIsPricedAndAtItNothingIsSold() {
        // Three tickets short of the cap at 20 coins each, so the expected cost is 3 × 20 = 60,
        // formatted as the view would show it.
        Config.config_max_tickets = held + 3;
        Config.config_tickets_coins_price = 20;
        tickets.initialize();
        assertTrue(view.got("loadMoreTickets"));
        assertEquals(Functions.formatNumber(60), view.await("setBuyCostText")[0]);

        // The cap now equals what the user holds, so there is no shortfall and the view is
        // expected to be told that no more tickets are offered.
        Config.config_max_tickets = held;
        tickets.initialize();
        assertTrue(view.got("loadNoMoreTickets"));
    }
}
