/*
 * Checks the DeepLink singleton directly for two cases. A newspaper id it does not know maps to
 * FTBLink.NONE, and a null uri leaves no link.
 */
package com.fennenex.data.deeplink.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.net.Uri;

import com.fennenex.model.ftblink.FTBLink;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The launcher's deep link: what the screen tests (ShellScreensTest) leave out. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    @After
    public void reset() {
        // DeepLink is a singleton, so each test resets it to keep state from leaking into other
        // tests.
        DeepLink.getInstance().reset();
    }

    @Test
    public void anUnknownNewspaperIdOpensNoneAndNullClearsTheLink() throws Exception {
        DeepLink.getInstance().loadDeepLink(Uri.parse("fmfootball2015://periodico_28"));
        assertEquals(FTBLink.NONE, DeepLink.getInstance().getFTBLink());

        // Loaded after a link, so this shows that null clears a held link.
        DeepLink.getInstance().loadDeepLink(null);
        assertFalse(DeepLink.getInstance().hasDeepLink());
    }
}
