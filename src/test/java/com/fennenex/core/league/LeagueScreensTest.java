/*
 * Drives the league hub and the screens it opens. hub() opens the hub from Home's league banner
 * and waits for its tactics request; each test then taps from there, checks texts or the requests
 * the app sends, and saves screenshots. hub() keeps the screen in open, so the @After method can
 * press back to Home whatever screen a test ends on. One test compares the tactic the app sent
 * with a later reply fetched through call(), which makes the request on a thread of its own.
 */
package com.fennenex.core.league;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.fennenex.Screen;
import com.fennenex.ScreenTest;
import com.fennenex.connect.Connect;
import com.fennenex.core.LigaClasificacion;
import com.fennenex.core.LigaPremios;
import com.fennenex.core.R;
import com.fennenex.core.home.Home;
import com.fennenex.core.league.league.League;
import com.fennenex.core.league.tactic.Tactic;
import com.fennenex.core.livematch.LiveMatchFragment;
import com.fennenex.core.spy.spyreport.SpyReport;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

/** League, from Home's league banner: the hub and the screens it opens, against the stand-in. */
public class LeagueScreensTest extends ScreenTest {

    /**
     * Set by hub() and cleared by backToHome; it stays null for tests that never open the hub,
     * such as the match-result test that starts from Screen.start().
     */
    private Screen open;

    /** Home's league banner opens the hub, once its tactics have loaded. */
    private Screen hub() throws Exception {
        Screen s = open = Screen.home();
        s.tap(R.id.normal_league_bt_league);
        s.until(() -> s.fragment() instanceof League ? true : null);
        // The tactics request is awaited before returning, so each test starts once the hub has
        // its data.
        s.request("services/League/getTacticsData");
        return s;
    }

    @Test
    public void hubShowsDivisionPositionAndNextRival() throws Exception {
        Screen s = hub();
        s.sees("1st Division");
        s.sees("Position: 3rd");
        s.sees("Next match: round 4");
        s.sees("Mia Ford");
        s.shot("p09_league_hub");
    }

    @Test
    public void prizesShowWhatEachPlaceWins() throws Exception {
        Screen s = hub();
        s.tap("Prizes");
        s.until(() -> s.fragment() instanceof LigaPremios ? true : null);
        s.sees("5,000,000 Cash");
        s.sees("3,000,000 Cash");
        s.sees("1,000,000 Cash");
        s.shot("p09_league_prizes");
    }

    @Test
    public void standingsListTheLeague() throws Exception {
        Screen s = hub();
        s.tap("Standings");
        s.until(() -> s.fragment() instanceof LigaClasificacion ? true : null);
        s.sees("Henry Shaw");
        s.sees(Screen.MANAGER);
        s.sees("1 Division - Position: 3");
        s.shot("p09_league_standings");
    }

    @Test
    public void roundOpensTheUsersPlayedMatch() throws Exception {
        Screen s = hub();
        s.tap("Round");
        // The previous-round arrow leads to round 3, the round already played, since the hub's
        // next match is round 4.
        s.tap(R.id.liga_jornada_iv_anterior);
        s.sees("Round 3");
        s.shot("p09_league_round");
        ViewGroup rows = s.view(R.id.liga_jornada_ll_filas);
        // Tapping the first row's home result asks for getLastMatch and opens the live match.
        s.tap(rows.getChildAt(0).findViewById(R.id.item_liga_jornada_fila_tv_resultado_local));

        s.request("services/League/getLastMatch");
        s.until(() -> s.fragment() instanceof LiveMatchFragment ? true : null);
        s.sees("Lucas Grant");
        s.shot("p09_league_round_match");
    }

    @Test
    public void tacticIsSavedAndKeptByTheServer() throws Exception {
        Screen s = hub();
        s.tap(R.id.league_bt_tactic);
        s.until(() -> s.fragment() instanceof Tactic ? true : null);
        s.sees("Your tactic: 4-3-3");
        s.shot("p09_tactic");
        // the screen's first visit saves the options it shows (Wings, Long); the person then chooses others
        s.request("services/League/setTactics");
        s.sees("Tactic saved");
        s.run(1000);
        s.tap("OK");
        s.tap("Centre");
        s.tap("Short");
        s.tap(R.id.tactic_bt_save);

        // The selection is sent as a JSON array of ten entries; after Centre and Short are tapped,
        // entry 0 is 2 and entry 1 is 1.
        JSONArray sent = new JSONArray(s.request("services/League/setTactics").get("selection"));
        assertEquals(2, sent.getInt(0));
        assertEquals(10, sent.length());
        assertEquals(1, sent.getInt(1));
        // a later reply of the server has the tactic chosen
        JSONObject tactics = new JSONObject(call("League/getTacticsData")).getJSONObject("League");
        assertTrue(tactics.getBoolean("has_selected_tactic"));
        assertEquals(sent.getInt(0), tactics.getJSONObject("attack").getJSONObject("attack").getInt("selected"));
        assertEquals(sent.getInt(1), tactics.getJSONObject("attack").getJSONObject("pass").getInt("selected"));
    }

    @Test
    public void spyShowsTheRivalsReport() throws Exception {
        Screen s = hub();
        s.tap("Spy");
        s.request("services/League/getSpyData");
        s.tap("See report");
        s.until(() -> s.fragment() instanceof SpyReport ? true : null);
        s.sees("4-4-2 - Four defenders, four midfielders and two forwards.");
        s.sees("Your next opponent plays a balanced game.");
        s.shot("p09_spy_report");
    }

    @Test
    public void spyShowsItsTitleAboveTheDescription() throws Exception {
        Screen s = hub();
        s.tap("Spy");
        s.shows(R.id.spy_main_tv_title, "Spy");
        s.shows(R.id.spy_main_tv_description, "Your opponent");
    }

    @Test
    public void spyReportUnlocksAHiddenCriterion() throws Exception {
        Screen s = hub();
        s.tap("Spy");
        s.tap("See report");
        s.until(() -> s.fragment() instanceof SpyReport ? true : null);
        // the person swipes to the report's second sheet, the rival's tactic
        androidx.viewpager.widget.ViewPager pager = s.view(R.id.spy_report_viewpager);
        // setCurrentItem(1) turns to the second sheet, and the second of run time lets it settle
        // before the unlock button is tapped.
        pager.setCurrentItem(1);
        s.run(1000);
        s.tap(R.id.spy_report_b_fl_unlock_button);

        // The unlock request must name the criterion "pressure", and the test then waits until the
        // pressure value reads "High".
        assertEquals("pressure", s.request("services/League/unlockCriteria").get("name"));
        s.until(() -> "High".equals(((android.widget.TextView) s.view(R.id.spy_report_b_tv_pressure_type_value)).getText().toString()) ? true : null);
        s.shot("p09_spy_unlocked");
    }

    @Test
    public void lastMatchResultShowsAtTheStart() throws Exception {
        Screen s = Screen.start();
        s.sees("League result");
        s.sees("You won");
        s.sees("Lucas Grant");
        s.shot("p09_match_result");
        s.tap(R.id.league_match_result_bt_continue);
        // The check passes once the Continue button is no longer shown, meaning the result dialog
        // has closed.
        s.until(() -> s.shown(R.id.league_match_result_bt_continue) == null ? true : null);
    }

    /**
     * The person goes back to Home: the league screens end while the activity still has its views (its own end
     * empties them first, and a banner that then finds no child keeps its countdown running into the next test).
     */
    @After
    public void backToHome() throws Exception {
        if (open == null) return;
        Screen s = open;
        open = null;
        // Back is pressed one step per poll until Home is the current fragment.
        s.until(() -> {
            if (s.fragment() instanceof Home) return true;
            s.back();
            return null;
        });
    }

    /** A later request to the stand-in, from another thread as the app makes them. */
    static String call(String service) throws Exception {
        // A one-element array carries the reply out of the lambda, whose captured locals must be
        // effectively final; join() makes the caller wait for it.
        String[] reply = new String[1];
        Thread t = new Thread(() -> {
            try {
                // The request is sent with an empty parameter map.
                reply[0] = Connect.getInstance().execute(service, new HashMap<>());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        t.start();
        t.join();
        return reply[0];
    }
}
