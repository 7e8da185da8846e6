/*
 * Checks the screens that report progress: a level-up after two won friendlies, a new planet
 * reported by a reply, the World Cup planet's info, and a footballer planet up after buying a
 * player. Each test goes from Home through taps, waits for the app's requests and fragments, and
 * checks texts and the header. Server state, set before opening through Screen.given or mid-test
 * through GameServer.state, picks what progress the next reply reports. Several screens are
 * awaited by their class's simple name, and buttons that fade in are tapped only once they are
 * fully opaque.
 */
package com.fennenex.core.levelup;

import com.fennenex.Screen;
import com.fennenex.ScreenTest;
import com.fennenex.core.R;
import com.fennenex.core.challengeresult.RetosResultado;
import com.fennenex.core.mainactivity.TabId;
import com.fennenex.core.matches.Matches;

import gameserver.GameServer;

import org.junit.Test;

/** Progression: level-up and planets, from MainActivity against the stand-in. */
public class ProgressionScreensTest extends ScreenTest {

    @Test
    public void planetInfoFromTheHeaderShowsTheLevelReached() throws Exception {
        Screen s = Screen.home();
        // two won friendlies raise the new user from level 3 to 4
        s.tap("Play match");
        s.request("services/Matches/getRivals");
        for (String rival : new String[]{"Liam Hart", "Emma Stone"}) {
            s.until(() -> s.fragment() instanceof Matches ? true : null);
            android.view.View row = s.sees(rival);
            while (row.findViewById(R.id.item_reto_iv_jugar) == null) row = (android.view.View) row.getParent();
            s.tap(row.findViewById(R.id.item_reto_iv_jugar));
            s.request("services/Matches/playMatch");
            s.until(() -> s.fragment() instanceof RetosResultado ? true : null);
            // Continue is tapped on the first result only; after the second win the test expects
            // the level-up overlay instead.
            if (rival.equals("Liam Hart")) s.tap(R.id.retos_resultado_iv_continuar);
        }
        s.sees("Level 4");
        s.tap(R.id.inc_subirnivel_desbloqueado_iv_continue_btn);
        // The test waits for the level-up button to go before it collects the task reward.
        s.until(() -> s.shown(R.id.inc_subirnivel_desbloqueado_iv_continue_btn) == null ? true : null);
        // the friendlies' daily task is done: its reward is collected
        s.tap(R.id.tasks_collect_bt_collect);
        s.until(() -> s.shown(R.id.tasks_collect_bt_collect) == null ? true : null);
        s.tab(TabId.HOME);
        s.until(() -> s.fragment() instanceof com.fennenex.core.home.Home ? true : null);
        s.tap(R.id.cabecera_01_tv_planet);
        s.request("services/Users/getRequirementsPlanet");
        // the level requirement counts the level reached (it read 3/10)
        s.sees("4/10");
        s.run(2000);
        s.shot("p04-planet-info");
        s.tap(R.id.iv_close);
    }

    @Test
    public void planetUpAfterAReply() throws Exception {
        Screen s = Screen.home();
        // the user's next reply reports a new planet (the stand-in reports it once)
        GameServer.state("planet_up", 1);
        s.tap(R.id.home_rankingbutton);
        s.request("services/Ranking/getData");
        s.until(() -> s.fragment().getClass().getSimpleName().equals("PlanetUp") ? true : null);
        s.sees("Giving it all");
        // the new planet, which the user's planet follows
        s.sees("Blue Planet");
        s.shot("p04-planet-up");
        // Continue rises into place after the planet's animation, under the gift
        android.view.View go = s.until(() -> {
            android.view.View b = s.shown(R.id.planet_up_2_bt_continue);
            return b != null && b.getAlpha() == 1f ? b : null;
        });
        s.shot("p04-planet-up-gift");
        // the gift names the player and the planet (it read "We give you")
        org.junit.Assert.assertTrue(s.sees("We give you Archer, a ").getText().toString().endsWith(" Planet player"));
        // Continue is tapped with 500 ms of run time between taps while PlanetUp is still current;
        // the loop ends once any other fragment is shown.
        s.until(() -> {
            if (s.fragment().getClass().getSimpleName().equals("PlanetUp")) s.tap(go);
            else return true;
            s.run(500);
            return null;
        });
        s.tab(com.fennenex.core.mainactivity.TabId.HOME);
        s.shows(R.id.cabecera_01_tv_planet, "Blue Planet");
    }

    @Test
    public void worldCupPlanetInfoFromTheHeader() throws Exception {
        // This is set before Screen.home(), so the first load of Home already has the special
        // planet.
        Screen.given("special_planet", 1);
        Screen s = Screen.home();
        s.tap(R.id.cabecera_01_tv_planet);
        s.until(() -> s.fragment().getClass().getSimpleName().equals("WorldCupPlanetInfo") ? true : null);
        s.sees("Already qualified");
        // a day to its start (it read 00D 00H 00M 00S)
        s.sees("00D 23H 59M");
        s.shot("p04-world-cup-planet");
        // its link back to the user's planet, once it has faded in
        s.sees("See Green Planet info");
        android.view.View back = s.view(R.id.seeRegularPlanet);
        s.until(() -> {
            // The link is tapped only when it is visible at full alpha, and polling goes on until
            // PlanetInfo is current.
            if (back.isShown() && back.getAlpha() == 1f) s.tap(back);
            return s.fragment().getClass().getSimpleName().equals("PlanetInfo") ? true : null;
        });
        // PlanetInfo asks for its requirements, as it does when opened from the header in the
        // first test.
        s.request("services/Users/getRequirementsPlanet");

    }

    @Test
    public void footballerPlanetUpAfterBuyingAFusedPlayerThenItsLineUp() throws Exception {
        Screen s = Screen.home();
        s.tab(com.fennenex.core.mainactivity.TabId.TRANSFERS);
        s.tap(R.id.transfer_bt_direct_buy);
        s.request("services/FreeAgents/getBuyables");
        // a finger drags the list up until the fused player's row shows
        android.view.View row = s.swipeUntil(R.id.freeAgentList, "Brandt");
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (android.view.View) row.getParent();
        s.tap(row.findViewById(R.id.item_subastas_tv_comprar));
        s.tap("OK");
        // The buy request must carry id 6008.
        org.junit.Assert.assertEquals("6008", s.request("services/FreeAgents/buy").get("id"));
        s.until(() -> s.fragment().getClass().getSimpleName().equals("FootballerPlanetUp") ? true : null);
        s.sees("Blue Planet");
        s.sees("1,100,000");
        // the line-up button shows once the new planet's animation has ended
        android.view.View lineUp = s.until(() -> {
            android.view.View b = s.shown(R.id.footballer_planet_up_frame_b_bt_lineup);
            return b != null && b.getAlpha() == 1f ? b : null;
        });
        s.shot("p04-footballer-planet-up");
        // The button is tapped only after it is fully opaque, and the line-up screen must then
        // open.
        s.tap(lineUp);
        s.until(() -> s.fragment() instanceof com.fennenex.core.Alineacion ? true : null);
    }
}
