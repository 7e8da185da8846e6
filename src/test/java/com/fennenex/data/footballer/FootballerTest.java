/*
 * Builds players with Gson from reply JSON and checks their countdowns after real time passes.
 * Each countdown counts from when the player was read, in whole seconds.
 */
package com.fennenex.data.footballer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Countdowns of a player (improving, auctions): ImprovePresenter and FreeAgents treat zero as done. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FootballerTest {

    @Test
    public void countdownsRunFromWhenThePlayerWasReadAndStopAtZero() throws Exception {
        Footballer player = new Gson().fromJson("{\"countdown_mejora\": 3, \"countdown\": 1}", Footballer.class);
        Footballer neverAuctioned = new Gson().fromJson("{}", Footballer.class);

        // Just over one second passes, which ends a countdown of 1 but not one of 3.
        Thread.sleep(1100);

        // 3 s minus 1.1 s elapsed gives 2, so partial seconds round down.
        assertEquals(2, player.getImproveCountdown());
        // A countdown of 1 after 1.1 s reads 0, not a negative value.
        assertEquals(0, player.getFreeAgentsEndTime());
        assertTrue(player.isBidFinished());
        // Without a countdown the bid reads as not finished.
        assertFalse(neverAuctioned.isBidFinished());
    }
}
