package com.fennenex.core.league.tactic.interactor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fennenex.Calls;
import com.fennenex.StandIn;
import com.fennenex.core.league.league.database.LeagueTacticsCacheImpl;
import com.fennenex.core.league.league.interactor.GetTactics;
import com.fennenex.core.league.league.interactor.GetTacticsImpl;
import com.fennenex.core.league.league.model.LeagueTactics;
import com.fennenex.core.league.tactic.model.OptionTacticType;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** P09 league tactics: the hub's League/getTacticsData, then Tactic's League/setTactics, kept in the tactics cache. */
@RunWith(RobolectricTestRunner.class)
public class SetTacticsTest {

    @Test
    public void savesTheChosenTactic() {
        StandIn.signIn();
        LeagueTacticsCacheImpl cache = new LeagueTacticsCacheImpl(RuntimeEnvironment.getApplication());
        Calls<GetTactics.Callback> loaded = Calls.of(GetTactics.Callback.class);
        new GetTacticsImpl().execute(cache, loaded.proxy);
        LeagueTactics tactics = (LeagueTactics) loaded.await("onGetTacticsSuccess")[0];
        Calls<SetTactics.Callback> saved = Calls.of(SetTactics.Callback.class);

        new SetTacticsImpl(cache).execute(Arrays.asList(2, 1, 2, 1, 1, 3, 1, 1, 1, 2), tactics, saved.proxy);

        saved.await("onSetTacticsSuccess");
        LeagueTactics cached = cache.getLeagueTactics();
        assertTrue(cached.hasSelectedTactic());
        assertEquals(2, cached.getAttackOptions().get(OptionTacticType.COUNTERATTACK).getSelected());
        assertEquals(3, cached.getDefenseOptions().get(OptionTacticType.MARKING).getSelected());
        assertEquals(2, cached.getDefenseOptions().get(OptionTacticType.PRESSURE).getSelected());
    }
}
