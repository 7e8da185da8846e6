package com.fennenex.core.league.league.interactor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.fennenex.Calls;
import com.fennenex.StandIn;
import com.fennenex.core.league.league.model.leaguedata.LeagueData;
import com.fennenex.view.leaguebanner.interactor.UpdateLeagueInfo;
import com.fennenex.view.leaguebanner.interactor.UpdateLeagueInfoImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** P09 league (League/getData): Home's league banner stores the league, then the hub loads standings and rounds. */
@RunWith(RobolectricTestRunner.class)
public class GetDataTest {

    @Test
    public void loadsTheLeague() {
        StandIn.signIn();
        Calls<UpdateLeagueInfo.UpdateLeagueInfoCallback> banner = Calls.of(UpdateLeagueInfo.UpdateLeagueInfoCallback.class)
                .answer("getCustomContext", RuntimeEnvironment.getApplication());
        new UpdateLeagueInfoImpl().execute(banner.proxy);
        banner.await("onLeagueInfoRefreshed");
        Calls<GetData.Callback> calls = Calls.of(GetData.Callback.class);

        new GetDataImpl().execute(calls.proxy);

        LeagueData league = (LeagueData) calls.await("onGetDataSuccess")[0];
        assertEquals(10, league.getRanking().size());
        assertFalse(league.getRounds().isEmpty());
        assertEquals(3, league.getPosition());
    }
}
