/*
 * Checks the direct-buy rules of FreeAgentsPresenter. The presenter is built through the app's
 * injection graph, as the FreeAgents screen gets it, and its view is a recording proxy that
 * answers DIRECT_BUY. The single test notes how many view calls loading made, then buys players
 * built from JSON with Gson and compares only the calls that came after, in order. Between the
 * money checks and the squad checks it rewrites the user from a Users/refresh reply so that the
 * squad is exactly full.
 */
package com.fennenex.core.freeagents;

import static org.junit.Assert.assertEquals;

import com.fennenex.Calls;
import com.fennenex.FMApplication;
import com.fennenex.StandIn;
import com.fennenex.connect.Connect;
import com.fennenex.core.freeagents.mvp.model.FreeAgentsType;
import com.fennenex.core.freeagents.mvp.presenter.FreeAgentsPresenter;
import com.fennenex.core.freeagents.mvp.view.FreeAgentsView;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.user.User;
import com.fennenex.data.user.UserManager;
import com.fennenex.di.ActivityModule;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Free agents, direct buy: what buying a player needs (coins or cash, a free place unless he is already in the squad). */
@RunWith(RobolectricTestRunner.class)
public class FreeAgentsTest {

    /**
     * The proxy answers getFreeAgentsType with DIRECT_BUY, so the presenter takes the direct-buy
     * path.
     */
    private final Calls<FreeAgentsView> view = Calls.of(FreeAgentsView.class)
            .answer("getFreeAgentsType", FreeAgentsType.DIRECT_BUY);
    private FreeAgentsPresenter presenter;
    private User user;

    /** The presenter as the FreeAgents screen gets it, from the activity's object graph. */
    @Before
    public void openDirectBuy() {
        StandIn.signIn();
        user = UserManager.getInstance().getUser();
        FreeAgents screen = FreeAgents.newInstance(FreeAgentsType.DIRECT_BUY);
        FMApplication app = (FMApplication) RuntimeEnvironment.getApplication();
        // Injecting through the graph extended with an ActivityModule fills screen.presenter the
        // way the running activity would, and the presenter is then taken from the screen.
        app.plus(Arrays.asList(new ActivityModule(app))).inject(screen);
        presenter = screen.presenter;
        presenter.setView(view.proxy);
    }

    @Test
    public void aPlayerNeedsCoinsOrCashAndAFreePlaceUnlessAlreadyInTheSquad() throws Exception {
        presenter.initialize();
        view.await("drawPlayers");
        // Index of the first call after loading; the final assertion looks only past it.
        int shown = view.names().size();
        // Priced one coin above the user's coins and one unit above his cash, so each buy path
        // must refuse him: the coin buy with the not-enough-coins dialog and the cash buy with the
        // not-enough-cash dialog.
        Footballer dear = player("{\"id\": 9001, \"escudos\": " + (user.getCoins() + 1) + ", \"precio\": " + (user.getCash() + 1) + "}");
        presenter.onBuyPlayerButtonClick(dear);
        presenter.onBuyWithCashPlayerButtonClick(dear);

        // The server's full user reply is reused with the squad cap set to the current number of
        // footballers, which makes the roster exactly full without changing anything else.
        JSONObject full = new JSONObject(Connect.getInstance().execute("Users/refresh", new HashMap<>())).getJSONObject("usuario");
        full.put("max_jugadores_plantilla", user.getRoster().getFootballersCount());
        UserManager.getInstance().updateUser(full);
        // An affordable newcomer at 1 coin now meets the full squad and is refused. A player whose
        // id is already in the roster, also at 1 coin, gets through to confirmation.
        presenter.onBuyPlayerButtonClick(player("{\"id\": 9001, \"nombre\": \"Ian\", \"escudos\": 1}"));
        presenter.onBuyPlayerButtonClick(player("{\"id\": " + user.getRoster().getAllFootballers().get(0).getId()
                + ", \"nombre\": \"Tom\", \"escudos\": 1}"));

        assertEquals(Arrays.asList("showNotEnoughCoinsDialog", "showNotEnoughCashDialog",
                "showNoFreeGapsInRosterDialogError", "showBuyConfirmationDialog"), view.names().subList(shown, view.names().size()));
    }

    private static Footballer player(String json) {
        return new Gson().fromJson(json, Footballer.class);
    }
}
