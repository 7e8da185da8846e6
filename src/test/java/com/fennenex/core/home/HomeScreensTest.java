/*
 * Runs Home's flows end to end through Screen. Each test sets the server's data with Screen.given
 * before opening Home or starting the app, then taps through the UI and waits with until for
 * replies and layout. It checks header values, the requests the server recorded and view
 * positions. The flows are Home's buttons, daily tasks, the points update and newspaper, the chain
 * of promotions up to the starter pack's in-app purchase, level up after friendlies, and the daily
 * bonus kicked with a synthetic swipe. unfold serves rows that redraw, and kickUp serves the
 * bonus's gesture field.
 */
package com.fennenex.core.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;
import com.fennenex.Screen;
import com.fennenex.ScreenTest;
import com.fennenex.core.R;
import com.fennenex.core.challengeresult.RetosResultado;
import com.fennenex.core.mainactivity.TabId;
import com.fennenex.core.matches.Matches;
import com.fennenex.tools.OrdinalNumbers;


import org.junit.Test;

/** Home and the daily loop, from MainActivity by taps against the stand-in. */
public class HomeScreensTest extends ScreenTest {

    @Test
    public void homeShowsItsButtonsAndThePromotion() throws Exception {
        Screen s = Screen.home();
        s.sees("Welcome gift");
        // A height above zero means each button was actually laid out, not only present in the
        // view tree.
        for (int id : new int[]{R.id.home_bt_match, R.id.home_bt_tournaments, R.id.home_bt_promotion, R.id.home_rankingbutton}) {
            View v = s.view(id);
            assertTrue(v.getHeight() > 0);
        }
        s.shot("p03-home");
    }

    @Test
    public void dailyTasksDismissAndGo() throws Exception {
        Screen s = Screen.home();
        s.tap(R.id.home_toolbar_fl_daily_tasks);
        s.sees("Friendly matches");
        s.sees("Improve a player");
        unfold(s, "Friendly matches");
        s.sees("Play 3 friendly matches");
        s.shot("p03-tasks");
        s.tap(R.id.item_task_iv_cancel);
        // The cancel icon belongs to the unfolded Friendly matches task, which the request
        // identifies as id 1.
        assertEquals("1", s.request("services/Tasks/dismissUserDailyTask").get("id"));
        // until finishes only once the title is gone, so this waits for the list to be redrawn
        // without the dismissed task.
        s.until(() -> s.texts().contains("Friendly matches") ? null : true);
        // back on Home, its counter has the one task left
        s.back();
        TextView counter = s.view(R.id.home_toolbar_tv_daily_tasks_counter);
        // Polled rather than read once, because the counter changes only after Home refreshes.
        s.until(() -> counter.getText().toString().equals("1") ? true : null);
        s.tap(R.id.home_toolbar_fl_daily_tasks);
        // unfold returns the Go button, and tapping it is expected to open ImproveFootballer.
        s.tap(unfold(s, "Improve a player"));
        s.until(() -> s.fragment().getClass().getSimpleName().equals("ImproveFootballer") ? true : null);
    }

    /** Taps a task's row until it shows its Go button (the list is drawn again after a reply). */
    private static View unfold(Screen s, String title) throws Exception {
        // Whenever no Go button is shown the title is tapped again, so a tap lost to a redraw is
        // repeated until the row stays unfolded.
        return s.until(() -> {
            View go = s.shown(R.id.item_task_bt_go);
            if (go != null) return go;
            s.tap(title);
            return null;
        });
    }

    @Test
    public void pointsUpdateThenNewspaperAtStartGoesToTheLeague() throws Exception {
        // a new day (the calendar's): its points update and news
        Screen.given("points_changes", 1);
        Screen.given("news", 1);
        Screen s = Screen.home();
        s.sees("Performance update");
        s.sees("Archer");
        s.shot("p03-points-update");
        s.tap(R.id.update_value_tv_aceptar);
        // The headline's parent is the news item; its own go button is tapped later.
        View item = (View) s.sees("Riverside Rovers top the league").getParent();
        // the date reads day, its ordinal suffix and month, in that order on one line ("14th December")
        java.time.LocalDate today = java.time.LocalDate.now();
        int d = today.getDayOfMonth();
        TextView day = s.view(R.id.inc_periodico_tv_fecha_dia), th = s.view(R.id.inc_periodico_tv_fecha_contadordia);
        TextView month = s.view(R.id.inc_periodico_tv_fecha_mes);
        // The suffix is whatever OrdinalNumbers puts after the digits, that is, its result with
        // the day's digits cut off. The day itself is zero-padded, so day 3 expects "03" followed
        // by that suffix.
        assertEquals(String.format("%02d", d) + OrdinalNumbers.getInstance().format(d).substring(String.valueOf(d).length())
                + " " + today.getMonth().getDisplayName(java.time.format.TextStyle.FULL, java.util.Locale.ENGLISH),
                day.getText() + "" + th.getText() + " " + month.getText());
        // The three views must run left to right without overlap, and day and month must share a
        // top edge, which keeps them on one line.
        assertTrue(day.getRight() <= th.getLeft() && th.getRight() <= month.getLeft() && day.getTop() == month.getTop());
        s.shot("p03-newspaper");
        // Tapping the item's go background must lead to the League fragment, checked by class
        // name.
        s.tap(item.findViewById(R.id.item_periodico_btn_ir_background));
        s.until(() -> s.fragment().getClass().getSimpleName().equals("League") ? true : null);
    }

    @Test
    public void promotionsFollowEachOtherAsTheyAreCollected() throws Exception {
        Screen first = Screen.home();
        first.tap("Welcome gift");
        first.sees("A gift for your first week as manager.");
        first.shot("p03-reward-collector");
        first.tap(R.id.reward_collector_bt_accept);
        first.request("services/Desktop/collectPromotion");
        TextView coins = first.sees("20");
        // the gift's coins sit above a green OK button with its word in white (OK was a bare word above them)
        View ok = first.view(R.id.reward_collector_bt_accept);
        // Screen positions of the coins (c) and the OK button (o); index 1 is the top edge.
        int[] c = new int[2], o = new int[2];
        // once the collector's layout has settled (on a loaded machine it comes a frame after the reply)
        first.until(() -> {
            coins.getLocationOnScreen(c);
            ok.getLocationOnScreen(o);
            // Passes once the coins' bottom is at or above OK's top and OK's text colour is opaque
            // white.
            return c[1] + coins.getHeight() <= o[1] && ((TextView) ok).getCurrentTextColor() == 0xFFFFFFFF ? true : null;
        });
        first.shot("p03-reward-collected");
        first.tap("OK");
        // the gift's 20 coins reach the header
        first.shows(R.id.cabecera_01_tv_coins, "60");
        // the next promotion takes the button's place: the ranking's final rewards
        first.tap("Ranking prize");
        first.sees("You finished 7");
        first.shot("p15-final-rewards");
        first.tap(R.id.ranking_final_rewards_tvp_collect);
        first.request("services/Desktop/collectPromotion");
        first.sees("League prize");
        // the prizes it listed: 30 coins and 150,000 cash
        first.shows(R.id.cabecera_01_tv_coins, "90");
        // The 2,500,000 cash held before, plus the listed 150,000.
        first.shows(R.id.cabecera_01_tv_cash, "2,650,000");
        // the league's season ends (its calendar), and the user starts the app again: the season's result collects the prize
        Screen.given("last_season", "2");
        Screen s = Screen.start();
        // The last match's result may come first on start, so its continue is tapped whenever it
        // shows. The loop ends when the season result's continue appears, and until returns that
        // view.
        s.until(() -> {
            View next = s.shown(R.id.league_match_result_bt_continue);
            if (next != null) s.tap(next);
            return s.shown(R.id.league_season_result_bt_continue);
        });
        s.sees("You finished 4th in the 1st division of Green Planet.");
        s.sees("500,000 Cash");
        s.shot("p09_season_result");
        s.tap("Collect league prize");
        s.request("services/Desktop/collectPromotion");
        s.until(() -> s.shown(R.id.league_season_result_bt_continue) == null ? true : null);
        // 2,650,000 plus the season's 500,000.
        s.shows(R.id.cabecera_01_tv_cash, "3,150,000");
        // then the starter pack is offered, at the store's price of its product
        s.toHome();
        s.tap("Starter pack");
        s.until(() -> s.fragment() instanceof com.fennenex.core.starterpack.StarterPack ? true : null);
        s.sees("500,000");
        s.sees("$1.99");
        // the offer's time left counts down (it read 00:00:00:00)
        s.until(() -> ((TextView) s.view(R.id.counter_tv_days_value)).getText().toString().equals("01") ? true : null);
        s.shot("starter_pack");
        // the store's purchase screen is left without paying: the loading goes, nothing reaches the server, the offer stays
        s.tap(R.id.starter_pack_bt_buy);
        s.until(() -> s.shown(R.id.all_transicion) == null ? true : null);
        s.run(1000);
        // By now neither the offer's buy nor the temporary purchase record may have been sent.
        assertTrue(gameserver.GameServer.requests().stream().noneMatch(r -> r.getKey().equals("services/Offers/buy")
                || r.getKey().equals("services/InAPPPurchases/insertTemp")));
        s.sees("Buy");
        // the user pays: the pack's items reach him, and Home's next promotion opens Free agents
        InAppBillingService.pay(true);
        s.tap(R.id.starter_pack_bt_buy);
        s.request("services/InAPPPurchases/insertPago");
        s.view(R.id.starter_pack_bt_continue);
        s.shot("starter_pack_paid");
        s.tap(R.id.starter_pack_bt_continue);
        // Coins go from 90 to 190 and cash from 3,150,000 to 3,650,000, so the pack adds 100 coins
        // and 500,000 cash.
        s.shows(R.id.cabecera_01_tv_coins, "190");
        s.shows(R.id.cabecera_01_tv_cash, "3,650,000");
        s.tap("Free agents");
        s.until(() -> s.fragment().getClass().getSimpleName().equals("FreeAgents") ? true : null);
    }

    @Test
    public void twoFriendliesCompleteTheirDailyTaskAndRaiseTheLevel() throws Exception {
        Screen s = Screen.home();
        // The starting state the later checks build on: level 3 with two daily tasks open.
        assertEquals("LEVEL 3", ((TextView) s.view(R.id.cabecera_01_tv_level)).getText().toString());
        assertEquals("2", ((TextView) s.view(R.id.home_toolbar_tv_daily_tasks_counter)).getText().toString());
        s.tap("Play match");
        // "Play 3 friendly matches" has one played; the level's top is 20 XP away, a won friendly gives 10
        s.request("services/Matches/getRivals");
        // Two wins at 10 XP each cover the 20 XP to the next level, and they take the task from 1
        // played to 3.
        for (String rival : new String[]{"Liam Hart", "Emma Stone"}) {
            s.until(() -> s.fragment() instanceof Matches ? true : null);
            View row = s.sees(rival);
            while (row.findViewById(R.id.item_reto_iv_jugar) == null) row = (View) row.getParent();
            s.tap(row.findViewById(R.id.item_reto_iv_jugar));
            s.request("services/Matches/playMatch");
            s.until(() -> s.fragment() instanceof RetosResultado ? true : null);
            // Only the first result is left with Continue; after the second, the level-up screen
            // is expected to come over it.
            if (rival.equals("Liam Hart")) s.tap(R.id.retos_resultado_iv_continuar);
        }
        // the second reply raises the level: LevelUp names it, with its extra bonus for a video
        s.sees("Tournaments");
        s.sees("Level 4");
        // the unlocked section's button says where it goes
        assertTrue(s.texts().contains("Go"));
        // Continue's word lies on its button (it stood beside a play arrow)
        View go = s.view(R.id.inc_subirnivel_desbloqueado_iv_continue_btn);
        View word = s.view(R.id.inc_subirnivel_desbloqueado_tv_continue_btn);
        // The word lies inside the button's horizontal span, and the button is more than twice as
        // wide as the word.
        assertTrue(go.getLeft() <= word.getLeft() && word.getRight() <= go.getRight() && go.getWidth() > 2 * word.getWidth());
        s.shot("p04-level-up");
        s.tap(R.id.inc_subirnivel_desbloqueado_iv_extra_bonus);
        s.request("services/Advertisements/registerLevelUpRewardVideoWatched");
        s.sees("+15");
        s.tap(R.id.inc_subirnivel_desbloqueado_iv_continue_btn);
        s.until(() -> s.shown(R.id.inc_subirnivel_desbloqueado_iv_continue_btn) == null ? true : null);
        // and the task is done: its reward is collected
        s.sees("Task completed");
        s.sees("Friendly matches");
        s.shot("p03-task-collect");
        s.tap(R.id.tasks_collect_bt_collect);
        assertEquals("1", s.request("services/Tasks/collectUserDailyTaskReward").get("id"));
        s.until(() -> s.shown(R.id.tasks_collect_bt_collect) == null ? true : null);
        // Home's header has the new level, and its counter the one task left
        s.tab(TabId.HOME);
        TextView counter = s.view(R.id.home_toolbar_tv_daily_tasks_counter);
        // Both the fragment and the counter change after the tab switch, so the wait covers both.
        s.until(() -> s.fragment() instanceof Home && counter.getText().toString().equals("1") ? true : null);
        assertEquals("LEVEL 4", ((TextView) s.view(R.id.cabecera_01_tv_level)).getText().toString());
        // the level's 10 coins, its video's extra half of them and the task's 5
        s.shows(R.id.cabecera_01_tv_coins, "60");
        // the ranking's 5 points for each win and 5 for the level: Home's Ranking button and the user's row
        s.shows(R.id.ranking_button_astv_points_value, "135");
        s.tap(R.id.home_rankingbutton);
        s.request("services/Ranking/getData");
        s.sees("Liam Hart");
        s.tap("My position");
        // The user's own row in the ranking, found by Screen.MANAGER.
        s.sees(Screen.MANAGER);
        s.sees("135");
    }

    @Test
    public void dailyBonusAtStartIsCollectedWithItsVideoExtra() throws Exception {
        // a new day (the calendar's): its bonus
        Screen.given("daily_bonus", 1);
        Screen s = Screen.home();
        // The field that receives the kick gesture.
        View field = s.view(R.id.inc_dailybonus_gesture_detector);
        s.shot("p03-daily-bonus");
        // the field takes a kick once the bonus has come in
        s.until(() -> {
            if (field.isShown()) kickUp(s, field);
            // Kicks repeat while the field is shown, until the server has recorded the daily_bonus
            // collect request.
            return gameserver.GameServer.requests().stream().anyMatch(r -> r.getKey().equals("php/daily_bonus/recoger")) ? true : null;
        });
        s.sees("You collected your daily bonus.");
        s.tap("OK");
        // its buttons take taps once they have faded in
        View extra = s.view(R.id.inc_dailybonus_iv_extra_bonus);
        // Tapped again on each poll until the reward-video request is recorded.
        s.until(() -> {
            if (extra.isShown()) s.tap(extra);
            return gameserver.GameServer.requests().stream().anyMatch(r -> r.getKey().equals("services/Advertisements/registerDailyRewardVideoWatched")) ? true : null;
        });
        s.shot("p03-daily-bonus-collected");
        View next = s.view(R.id.inc_dailybonus_iv_continuar);
        // Continue is tapped until it is no longer shown.
        s.until(() -> {
            if (next.isShown()) s.tap(next);
            return s.shown(R.id.inc_dailybonus_iv_continuar) == null ? true : null;
        });
        // the day's 50,000 cash and the video's extra 1 (the configuration's)
        s.shows(R.id.cabecera_01_tv_cash, "2,550,001");
        // collected: a later start shows no bonus
        Screen again = Screen.home();
        // Two seconds, in which a bonus would have appeared if one were coming.
        again.run(2000);
        assertTrue(again.shown(R.id.inc_dailybonus_gesture_detector) == null);
    }

    /** A quick upward swipe from the field's lower middle, as a kick at the middle target. */
    public static void kickUp(Screen s, View field) throws Exception {
        // Events go to the root view in window coordinates, so the field's window position offsets
        // the touch point.
        View root = field.getRootView();
        int[] at = new int[2];
        field.getLocationInWindow(at);
        float x = at[0] + field.getWidth() / 2f;
        // The touch starts horizontally centred, at 90% of the field's height.
        float y = at[1] + field.getHeight() * 0.9f;
        long t = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++)
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, x, y - i * 60, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 60, android.view.MotionEvent.ACTION_UP, x, y - 300, 0));
        // Gives the gesture 300 ms to be handled before the caller checks again.
        s.run(300);
    }
}
