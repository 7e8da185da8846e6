package com.fennenex.core.jobs.jobpreview.interactor;

import static org.junit.Assert.assertEquals;

import android.util.SparseArray;

import com.fennenex.Calls;
import com.fennenex.StandIn;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.footballer.PositionType;
import com.fennenex.data.footballer.StatusType;
import com.fennenex.data.roster.Roster;
import com.fennenex.data.user.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** P05 line-up save (Roster/setLineUp): a swapped-in player is called up in the roster the reply brings. */
@RunWith(RobolectricTestRunner.class)
public class ChangeAndSavePlayersTest {

    @Test
    public void savesTheLineUpWithTheSwappedGoalkeeper() {
        StandIn.signIn();
        Roster roster = UserManager.getInstance().getUser().getRoster();
        int out = 0, in = 0;
        for (Footballer keeper : roster.getFootballersByPosition(PositionType.GOALKEEPER))
            if (keeper.isCalledUp()) out = keeper.getId(); else in = keeper.getId();
        SparseArray<Integer> changes = new SparseArray<>();
        changes.put(out, in);
        Calls<ChangeAndSavePlayers.Callback> calls = Calls.of(ChangeAndSavePlayers.Callback.class);

        new ChangeAndSavePlayersImpl().execute(roster.getFootballersByStatus(StatusType.CALLED_UP), changes, calls.proxy);

        calls.await("onRosterSaved");
        Roster saved = UserManager.getInstance().getUser().getRoster();
        assertEquals(StatusType.CALLED_UP, saved.getFootballerById(in).getStatusType());
        assertEquals(StatusType.IDLE, saved.getFootballerById(out).getStatusType());
        assertEquals(11, saved.getFootballersByStatus(StatusType.CALLED_UP).size());
    }
}
