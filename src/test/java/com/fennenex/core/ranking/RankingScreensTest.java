/*
 * Walks the ranking screen from Home, taking a screenshot at each stop. It shows the table from
 * Ranking/getData, opens the points info from the table's points header and closes it with back,
 * then opens the prizes, which come from Ranking/getPrizes.
 */
package com.fennenex.core.ranking;

import com.fennenex.Screen;
import com.fennenex.ScreenTest;
import com.fennenex.core.R;

import org.junit.Test;

/** Ranking, from Home's ranking button against the stand-in. */
public class RankingScreensTest extends ScreenTest {

    @Test
    public void rankingWithPointsInfoAndPrizes() throws Exception {
        Screen s = Screen.home();
        s.tap(R.id.home_rankingbutton);
        s.request("services/Ranking/getData");
        s.sees("Liam Hart");
        s.sees("My position");
        s.shot("p15-ranking");
        // The points header opens an info panel, and back must return to the table before the tab
        // can be switched.
        s.tap(R.id.ranking_fragment_ll_table_points);
        s.sees("Points for each level.");
        s.shot("p15-points-info");
        s.back();
        // the prizes are the global ranking's
        s.tap("Global");
        s.tap(R.id.ranking_fragment_bt_rewards);
        s.request("services/Ranking/getPrizes");
        s.sees("Top 10");
        s.sees("Position 1");
        s.shot("p15-prizes");
    }
}
