/*
 * Loads player 5001's match stats twice through PlayerProfilePresenterImpl, against a recording
 * view whose getCustomContext answers with the Robolectric application. The first load draws five
 * stat entries. The second load must make drawStatBars its only view call and draw the same JSON,
 * which shows the stats were reused and not loaded again.
 */
package com.fennenex.core.playerprofile.presenter;

import static org.junit.Assert.assertEquals;

import com.fennenex.Calls;
import com.fennenex.StandIn;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Player profile: a player's match stats (Players/getPlayerInfo), then from the cache once read. */
@RunWith(RobolectricTestRunner.class)
public class PlayerProfilePresenterTest {

    @Test
    public void drawsThePlayersStatsAndReadsThemAgainFromTheCache() {
        StandIn.signIn();
        Calls<PlayerProfileView> view = Calls.of(PlayerProfileView.class)
                .answer("getCustomContext", RuntimeEnvironment.getApplication());
        PlayerProfilePresenterImpl profile = new PlayerProfilePresenterImpl();
        profile.setView(view.proxy);
        profile.initialize();

        profile.loadMatchesInfo(5001, 1);
        JSONObject stats = (JSONObject) view.await("drawStatBars")[0];
        assertEquals(5, stats.length());

        // Counting the view's calls before the second load lets the check look only at the calls
        // that load made.
        int before = view.names().size();
        profile.loadMatchesInfo(5001, 1);
        assertEquals(Arrays.asList("drawStatBars"), view.names().subList(before, view.names().size()));
        assertEquals(stats.toString(), ((JSONObject) view.await("drawStatBars", 2)[0]).toString());
    }
}
