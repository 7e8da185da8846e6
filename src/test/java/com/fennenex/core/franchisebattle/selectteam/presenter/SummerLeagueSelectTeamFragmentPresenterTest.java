package com.fennenex.core.franchisebattle.selectteam.presenter;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;

import com.fennenex.Calls;
import com.fennenex.StandIn;
import com.fennenex.data.Equipo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** P14 franchise battle: the teams that take part, and choosing one (league.php op=elegir_franquicia). */
@RunWith(RobolectricTestRunner.class)
public class SummerLeagueSelectTeamFragmentPresenterTest {

    @Test
    public void listsTheBattleTeamsAndChoosesOne() {
        StandIn.signIn();
        Calls<SummerLeagueSelectTeamFragmentView> view = Calls.of(SummerLeagueSelectTeamFragmentView.class)
                .answer("getHandler", new Handler(Looper.getMainLooper()));
        SummerLeagueSelectTeamFragmentPresenterImpl select = new SummerLeagueSelectTeamFragmentPresenterImpl();
        select.setView(view.proxy);
        select.initialize();
        List<?> teams = (List<?>) view.await("refreshItems")[0];
        assertEquals(4, teams.size());
        for (Object team : teams)
            assertEquals(1, ((Equipo) team).team_battle_active);

        select.onItemClick(((Equipo) teams.get(0)).id);
        view.await("showConfirmationSection");
        select.onSelectTeamConfirmed();

        view.await("showTeamSelectedSection");
    }
}
