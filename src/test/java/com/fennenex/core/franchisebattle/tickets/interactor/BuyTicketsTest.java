package com.fennenex.core.franchisebattle.tickets.interactor;

import com.fennenex.Calls;
import com.fennenex.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** P14 franchise battle: buying tickets (league.php op=comprar_tickets). */
@RunWith(RobolectricTestRunner.class)
public class BuyTicketsTest {

    @Test
    public void buysTickets() {
        StandIn.signIn();
        Calls<BuyTickets.Callback> calls = Calls.of(BuyTickets.Callback.class);

        new BuyTicketsImpl().execute(calls.proxy);

        calls.await("onBuyTicketsSuccess");
    }
}
