/*
 * Unit tests of RenegotiateFragmentPresenterImpl's money checks, measured against the signed-in
 * user's coins and cash. Players are built from JSON with Gson and carry only the fields a check
 * reads. Config.config_coste_puja_subastas is set on either side of the user's coins. All
 * presenters in a test share one recording view, so names() collects every error in the order it
 * was shown.
 */
package com.fennenex.core.renewals.renegotiate.presenter;

import static org.junit.Assert.assertEquals;

import com.fennenex.Calls;
import com.fennenex.StandIn;
import com.fennenex.data.Config;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.user.User;
import com.fennenex.data.user.UserManager;
import com.google.gson.Gson;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Renewals: what renegotiating a contract costs (coins for the bid fee, cash or coins for a premium player). */
@RunWith(RobolectricTestRunner.class)
public class RenegotiateFragmentPresenterTest {

    private final Calls<RenegotiateFragmentView> view = Calls.of(RenegotiateFragmentView.class);
    private User user;

    @Before
    public void signIn() {
        StandIn.signIn();
        user = UserManager.getInstance().getUser();
    }

    /**
     * Only setView is called and initialize is not, so a button click's checks run directly
     * against the given player.
     */
    private RenegotiateFragmentPresenterImpl renegotiate(Footballer player) {
        RenegotiateFragmentPresenterImpl presenter = new RenegotiateFragmentPresenterImpl(player);
        presenter.setView(view.proxy);
        return presenter;
    }

    private static Footballer player(String json) {
        return new Gson().fromJson(json, Footballer.class);
    }

    @Test
    public void aBidNeedsTheFeeInCoinsFirstThenTheNextPrizeInCash() {
        // With the fee one coin above the user's coins, only the coins error shows, even though
        // the next bid is also one above the cash. The coins check therefore comes first and stops
        // the cash check.
        Config.config_coste_puja_subastas = user.getCoins() + 1;
        Footballer dear = player("{\"id\": 1, \"siguiente_puja\": " + (user.getCash() + 1) + "}");
        renegotiate(dear).onPayButtonClick();
        assertEquals(Arrays.asList("showNotEnoughCoinsError"), view.names());

        // With the fee equal to the coins, the coins check passes, so an equal amount counts as
        // enough. The bid one above the cash then adds the cash error.
        Config.config_coste_puja_subastas = user.getCoins();
        renegotiate(dear).onPayButtonClick();
        assertEquals(Arrays.asList("showNotEnoughCoinsError", "showNotEnoughCashError"), view.names());
    }

    @Test
    public void aPremiumPlayerIsBoughtInTheCurrencyItIsPricedIn() {
        // With tipo_jugador 2, only precio is over the user's cash, and the cash error shows. With
        // tipo_jugador 1, only escudos is over the coins, and the coins error shows. The player
        // type therefore decides which price field is checked.
        renegotiate(player("{\"tipo_jugador\": 2, \"escudos\": 1, \"precio\": " + (user.getCash() + 1) + "}"))
                .onConfirmButtonClick();
        renegotiate(player("{\"tipo_jugador\": 1, \"precio\": 1, \"escudos\": " + (user.getCoins() + 1) + "}"))
                .onConfirmButtonClick();

        assertEquals(Arrays.asList("showNotEnoughCashError", "showNotEnoughCoinsError"), view.names());
    }
}
