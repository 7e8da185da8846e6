/*
 * Checks, under Robolectric with a plain Application, how FootballerManager works out a player's
 * next-level value and improve time from a Footballer that Gson parses out of JSON. The first test
 * checks the level multiplier curve and then the improving points of one player. The second fills
 * the static improve configuration and the premium multiplier before any call, because
 * obtainImproveTime reads them.
 */
package com.fennenex.data.footballer;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.fennenex.data.ConfigImproveFootballer;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Improve player: the value and the time SelectorJugador and ImproveLayer show for the next level. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FootballerManagerTest {

    private static FootballerManager manager(String json) {
        return new FootballerManager(new Gson().fromJson(json, Footballer.class));
    }

    @Test
    public void aLevelAddsFivePercentOfTheBaseValueBelowLevelTwentyAndTenFromIt() {
        // With "{}" every Footballer field keeps its default. The multiplier asserts below pass a
        // level explicitly rather than using this player's.
        FootballerManager any = manager("{}");
        // The asserted curve adds 0.05 for each level up to 19 (19 gives 18 × 0.05 = 0.90) and
        // 0.10 for each level from 20 (25 gives 0.90 + 6 × 0.10 = 1.50).
        assertEquals(0f, any.obtainLevelMultiplier(1), 1e-4);
        assertEquals(0.90f, any.obtainLevelMultiplier(19), 1e-4);
        assertEquals(1.00f, any.obtainLevelMultiplier(20), 1e-4);
        assertEquals(1.50f, any.obtainLevelMultiplier(25), 1e-4);

        // base 100 000 at level 19 (+90 000) with 5 000 of equipment: level 20 gives +100 000
        FootballerManager player = manager(
                "{\"nivel\": 19, \"player_value\": 195000, \"ptos_nivel\": 90000, \"ptos_equipamiento\": 5000}");
        // The expected figure is the whole value at the next level, not the increment: 100 000
        // base + 100 000 level points + 5 000 equipment = 205 000.
        assertEquals(205000, player.obtainImprovingPoints());
    }

    @Test
    public void theImproveTimeIsTheNextLevelsAndLongerForLimitedPlayers() {
        // These Config fields are static and shared by every test in the JVM, so they are assigned
        // before obtainImproveTime reads them.
        com.fennenex.data.Config.configImproveFootballer = new ConfigImproveFootballer();
        com.fennenex.data.Config.configImproveFootballer.fillDefaultValues();
        com.fennenex.data.Config.config_premium_player_levelup_time_multiplier = 1.5f;

        // With the default improve config, level 3 gives 300. Setting tipo_jugador to 1 scales
        // that by the 1.5 set above, so 300 × 1.5 = 450.
        assertEquals(300, manager("{\"nivel\": 3}").obtainImproveTime());
        assertEquals(450, manager("{\"nivel\": 3, \"tipo_jugador\": 1}").obtainImproveTime());
    }
}
