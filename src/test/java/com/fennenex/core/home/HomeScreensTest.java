package com.fennenex.core.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.fennenex.Screen;
import com.fennenex.ScreenTest;
import com.fennenex.core.R;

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
}
