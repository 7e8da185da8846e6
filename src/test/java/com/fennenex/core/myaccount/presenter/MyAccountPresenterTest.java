/*
 * Drives MyAccountPresenterImpl with recording proxies for the ChangeTeamName interactor and the
 * view, then checks which of the editing-done events reach the interactor as a rename.
 */
package com.fennenex.core.myaccount.presenter;

import static org.junit.Assert.assertEquals;

import com.fennenex.Calls;
import com.fennenex.StandIn;
import com.fennenex.core.myaccount.interactor.ChangeTeamName;
import com.fennenex.core.myaccount.view.MyAccountView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My account: editing the team name sends a rename only when the name was changed. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountPresenterTest {

    @Test
    public void onlyAChangedTeamNameIsSent() {
        StandIn.signIn();
        Calls<ChangeTeamName> rename = Calls.of(ChangeTeamName.class);
        Calls<MyAccountView> view = Calls.of(MyAccountView.class);
        MyAccountPresenterImpl account = new MyAccountPresenterImpl(rename.proxy);
        account.setView(view.proxy);
        account.initialize();

        account.onChangeTeamNameButtonClick("Riverside Rovers");
        // Finishing the edit with the same text the click passed sends nothing. A change of case
        // alone does count, so the comparison is case-sensitive and exactly one execute is
        // recorded.
        account.onChangeTeamNameEditingDone("Riverside Rovers");
        account.onChangeTeamNameEditingDone("riverside Rovers");

        assertEquals(Arrays.asList("execute"), rename.names());
        // The first argument of the recorded execute call is the new name.
        assertEquals("riverside Rovers", rename.await("execute")[0]);
    }
}
