package com.fennenex.view.unlocktournaments.interactor;

import com.fennenex.Calls;
import com.fennenex.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** P12 tournaments: paying to unlock a pack (torneos.php op=desbloquear_social). */
@RunWith(RobolectricTestRunner.class)
public class UnlockPackTest {

    @Test
    public void unlocksATournamentPack() {
        StandIn.signIn();
        Calls<UnlockPack.Callback> calls = Calls.of(UnlockPack.Callback.class);

        new UnlockPackImpl().execute(2, calls.proxy);

        calls.await("onUnlockPackSuccess");
    }
}
