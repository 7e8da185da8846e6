package com.fennenex.core.improve.presenter;

import static org.junit.Assert.assertEquals;

import com.fennenex.Calls;
import com.fennenex.StandIn;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** P06 improve player: the head coach's training places; a place past them offers a better coach. */
@RunWith(RobolectricTestRunner.class)
public class ImprovePresenterTest {

    @Test
    public void aPlaceWithinTheCoachsPlacesPicksAPlayerAndOnePastThemHiresACoach() {
        StandIn.signIn();
        Calls<ImproveView> view = Calls.of(ImproveView.class);
        ImprovePresenterImpl improve = new ImprovePresenterImpl(null);
        improve.setView(view.proxy);

        improve.onLockAvailableButtonClick(0);
        improve.onLockAvailableButtonClick(1);

        assertEquals(Arrays.asList("showFootballerSelector", "launchHireEmployee"), view.names());
        assertEquals(0, view.await("showFootballerSelector")[0]);
    }
}
