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
        // the next promotion takes the button's place
        s.sees("Free agents");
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
        // the collected task stays collected in a later reply
        s.tap(R.id.home_toolbar_fl_daily_tasks);
        s.sees("You have completed all tasks.");
        s.until(() -> s.shown(R.id.tasks_collect_bt_collect) == null ? true : null);
    }
}
