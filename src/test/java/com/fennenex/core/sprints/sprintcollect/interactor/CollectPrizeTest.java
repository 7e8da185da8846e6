package com.fennenex.core.sprints.sprintcollect.interactor;

import static org.junit.Assert.assertEquals;

import com.fennenex.Calls;
import com.fennenex.StandIn;
import com.fennenex.data.footballer.Footballer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** P13 sprints (Sprints/getPrize): the prize player is handed to SprintCollect. */
@RunWith(RobolectricTestRunner.class)
public class CollectPrizeTest {

    @Test
    public void collectsTheSprintPrizePlayer() {
        StandIn.signIn();
        Calls<CollectPrize.Callback> calls = Calls.of(CollectPrize.Callback.class);

        new CollectPrizeImpl().execute(7, calls.proxy);

        Footballer prize = (Footballer) calls.await("onCollectPrizeSuccess")[0];
        assertEquals(6001, prize.getId());
    }
}
