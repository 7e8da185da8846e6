package com.fennenex.core.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.fennenex.Screen;
import com.fennenex.ScreenTest;
import com.fennenex.core.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** P03 Home and the daily loop, from MainActivity by taps against the stand-in. */
public class HomeScreensTest extends ScreenTest {

    @Test
    public void homeShowsItsButtonsAndThePromotion() throws Exception {
        Screen s = Screen.home();
        s.sees("Welcome gift");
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
        assertEquals("1", s.request("services/Tasks/dismissUserDailyTask").get("id"));
        s.until(() -> s.texts().contains("Friendly matches") ? null : true);
        s.tap(unfold(s, "Improve a player"));
        s.until(() -> s.fragment().getClass().getSimpleName().equals("ImproveFootballer") ? true : null);
    }

    /** Taps a task's row until it shows its Go button (the list is drawn again after a reply). */
    private static View unfold(Screen s, String title) throws Exception {
        return s.until(() -> {
            View go = s.shown(R.id.item_task_bt_go);
            if (go != null) return go;
            s.tap(title);
            return null;
        });
    }

    @Test
    public void pointsUpdateThenNewspaperAtStartGoesToTheLeague() throws Exception {
        Screen.given("points_changes", 1);
        Screen.given("news", 1);
        Screen s = Screen.home();
        s.sees("Performance update");
        s.sees("Archer");
        s.shot("p03-points-update");
        s.tap(R.id.update_value_tv_aceptar);
        View item = (View) s.sees("Riverside Rovers top the league").getParent();
        s.shot("p03-newspaper");
        s.tap(item.findViewById(R.id.item_periodico_btn_ir_background));
        s.until(() -> s.fragment().getClass().getSimpleName().equals("League") ? true : null);
    }

    @Test
    public void promotionCollect() throws Exception {
        Screen s = Screen.home();
        s.tap("Welcome gift");
        s.sees("A gift for your first week as manager.");
        s.shot("p03-reward-collector");
        s.tap(R.id.reward_collector_bt_accept);
        s.request("services/Desktop/collectPromotion");
        // the gift's 20 coins reach the header; the next promotion takes the button's place
        s.shows(R.id.cabecera_01_tv_coins, "60");
        s.sees("Free agents");
    }

    @Test
    public void linkPromotionOpensItsSection() throws Exception {
        Screen.given("promotion", "link");
        Screen s = Screen.home();
        s.tap("Free agents");
        s.until(() -> s.fragment().getClass().getSimpleName().equals("FreeAgents") ? true : null);
    }

    @Test
    public void completedTaskCollect() throws Exception {
        Map<String, Object> task = new LinkedHashMap<>();
        task.put("daily_task_id", 3);
        task.put("amount", 1);
        task.put("progress", 1);
        task.put("reward", 4);
        task.put("reward_collected", false);
        task.put("title", "Line-up");
        task.put("description", "Save your line-up");
        task.put("section", Map.of("type", 18));
        Screen.given("daily_tasks", Map.of("countdown", 43200, "current", List.of(), "completed", List.of(task)));
        Screen s = Screen.home();
        s.sees("Task completed");
        s.sees("Line-up");
        s.shot("p03-task-collect");
        s.tap(R.id.tasks_collect_bt_collect);
        assertEquals("3", s.request("services/Tasks/collectUserDailyTaskReward").get("id"));
        s.until(() -> s.shown(R.id.tasks_collect_bt_collect) == null ? true : null);
        s.shows(R.id.cabecera_01_tv_coins, "44");
        // the collected task stays collected in a later reply
        s.tap(R.id.home_toolbar_fl_daily_tasks);
        s.sees("You have completed all tasks.");
        s.until(() -> s.shown(R.id.tasks_collect_bt_collect) == null ? true : null);
    }
    @Test
    public void dailyBonusAtStartIsCollectedWithItsVideoExtra() throws Exception {
        Screen.given("daily_bonus", 1);
        Screen s = Screen.home();
        View field = s.view(R.id.inc_dailybonus_gesture_detector);
        s.shot("p03-daily-bonus");
        // the field takes a kick once the bonus has come in
        s.until(() -> {
            if (field.isShown()) kickUp(s, field);
            return gameserver.GameServer.requests().stream().anyMatch(r -> r.getKey().equals("php/daily_bonus/recoger")) ? true : null;
        });
        s.sees("You collected your daily bonus.");
        s.tap("OK");
        // its buttons take taps once they have faded in
        View extra = s.view(R.id.inc_dailybonus_iv_extra_bonus);
        s.until(() -> {
            if (extra.isShown()) s.tap(extra);
            return gameserver.GameServer.requests().stream().anyMatch(r -> r.getKey().equals("services/Advertisements/registerDailyRewardVideoWatched")) ? true : null;
        });
        s.shot("p03-daily-bonus-collected");
        View next = s.view(R.id.inc_dailybonus_iv_continuar);
        s.until(() -> {
            if (next.isShown()) s.tap(next);
            return s.shown(R.id.inc_dailybonus_iv_continuar) == null ? true : null;
        });
        // the day's 50,000 cash and the video's extra 1 (the configuration's)
        s.shows(R.id.cabecera_01_tv_cash, "2,550,001");
        // collected: a later start shows no bonus
        Screen again = Screen.home();
        again.run(2000);
        assertTrue(again.shown(R.id.inc_dailybonus_gesture_detector) == null);
    }

    /** A quick upward swipe from the field's lower middle, as a kick at the middle target. */
    private static void kickUp(Screen s, View field) throws Exception {
        View root = field.getRootView();
        int[] at = new int[2];
        field.getLocationInWindow(at);
        float x = at[0] + field.getWidth() / 2f;
        float y = at[1] + field.getHeight() * 0.9f;
        long t = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++)
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, x, y - i * 60, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 60, android.view.MotionEvent.ACTION_UP, x, y - 300, 0));
        s.run(300);
    }
}
