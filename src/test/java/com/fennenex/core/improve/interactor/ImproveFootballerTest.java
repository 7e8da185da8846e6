package com.fennenex.core.improve.interactor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.fennenex.Calls;
import com.fennenex.StandIn;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.user.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** P06 improve player: PlayerLevelUp/levelUpPlayer hands back the gap and the player that start improving. */
@RunWith(RobolectricTestRunner.class)
public class ImproveFootballerTest {

    @Test
    public void startsImprovingAPlayerInTheChosenGap() {
        StandIn.signIn();
        Footballer player = UserManager.getInstance().getUser().getRoster().getFootballerById(5007);
        Calls<ImproveFootballer.Callback> calls = Calls.of(ImproveFootballer.Callback.class);

        new ImproveFootballerImpl().execute(player, 2, calls.proxy);

        Object[] done = calls.await("onImproveFootballerSuccess");
        assertEquals(2, done[0]);
        assertSame(player, done[1]);
    }
}
