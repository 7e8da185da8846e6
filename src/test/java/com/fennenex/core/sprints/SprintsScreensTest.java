package com.fennenex.core.sprints;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.fennenex.Screen;
import com.fennenex.ScreenTest;
import com.fennenex.core.R;
import com.fennenex.core.mainactivity.TabId;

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
        s.sees("+50,000");
        s.shot("sprints-result");
        // Continue, on the screen, leads back to the week's rivals
        s.tap(s.onScreen(R.id.retos_resultado_iv_continuar));
        s.until(() -> s.fragment() instanceof com.fennenex.core.SprintsJugar ? true : null);
        // the week opened again from Home: the win's 3 points kept, 3 places up; the header has the match's
        // energy cost and cash
        s.until(() -> {
            if (s.fragment() instanceof com.fennenex.core.home.Home) return true;
            s.back();
            return null;
        });
        s.shows(R.id.cabecera_01_tv_energy, "7/10");
        s.shows(R.id.cabecera_01_tv_cash, "2,550,000");
        s.tap(R.id.home_bt_superleague);
        s.request("services/Sprints/getData");
        s.shows(R.id.item_sprints_live_tv_points, "15");
        s.shows(R.id.item_sprints_live_tv_rank, "22");
    }

    @Test
    public void withoutEnergyNoSprintMatchIsPlayed() throws Exception {
        Screen.given("energy", 1);
        Screen s = sprints();
        s.tap(settled(s, s.view(R.id.item_sprints_live_iv_play)));
        s.request("services/Sprints/signUp");
        s.tap(R.id.item_sprints_jugar_iv_jugar);
        s.request("services/Sprints/playMatch");
        // the last energy spent: back on the rivals (past the warning that energy runs low and the week's summary),
        // the next one is refused
        s.until(() -> {
            if (s.texts().contains("You are running out of energy.")) s.back();
            else if (s.shown(R.id.retos_resultado_iv_continuar) != null) s.tap(R.id.retos_resultado_iv_continuar);
            else if (s.shown(R.id.inc_sprints_jugar_resumen_tv_tus_puntos) != null) s.back();
            else if (s.fragment() instanceof com.fennenex.core.SprintsJugar) return true;
            return null;
        });
        s.tap(R.id.item_sprints_jugar_iv_jugar);
        s.request("services/Sprints/playMatch");
        s.sees("You do not have enough energy.");
        s.run(1500);
        assertEquals(false, s.fragment() instanceof com.fennenex.core.challengeresult.RetosResultado);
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
        settled(s, s.sees("Super league week 2"));
        s.swipeRight(R.id.sprints_hp);
        View week1 = (View) settled(s, s.sees("Super league week 1")).getParent();
        s.shot("sprints-finished-week");
        s.tap(week1.findViewById(R.id.item_sprints_foc_iv_recompensa));
        s.sees("You won prizes");
        s.sees("1,000,000");
        assertEquals("41", s.request("services/Sprints/getPrize").get("id_sprint"));
        s.shot("sprints-collect");
        s.tap("OK");
        // back on the weeks: the stand-in kept the prize collected, the week has no Collect any more
        s.sees("Super league week 1");
        s.until(() -> s.texts().contains("Collect") ? null : true);
        // the week's B+ prize: 20 coins, 1,000,000 cash
        s.tab(TabId.HOME);
        s.shows(R.id.cabecera_01_tv_coins, "60");
        s.shows(R.id.cabecera_01_tv_cash, "3,500,000");
    }

    /** The view once the pager has scrolled it into the window and stands still (a person waits for it). */
    static <T extends View> T settled(Screen s, T v) throws Exception {
        int[] last = {Integer.MIN_VALUE};
        return s.until(() -> {
            int[] at = new int[2];
            v.getLocationInWindow(at);
            boolean still = at[0] == last[0] && at[0] >= 0 && at[0] < v.getRootView().getWidth();
            last[0] = at[0];
            return still ? v : null;
        });
    }
}
