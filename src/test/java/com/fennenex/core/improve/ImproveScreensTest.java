/*
 * Drives player improvement and staff hiring through Screen, and checks server requests, header
 * values, roster levels and WorkManager work. improve and selectAndPay open a training place, pick
 * a player and press pay; collectTask claims the daily task an improvement completes. settled
 * waits until a view has stopped moving and no ancestor is still laying out or animating, and most
 * taps go through it so they land on views in their final place. Headers are checked with shows,
 * which polls.
 */
package com.fennenex.core.improve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.fennenex.Screen;
import com.fennenex.ScreenTest;
import com.fennenex.core.R;
import com.fennenex.core.mainactivity.TabId;
import com.fennenex.data.user.UserManager;

import gameserver.GameServer;

import java.util.Map;

import org.junit.Test;

/** Improve player and hire staff, from MainActivity's Team and Finances tabs. */
public class ImproveScreensTest extends ScreenTest {

    @Test
    public void improvesAPlayerAndFinishesEarlyWithCoins() throws Exception {
        Screen s = Screen.home();
        View gap = improve(s, "Hale");
        Map<String, String> sent = s.request("services/PlayerLevelUp/levelUpPlayer");
        // The player chosen as Hale is 5007, and his level is read later by that id.
        assertEquals("5007", sent.get("id_jugador"));
        assertEquals("1", sent.get("slot"));
        // the first place shows him improving, the coins paid; an alarm tells when he is done
        s.until(() -> gap.findViewById(R.id.item_mejorar_rl_mejorando).isShown() ? true : null);
        assertEquals("Hale", ((TextView) gap.findViewById(R.id.item_mejorar_tv_nombre)).getText().toString());
        shows(s, R.id.cabecera_02_tv_coins, "10");
        // The work is tagged slot#player, here slot 1 and player 5007. It stays queued while he
        // improves and is cancelled once he finishes early.
        assertEquals(WorkInfo.State.ENQUEUED, alarm("1#5007"));
        collectTask(s);
        // 10 coins plus the task's 3.
        shows(s, R.id.cabecera_02_tv_coins, "13");

        s.tap(settled(s, gap.findViewById(R.id.item_mejorar_tv_quitarlisto)));
        // Finishing early costs 6 coins, taking 13 down to 7, and raises his level from 3 to 4.
        s.sees("Finish Hale's improvement now for 6 coins?");
        s.shot("p06-finish-now");
        s.tap("Yes");
        assertEquals("5007", s.request("services/PlayerLevelUp/finishLevelUp").get("id_jugador"));
        s.sees("Your player has finished improving.");
        s.tap("OK");
        s.until(() -> gap.findViewById(R.id.item_mejorar_iv_bloqueado_disponible).isShown() ? true : null);
        assertEquals(4, UserManager.getInstance().getUser().getRoster().getFootballerById(5007).getLevel());
        shows(s, R.id.cabecera_02_tv_coins, "7");
        assertEquals(WorkInfo.State.CANCELLED, alarm("1#5007"));
    }

    @Test
    public void anImprovementDoesItsDailyTaskAndRunsOnAtTheNextStart() throws Exception {
        Screen s = Screen.home();
        improve(s, "Hale");
        s.request("services/PlayerLevelUp/levelUpPlayer");
        collectTask(s);
        // A minute passes before Home is opened again, and his time left must have moved on with
        // it.
        s.run(60_000);
        // the next start, a minute on: his time left (on Home) has run on
        Screen again = Screen.home();
        again.sees("00h 58m");
        // the bar is one row: Home's Last match, Ranking and Free coins stay above the tab bar
        int[] at = new int[2];
        again.main.getTabHost().getTabWidget().getLocationInWindow(at);
        int tabBar = at[1];
        // Each of the three views must end at or above the tab bar's top; the message names the
        // view and both positions.
        for (int id : new int[]{R.id.league_banner, R.id.home_rankingbutton, R.id.home_free_coins_button}) {
            View v = settled(again, again.view(id));
            v.getLocationInWindow(at);
            assertTrue(again.main.getResources().getResourceEntryName(id) + " ends at " + (at[1] + v.getHeight()) + " px, the tab bar starts at " + tabBar,
                    at[1] + v.getHeight() <= tabBar);
        }
        again.shot("p06-improving-later");
        // its Speed up opens the improvement
        again.tap(settled(again, again.sees("Speed up")));
        again.until(() -> again.fragment() instanceof ImproveFootballer ? true : null);
    }

    @Test
    public void withoutEnoughCoinsNeitherImprovingNorFinishingEarlyIsDone() throws Exception {
        // 30 coins is too few for Keller and, as the second half shows, exactly Hale's price,
        // which leaves 0.
        Screen.given("coins", 30);
        Screen s = Screen.home();
        View gap = improve(s, "Keller");
        s.request("services/PlayerLevelUp/levelUpPlayer");
        s.sees("You do not have enough coins.");
        s.shot("p06-no-coins");
        s.tap(settled(s, s.sees("Cancel")));
        assertFalse(gap.findViewById(R.id.item_mejorar_rl_mejorando).isShown());
        shows(s, R.id.cabecera_02_tv_coins, "30");

        selectAndPay(s, gap, "Hale");
        s.request("services/PlayerLevelUp/levelUpPlayer");
        shows(s, R.id.cabecera_02_tv_coins, "0");
        collectTask(s);
        // 0 plus the task's 3 coins, which is too few for finishing early, so that is refused.
        shows(s, R.id.cabecera_02_tv_coins, "3");
        s.tap(settled(s, gap.findViewById(R.id.item_mejorar_tv_quitarlisto)));
        s.tap("Yes");
        s.request("services/PlayerLevelUp/finishLevelUp");
        s.sees("You do not have enough coins.");
        s.tap(settled(s, s.sees("Cancel")));
        // He is still improving and still at level 3, so the refusal changed nothing.
        assertTrue(gap.findViewById(R.id.item_mejorar_rl_mejorando).isShown());
        assertEquals(3, UserManager.getInstance().getUser().getRoster().getFootballerById(5007).getLevel());
    }

    @Test
    public void hiresTheNextHeadCoachWhoGivesASecondTrainingPlace() throws Exception {
        Screen s = Screen.home();
        s.tab(TabId.TEAM);
        s.tap(R.id.equipo_bt_hire_employee);
        s.sees("Senior coach");
        // 400,000 from 2,500,000 leaves 2,100,000. The coach is sent as tipo 1, the finance
        // director below as tipo 2.
        hire(s, "Hire Senior coach for 400,000?");
        assertEquals("1", s.request("services/Employees/improve").get("tipo"));
        s.sees("Master coach");
        shows(s, R.id.cabecera_02_tv_cash, "2,100,000");

        // Improve player: the second place is free now, a locked third one offers the next coach
        s.tab(TabId.TEAM);
        s.tap(R.id.equipo_bt_improve_player);
        // The second place is free after the hire, so its "+" opens the player selector.
        s.tap(settled(s, s.view(R.id.mejorar_rl_h2).findViewById(R.id.item_mejorar_iv_bloqueado_disponible)));
        s.sees("Select a player to improve");
        // Waits for the selector to finish sliding in before the screenshot.
        settled(s, s.view(R.id.inc_selector_jugador_iv_close));
        s.shot("p06-player-selector");
        s.tap(settled(s, s.view(R.id.inc_selector_jugador_iv_close)));
        // The third place is still locked, and tapping it opens HireEmployee offering the next
        // coach.
        s.tap(settled(s, s.view(R.id.mejorar_rl_h3).findViewById(R.id.item_mejorar_iv_bloqueado_disponible)));
        s.until(() -> s.fragment() instanceof com.fennenex.core.hireemployee.HireEmployee ? true : null);
        s.sees("Master coach");
    }

    @Test
    public void hiresTheNextFinanceDirector() throws Exception {
        Screen s = Screen.home();
        s.tab(TabId.FINANCES);
        s.tap(R.id.finances_bt_hire_employe);
        s.sees("Senior finance director");
        hire(s, "Hire Senior finance director for 400,000?");
        assertEquals("2", s.request("services/Employees/improve").get("tipo"));
        s.sees("Master finance director");
        shows(s, R.id.cabecera_02_tv_cash, "2,100,000");
    }

    @Test
    public void withoutEnoughCashNoCoachIsHired() throws Exception {
        Screen.given("cash", 300000);
        Screen s = Screen.home();
        // Position in the request log, so only requests made after Home loaded are checked.
        int before = GameServer.requests().size();
        s.tab(TabId.TEAM);
        s.tap(R.id.equipo_bt_hire_employee);
        s.sees("Senior coach");
        // Hire is tapped holding 300,000 against the 400,000 price, and no improve request may
        // follow.
        s.tap(settled(s, s.view(R.id.item_contratar_empleado_iv_contratar)));
        s.sees("You do not have enough cash.");
        assertTrue(GameServer.requests().subList(before, GameServer.requests().size()).stream()
                .noneMatch(r -> r.getKey().equals("services/Employees/improve")));
    }

    /** The page offering the next employee (the pager turns to it after the hired stamp), Hire, then the confirmation's Hire. */
    private static void hire(Screen s, String question) throws Exception {
        s.tap(settled(s, s.view(R.id.item_contratar_empleado_iv_contratar)));
        s.sees(question);
        s.tap(settled(s, s.sees("Hire")));
    }

    /** The improvement did the day's "Improve a player": its reward (3 coins) is collected. */
    private static void collectTask(Screen s) throws Exception {
        s.sees("Task completed");
        s.sees("Improve a player");
        s.tap(R.id.tasks_collect_bt_collect);
        // The improve task is id 2, where the friendlies' task is id 1.
        assertEquals("2", s.request("services/Tasks/collectUserDailyTaskReward").get("id"));
        s.until(() -> s.shown(R.id.tasks_collect_bt_collect) == null ? true : null);
    }

    private static WorkInfo.State alarm(String tag) throws Exception {
        // get() blocks until WorkManager answers; only the first work carrying the tag is read.
        return WorkManager.getInstance().getWorkInfosByTag(tag).get().get(0).getState();
    }

    private static void shows(Screen s, int id, String text) throws Exception {
        // Polls until the text matches, because header values change only after replies.
        s.until(() -> text.equals(((TextView) s.view(id)).getText().toString()) ? true : null);
    }

    /** Team tab, Improve player, then the first place's "+", the player, the pay button. */
    private static View improve(Screen s, String player) throws Exception {
        s.tab(TabId.TEAM);
        s.tap(R.id.equipo_bt_improve_player);
        // The first training place, returned so callers can watch its state.
        View gap = s.view(R.id.mejorar_rl_h1);
        selectAndPay(s, gap, player);
        return gap;
    }

    private static void selectAndPay(Screen s, View gap, String player) throws Exception {
        s.tap(settled(s, gap.findViewById(R.id.item_mejorar_iv_bloqueado_disponible)));
        s.tap(settled(s, s.sees(player)));
        s.tap(settled(s, s.view(R.id.inc_selector_jugador_pb_improve)));
    }

    /** The view once it is laid out, on the screen and still (a sliding layer has arrived, a pager has turned). */
    static <T extends View> T settled(Screen s, T v) throws Exception {
        // Position seen at the previous poll. It starts at -1 so the view must be found at the
        // same place on two polls in a row.
        int[] last = {-1, -1};
        return s.until(() -> {
            int[] at = new int[2];
            v.getLocationInWindow(at);
            boolean still = at[0] == last[0] && at[1] == last[1];
            last[0] = at[0];
            last[1] = at[1];
            // Any ancestor still waiting for layout or running an unfinished animation means the
            // view may yet move.
            for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null)
                if (p.isLayoutRequested() || p.getAnimation() != null && !p.getAnimation().hasEnded())
                    return null;
            // The view is returned once it is still, shown and lies wholly within the root's
            // width.
            return still && v.isShown() && at[0] >= 0 && at[0] + v.getWidth() <= v.getRootView().getWidth() ? v : null;
        });
    }
}
