package com.fennenex.core.ranking.main.interactor;

import static org.junit.Assert.assertFalse;

import com.fennenex.Calls;
import com.fennenex.StandIn;
import com.fennenex.core.ranking.main.model.RankingData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** P15 ranking (Ranking/getData): the global top reaches RankingFragment. */
@RunWith(RobolectricTestRunner.class)
public class GetRankingTest {

    @Test
    public void loadsTheRanking() {
        StandIn.signIn();
        Calls<GetRanking.Callback> calls = Calls.of(GetRanking.Callback.class);

        new GetRankingImpl().execute(calls.proxy);

        RankingData ranking = (RankingData) calls.await("onGetRanking")[0];
        assertFalse(ranking.getGlobalRanking().getTopRanking().isEmpty());
    }
}
