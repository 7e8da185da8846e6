/*
 * Screen tests for the super league's weekly sprints, reached from Home. Helpers keep each step in
 * step with the UI: weeks() opens the pager and waits for Sprints/getData, and home() presses back
 * until Home is shown. rowOf() and playOf() find a rival's row and its Play button. toSummary()
 * taps through the result screens, and settled() waits for a pager page to stop before it is
 * tapped. The tests follow state across visits: a win's points and rank, rivals left beaten,
 * energy spent and a collected prize.
 */
package com.fennenex.core.sprints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import com.fennenex.Screen;
import com.fennenex.ScreenTest;
import com.fennenex.core.R;
import com.fennenex.core.challengeresult.RetosResultado;
import com.fennenex.core.mainactivity.TabId;
import com.fennenex.core.matches.Matches;

import org.junit.Test;

import java.util.Map;

/** Sprints: the jobs from Home's super league button. */
public class SprintsScreensTest extends ScreenTest {

    private static Screen sprints() throws Exception {
        Screen s = Screen.home();
        weeks(s);
        return s;
    }

    /** The weeks, from Home's super league button. */
    private static void weeks(Screen s) throws Exception {
        s.tap(R.id.home_bt_superleague);
        s.request("services/Sprints/getData");
        // the live week shows its rank, points and play
        s.sees("Super league week 2");
        s.sees("Rank");
        s.sees("Points");
    }

    /** Back to Home. */
    private static void home(Screen s) throws Exception {
        // until repeats the lambda, and each pass that is not yet on Home presses back once and
        // returns null. Any number of screens above Home are unwound this way.
        s.until(() -> {
            if (s.fragment() instanceof com.fennenex.core.home.Home) return true;
            s.back();
            return null;
        });
    }

    /** The row of the rival among the week's rivals. */
    private static View rowOf(Screen s, String rival) throws Exception {
        // Climbs from the rival's name text through its parents to the first view that holds a
        // Play view, which is the rival's row.
        View row = s.sees(rival);
        while (row.findViewById(R.id.item_sprints_jugar_iv_jugar) == null) row = (View) row.getParent();
        return row;
    }

    /** The Play of the rival's row, once it shows. */
    private static View playOf(Screen s, String rival) throws Exception {
        View play = rowOf(s, rival).findViewById(R.id.item_sprints_jugar_iv_jugar);
        // The view is fetched once and returned as soon as it shows, so the caller taps that same
        // instance.
        return s.until(() -> play.isShown() ? play : null);
    }

    /** Continues the match's result (past a level reached and the warning that energy runs low) to the week's summary. */
    private static void toSummary(Screen s) throws Exception {
        // Each pass handles one screen. The low-energy warning is dismissed with back, and a
        // level-up continue or the result's continue is tapped; anything else just waits for
        // another pass.
        s.until(() -> {
            if (s.texts().contains("You are running out of energy.")) {
                s.back();
                return null;
            }
            View next = s.shown(R.id.inc_subirnivel_desbloqueado_iv_continue_btn);
            // The summary ends the wait only while no level-up continue is showing, so a level-up
            // shown alongside it is tapped through first.
            if (next == null && s.shown(R.id.inc_sprints_jugar_resumen_tv_tus_puntos) != null) return true;
            if (next == null) next = s.shown(R.id.retos_resultado_iv_continuar);
            if (next != null) s.tap(next);
            return null;
        });
    }

    @Test
    public void liveWeekIsPlayedAgainstRivalsWhoStayBeaten() throws Exception {
        Screen s = sprints();
        s.shot("sprints");
        s.tap(R.id.item_sprints_live_iv_play);
        // Signing up to the live week sends id_sprint 42, and its five rivals then show as not yet
        // played.
        assertEquals("42", s.request("services/Sprints/signUp").get("id_sprint"));
        s.sees("Opponents");
        s.sees("Played: 0/5");
        s.shot("sprints-play");
        s.tap(playOf(s, "Olivia Park"));
        Map<String, String> match = s.request("services/Sprints/playMatch");
        assertEquals("42", match.get("id_sprint"));
        // Olivia Park is rival 3004, and Ethan Cole later sends 3005.
        assertEquals("3004", match.get("id_rival"));
        s.sees("Win");
        s.sees("2-0");
        s.sees("+50,000");
        s.shot("sprints-result");
        // Continue, on the screen, leads back to the week's rivals
        s.tap(s.onScreen(R.id.retos_resultado_iv_continuar));
        s.until(() -> s.fragment() instanceof com.fennenex.core.SprintsJugar ? true : null);
        // the week opened again from Home: the win's 3 points kept, 3 places up; the header has the match's
        // energy cost and cash
        home(s);
        s.shows(R.id.cabecera_01_tv_energy, "7/10");
        s.shows(R.id.cabecera_01_tv_cash, "2,550,000");
        weeks(s);
        // A win adds 3 points and moves 3 places up, so the week stood at 12 points and rank 25
        // before.
        s.shows(R.id.item_sprints_live_tv_points, "15");
        s.shows(R.id.item_sprints_live_tv_rank, "22");
        // its rivals: the one beaten is marked won, without Play, and counts as played
        s.tap(settled(s, s.view(R.id.item_sprints_live_iv_play)));
        s.sees("Played: 1/5");
        TextView result = rowOf(s, "Olivia Park").findViewById(R.id.item_sprints_jugar_tv_resultado);
        // The result text can appear after the list is drawn, so the test waits for "Won". Play
        // being hidden is then checked once.
        s.until(() -> result.isShown() && result.getText().toString().equals("Won") ? true : null);
        assertFalse(rowOf(s, "Olivia Park").findViewById(R.id.item_sprints_jugar_iv_jugar).isShown());
        s.shot("sprints-beaten");
        // a second rival beaten: the week's summary counts both wins
        s.tap(playOf(s, "Ethan Cole"));
        assertEquals("3005", s.request("services/Sprints/playMatch").get("id_rival"));
        // The second win ends on the week's summary, where both wins count as wins, as a streak
        // and in the total.
        toSummary(s);
        s.shows(R.id.inc_sprints_jugar_resumen_tv_victorias, "2 Wins");
        s.shows(R.id.inc_sprints_jugar_resumen_tv_victorias_seguidas, "2 Winning streak");
        s.shows(R.id.inc_sprints_jugar_resumen_tv_victorias_totales, "2 Total won");
        s.shot("sprints-summary");
        s.tap(R.id.iv_close);
        // a later visit, the week's rivals once more: both played
        home(s);
        weeks(s);
        // Reaching the rivals again always needs the live week's Play, tapped only once the pager
        // has settled.
        s.tap(settled(s, s.view(R.id.item_sprints_live_iv_play)));
        s.sees("Played: 2/5");
        s.shot("sprints-played");
    }

    @Test
    public void withoutEnergyNoSprintMatchIsPlayed() throws Exception {
        Screen s = Screen.home();
        // a friendly against each of the five rivals (past the level they reach, their daily task done and the
        // warning that energy runs low)
        s.tap("Play match");
        s.request("services/Matches/getRivals");
        for (String rival : new String[]{"Liam Hart", "Emma Stone", "Noah Field", "Olivia Park", "Ethan Cole"}) {
            s.until(() -> s.fragment() instanceof Matches ? true : null);
            // swipeUntil scrolls the rivals list to the name. The climb then reaches the row that
            // holds Play.
            View row = s.swipeUntil(R.id.retos_lv, rival);
            while (row.findViewById(R.id.item_reto_iv_jugar) == null) row = (View) row.getParent();
            s.tap(row.findViewById(R.id.item_reto_iv_jugar));
            s.request("services/Matches/playMatch");
            s.until(() -> s.fragment() instanceof RetosResultado ? true : null);
            // Unlike toSummary, this loop also collects a finished daily task and ends back on
            // Matches, ready for the next rival.
            s.until(() -> {
                if (s.texts().contains("You are running out of energy.")) {
                    s.back();
                    return null;
                }
                View next = s.shown(R.id.inc_subirnivel_desbloqueado_iv_continue_btn);
                if (next == null) next = s.shown(R.id.tasks_collect_bt_collect);
                if (next == null) next = s.shown(R.id.retos_resultado_iv_continuar);
                if (next != null) s.tap(next);
                // Finishes only when nothing was tapped in this pass and Matches is showing again.
                return next == null && s.fragment() instanceof Matches ? true : null;
            });
        }
        home(s);
        s.shows(R.id.cabecera_01_tv_energy, "3/10");
        // three of the week's rivals beaten spend the rest
        weeks(s);
        s.tap(settled(s, s.view(R.id.item_sprints_live_iv_play)));
        s.request("services/Sprints/signUp");
        // After each win the summary is closed and the week is reopened from Home, so the next
        // rival's row is looked up in a newly opened list.
        for (String rival : new String[]{"Olivia Park", "Ethan Cole", "Mia Ford"}) {
            s.tap(playOf(s, rival));
            s.request("services/Sprints/playMatch");
            toSummary(s);
            s.tap(R.id.iv_close);
            home(s);
            weeks(s);
            s.tap(settled(s, s.view(R.id.item_sprints_live_iv_play)));
        }
        // no energy left: the next rival is refused
        s.tap(playOf(s, "Lucas Grant"));
        // The refused match still sends playMatch. The energy message follows, and running another
        // 1.5 seconds checks that no result screen appears.
        s.request("services/Sprints/playMatch");
        s.sees("You do not have enough energy.");
        s.run(1500);
        assertEquals(false, s.fragment() instanceof RetosResultado);
    }

    @Test
    public void liveWeekShowsItsPrizes() throws Exception {
        Screen s = sprints();
        // the pager scrolls to the live week as it loads: a tap while it moves is a drag
        s.tap(settled(s, s.view(R.id.item_sprints_live_iv_recompensas)));
        s.sees("Super league prizes");
        s.sees("Category A+");
        s.sees("500,000");
        s.shot("sprints-prizes");
    }

    @Test
    public void finishedWeekPrizeIsCollected() throws Exception {
        Screen s = sprints();
        // Waits for the live week 2 to stop moving before swiping right to the finished week 1.
        settled(s, s.sees("Super league week 2"));
        s.swipeRight(R.id.sprints_hp);
        // The week's collect button lives in its title's parent, so the parent is kept.
        View week1 = (View) settled(s, s.sees("Super league week 1")).getParent();
        s.shot("sprints-finished-week");
        s.tap(week1.findViewById(R.id.item_sprints_foc_iv_recompensa));
        s.sees("You won prizes");
        s.sees("1,000,000");
        // Collecting sends getPrize for sprint 41, the week before the live 42.
        assertEquals("41", s.request("services/Sprints/getPrize").get("id_sprint"));
        s.shot("sprints-collect");
        s.tap("OK");
        // back on the weeks: the stand-in kept the prize collected, the week has no Collect any more
        s.sees("Super league week 1");
        // Waits until no "Collect" text remains anywhere, which shows that week 1's button is
        // gone.
        s.until(() -> s.texts().contains("Collect") ? null : true);
        // the week's B+ prize: 20 coins, 1,000,000 cash
        s.tab(TabId.HOME);
        // From 40 coins and the 2,500,000 cash the first test starts from, the prize brings the
        // header to 60 and 3,500,000.
        s.shows(R.id.cabecera_01_tv_coins, "60");
        s.shows(R.id.cabecera_01_tv_cash, "3,500,000");
    }

    /** The view once the pager has scrolled it into the window and stands still (a person waits for it). */
    static <T extends View> T settled(Screen s, T v) throws Exception {
        // last starts at Integer.MIN_VALUE so the first sample can never count as still. The view
        // is returned only after two passes in a row give the same x, and that x lies inside the
        // root view's width.
        int[] last = {Integer.MIN_VALUE};
        return s.until(() -> {
            int[] at = new int[2];
            v.getLocationInWindow(at);
            // Only x is compared because the pager moves its pages sideways. Samples of 540, 0, 0
            // settle on the third pass, while a page resting at -1080 never settles.
            boolean still = at[0] == last[0] && at[0] >= 0 && at[0] < v.getRootView().getWidth();
            last[0] = at[0];
            return still ? v : null;
        });
    }
}
