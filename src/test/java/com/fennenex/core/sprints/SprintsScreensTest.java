package com.fennenex.core.sprints;

import static org.junit.Assert.assertEquals;

import com.fennenex.Screen;
import com.fennenex.ScreenTest;
import com.fennenex.core.R;

import org.junit.Test;

import java.util.Map;

/** P13 Sprints: the jobs from Home's super league button. */
public class SprintsScreensTest extends ScreenTest {

    private static Screen sprints() throws Exception {
        Screen s = Screen.home();
        s.tap(R.id.home_bt_superleague);
        s.request("services/Sprints/getData");
        // the live week shows its rank, points and play
        s.sees("Super league week 2");
        s.sees("Rank");
        s.sees("Points");
        return s;
    }

    @Test
    public void liveWeekIsPlayedAgainstARival() throws Exception {
        Screen s = sprints();
        s.shot("sprints");
        s.tap(R.id.item_sprints_live_iv_play);
        assertEquals("42", s.request("services/Sprints/signUp").get("id_sprint"));
        s.sees("Opponents");
        s.shot("sprints-play");
        s.tap(R.id.item_sprints_jugar_iv_jugar);
        Map<String, String> match = s.request("services/Sprints/playMatch");
        assertEquals("42", match.get("id_sprint"));
        s.sees("Win");
        s.sees("2-0");
        s.shot("sprints-result");
    }

    @Test
    public void liveWeekShowsItsPrizes() throws Exception {
        Screen s = sprints();
        s.tap(R.id.item_sprints_live_iv_recompensas);
        s.sees("Super league prizes");
        s.sees("Category A+");
        s.sees("500,000");
        s.shot("sprints-prizes");
    }
}
