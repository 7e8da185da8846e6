package com.fennenex.core.renewals.interactor;

import static org.junit.Assert.assertEquals;

import com.fennenex.Calls;
import com.fennenex.StandIn;
import com.fennenex.data.user.UserManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** P08 renewals (Contracts/getPlayerRenewals): players on renewal and the feed, and the user's renewal count. */
@RunWith(RobolectricTestRunner.class)
public class GetRenewalsTest {

    @Test
    public void loadsThePlayersUpForRenewalAndCountsThem() {
        StandIn.signIn();
        Calls<GetRenewals.Callback> calls = Calls.of(GetRenewals.Callback.class);

        new GetRenewalsImpl().execute(calls.proxy);

        Object[] got = calls.await("onGetRenewalsSuccess");
        assertEquals(3, ((List<?>) got[0]).size());
        assertEquals(2, ((List<?>) got[1]).size());
        assertEquals(3, UserManager.getInstance().getUser().getSections().getTransfers().getAvailableRenewals());
    }
}
