/*
 * Tests HelpsPresenterImpl against a recording view proxy. Setup signs in, initializes the
 * presenter and waits for its first refreshHelps call, keeping the list that call passed. The test
 * then has the view report no checked helps and asserts that accepting does nothing beyond asking
 * for them.
 */
package com.fennenex.core.friends.sections.helps.presenter;

import static org.junit.Assert.assertEquals;

import com.fennenex.Calls;
import com.fennenex.StandIn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Friends' helps: the requests (Social/getHelps) and accepting the checked ones (Social/processRequest). */
@RunWith(RobolectricTestRunner.class)
public class HelpsPresenterTest {

    private final Calls<HelpsView> view = Calls.of(HelpsView.class);
    private HelpsPresenterImpl helps;
    private List<?> requests;

    @Before
    public void openHelps() {
        StandIn.signIn();
        helps = new HelpsPresenterImpl();
        helps.setView(view.proxy);
        helps.initialize();
        // The list handed to refreshHelps by the initial load; await blocks until that call
        // arrives.
        requests = (List<?>) view.await("refreshHelps")[0];
    }

    @Test
    public void withNothingCheckedNothingIsSent() {
        // The view now reports an empty selection for the click that follows.
        view.answer("getCheckedHelps", new ArrayList<>());
        int before = view.names().size();

        helps.onAcceptButtonClick();

        // The only view call after the click is the one asking for checked helps, so with an empty
        // answer the presenter shows no dialog and draws nothing.
        assertEquals(Arrays.asList("getCheckedHelps"), view.names().subList(before, view.names().size()));
    }
}
