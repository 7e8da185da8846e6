/*
 * Checks that a team rename lasts: after StandIn.signIn(), ChangeTeamNameImpl runs on the shared
 * ThreadExecutor with a MainThreadImpl, and the test waits for onTeamNameChanged. Only then does
 * it run UserRefreshImpl and read the name from UserManager's user. The refresh has to come after
 * the rename's callback, because the assertion reads whatever user the refresh leaves behind.
 */
package com.fennenex.core.myaccount.interactor;

import static org.junit.Assert.assertEquals;

import com.fennenex.Calls;
import com.fennenex.StandIn;
import com.fennenex.commons.commonfragment.interactor.UserRefresh;
import com.fennenex.commons.commonfragment.interactor.UserRefreshImpl;
import com.fennenex.data.user.User;
import com.fennenex.data.user.UserManager;
import com.fennenex.executor.MainThreadImpl;
import com.fennenex.executor.ThreadExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My account: a team name change is kept, so the next refresh shows it (its button shows only for lic 10000). */
@RunWith(RobolectricTestRunner.class)
public class MyAccountTest {

    /**
     * Runs a user refresh and blocks on onUserRefreshed before reading UserManager's user, so the
     * returned user is the one this refresh stored and not the one from before it.
     */
    private static User refreshed() {
        Calls<UserRefresh.Callback> refresh = Calls.of(UserRefresh.Callback.class);
        new UserRefreshImpl().execute(refresh.proxy);
        refresh.await("onUserRefreshed");
        return UserManager.getInstance().getUser();
    }

    @Test
    public void aNewTeamNameIsKept() {
        StandIn.signIn();
        Calls<ChangeTeamName.ChangeTeamNameCallback> changed = Calls.of(ChangeTeamName.ChangeTeamNameCallback.class);

        new ChangeTeamNameImpl(ThreadExecutor.getInstance(), new MainThreadImpl()).execute("Harbour Town", changed.proxy);

        changed.await("onTeamNameChanged");
        assertEquals("Harbour Town", refreshed().getTeamName());
    }
}
