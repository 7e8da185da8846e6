/*
 * Feeds LeaguesInfo's shared instance with LeagueData that Gson parses from JSON, and checks which
 * countdown it picks. The three cases run in order on that same instance, each one refreshed with
 * new data.
 */
package com.fennenex.view.leaguebanner.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fennenex.core.league.league.model.leaguedata.LeagueData;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** League banner and hub: which countdown shows, by the user's place in the queue and the season's rounds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LeaguesInfoTest {

    /**
     * The two timers are 600 and 90000, distinct so that a countdown shows which one was picked.
     * There are three jornadas, so a proxima_jornada of 4 is past the last round.
     */
    private static LeagueData league(int queue, int nextRound) {
        return new Gson().fromJson("{\"en_cola\": " + queue + ", \"proxima_jornada\": " + nextRound
                + ", \"timer_jornada\": 600, \"timer_proxima_temporada\": 90000,"
                + " \"jornadas\": {\"1\": {}, \"2\": {}, \"3\": {}}}", LeagueData.class);
    }

    @Test
    public void aPlayingUserCountsToTheNextRoundAQueuedUserOrAFinishedSeasonToTheNextSeason() {
        LeaguesInfo info = LeaguesInfo.getInstance();

        // Not queued and round 3 of 3 still to come, so the user is taking part and the round
        // timer of 600 applies.
        info.refreshInfo(league(0, 3));
        assertTrue(info.isUserTakingPart());
        assertFalse(info.isFinished());
        assertEquals(600, info.getCountdown());

        // A queued user counts down with the season timer of 90000.
        info.refreshInfo(league(1, 3));
        assertFalse(info.isUserTakingPart());
        assertEquals(90000, info.getCountdown());

        // Next round 4 is beyond the three jornadas, so the season is finished and the season
        // timer applies.
        info.refreshInfo(league(0, 4));
        assertTrue(info.isFinished());
        assertEquals(90000, info.getCountdown());
    }
}
