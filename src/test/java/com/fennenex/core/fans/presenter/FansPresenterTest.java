/*
 * Sends a fan code through FansPresenterImpl while the services URL points where no server
 * answers. It checks the exact sequence of view calls the failure produces.
 */
package com.fennenex.core.fans.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.fennenex.Calls;
import com.fennenex.StandIn;
import com.fennenex.core.fans.model.SocialEntity;
import com.fennenex.data.Config;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Fans: a fan code sent from FansSection (Social/addFan) redraws both sections with the reply. */
@RunWith(RobolectricTestRunner.class)
public class FansPresenterTest {

    @Test
    public void withoutTheServerTheNoConnectionDialogShows() {
        StandIn.signIn();
        // Port 9 on the loopback address, so the add-fan request cannot reach a server.
        Config.url_services = "http://127.0.0.1:9/8.51/services/";
        Calls<FansView> view = Calls.of(FansView.class);
        FansPresenterImpl fans = new FansPresenterImpl();
        fans.setView(view.proxy);

        fans.onAddFanButtonClick("FAN2002");

        view.await("showNoConnectionDialog");
        // The loading indicator is hidden before the dialog shows, and nothing else is called on
        // the view.
        assertEquals(Arrays.asList("showLoading", "hideLoading", "showNoConnectionDialog"), view.names());
    }
}
