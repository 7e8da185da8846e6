package com.fennenex.view.unlocktournaments.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fennenex.Calls;
import com.fennenex.StandIn;
import com.fennenex.connect.Connect;
import com.fennenex.data.user.UserManager;
import com.fennenex.view.unlocktournaments.model.TournamentPack;
import com.fennenex.view.unlocktournaments.parser.TournamentPackParser;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** P12 tournaments: a locked pack of torneos.php op=dame_datos, unlocked with coins (op=desbloquear_social). */
@RunWith(RobolectricTestRunner.class)
public class UnlockTournamentPresenterTest {

    private final Calls<UnlockTournamentView> view = Calls.of(UnlockTournamentView.class);
    private TournamentPack pack;

    @Before
    public void openTheLockedPack() throws Exception {
        StandIn.signIn();
        JSONObject worlds = new JSONObject(Connect.getInstance().execute("torneos.php",
                Collections.singletonMap("op", "dame_datos")));
        JSONObject locked = worlds.getJSONObject("datos").getJSONArray("mundos").getJSONObject(0)
                .getJSONArray("packs").getJSONObject(1);
        assertEquals(2, locked.getInt("bloqueado"));
        pack = new TournamentPackParser(locked).obtainTournamentPack();
    }

    private UnlockTournamentPresenterImpl unlock() {
        UnlockTournamentPresenterImpl presenter = new UnlockTournamentPresenterImpl(pack);
        presenter.setView(view.proxy);
        presenter.initialize();
        return presenter;
    }

    @Test
    public void withoutCoinsForTheAccessCostTheNoCoinsDialogShows() {
        pack.setAccessCost(UserManager.getInstance().getUser().getCoins() + 1);

        unlock().onPayToUnlockButtonClick();

        assertEquals("showNoCoinsDialog", view.names().get(view.names().size() - 1));
    }
}
