package com.fennenex.core.league.league.presenter;

import static org.junit.Assert.assertTrue;

import com.fennenex.Calls;
import com.fennenex.StandIn;
import com.fennenex.core.league.league.database.LeagueTacticsCacheImpl;
import com.fennenex.view.leaguebanner.model.LeaguesInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * P09/P10 league hub: with no league info yet it loads the league (League/getData) and the tactics
 * (League/getTacticsData); launching the match (League/getPreMatch or getLastMatch) opens the live match.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaguePresenterTest {

    @Test
    public void loadsTheLeagueAndOpensTheLiveMatch() {
        StandIn.signIn();
        LeaguesInfo.getInstance().refreshInfo(null);
        Calls<LeagueView> view = Calls.of(LeagueView.class).answer("getCustomContext", RuntimeEnvironment.getApplication());
        LeaguePresenterImpl league = new LeaguePresenterImpl(new LeagueTacticsCacheImpl(RuntimeEnvironment.getApplication()));
        league.setView(view.proxy);

        league.initialize();
        view.await("refreshLeagueBanner");
        assertTrue(LeaguesInfo.getInstance().hasLeagueInfo());
        league.onLaunchLeagueButtonClick();

        JSONObject match = (JSONObject) view.await("launchLiveMatch")[0];
        assertTrue(match.has("has_been_processed"));
    }
}
