/*
 * Opens RankingFragmentPresenterImpl against a recording view and changes its tabs through the
 * ToggleData objects the presenter hands to the view. Each test starts only after startTimer has
 * been called. From then on, renderRanking calls are read by their order.
 */
package com.fennenex.core.ranking.main.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fennenex.Calls;
import com.fennenex.StandIn;
import com.fennenex.core.ranking.main.customviews.ToggleTab;
import com.fennenex.core.ranking.main.model.TabRankingType;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Ranking (Ranking/getData): the global top first; other rankings and the list around the user by tab. */
@RunWith(RobolectricTestRunner.class)
public class RankingFragmentPresenterTest {

    private final Calls<RankingFragmentView> view = Calls.of(RankingFragmentView.class);

    @Before
    public void openRanking() {
        StandIn.signIn();
        RankingFragmentPresenterImpl ranking = new RankingFragmentPresenterImpl();
        ranking.setView(view.proxy);
        ranking.initialize();
        view.await("startTimer");
    }

    /** The ranking type, the user's last position and the number of rows of the n-th list shown. */
    private List<Object> shown(int nth) {
        // nth counts renderRanking calls from 1. The first call is the global top drawn on open,
        // so the first tab change produces the second call.
        Object[] args = view.await("renderRanking", nth);
        return Arrays.asList(args[0], args[1], ((List<?>) args[2]).size());
    }

    @Test
    public void theCountryTabHasNoRewardsAndMyPositionShowsTheRowsAroundTheUser() {
        ToggleTab.ToggleData<?> type = (ToggleTab.ToggleData<?>) view.await("loadRankingTypeToggleData")[0];
        ToggleTab.ToggleData<?> filter = (ToggleTab.ToggleData<?>) view.await("loadFilterRankingToggleData")[0];

        // The country tab disables the rewards button and renders 5 rows with last position 212.
        // Filter tab 1 then keeps the country type and the same position but renders only 3 rows.
        type.onActivedTab(TabRankingType.COUNTRY.ordinal());
        assertTrue(view.got("setRewardsButtonDisabled"));
        assertEquals(Arrays.asList(TabRankingType.COUNTRY, 212, 5), shown(2));

        filter.onActivedTab(1);
        assertEquals(Arrays.asList(TabRankingType.COUNTRY, 212, 3), shown(3));
    }
}
