package com.fennenex.data.deeplink.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.fennenex.model.ftblink.FTBLink;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The launcher's deep link: the authority names a newspaper link or a server-side link id. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    @After
    public void reset() {
        DeepLink.getInstance().reset();
    }

    @Test
    public void newspaperAuthorityOpensItsScreenAndUnknownIdsOpenNone() throws Exception {
        DeepLink.getInstance().loadDeepLink(Uri.parse("fmfootball2015://periodico_18"));
        DeepLink link = DeepLink.getInstance();
        assertTrue(link.isSeccionPeriodico());
        assertFalse(link.isSeccionDeepLink());
        assertEquals(FTBLink.LINE_UP, link.getFTBLink());

        link.loadDeepLink(Uri.parse("fmfootball2015://periodico_28"));
        assertEquals(FTBLink.NONE, link.getFTBLink());
    }

    @Test
    public void serverLinkGivesItsIdAndNullClearsTheLink() throws Exception {
        DeepLink.getInstance().loadDeepLink(Uri.parse("fmfootball2015://deep_link_42"));
        assertTrue(DeepLink.getInstance().isSeccionDeepLink());
        assertEquals(42, DeepLink.getInstance().getDeepLinkId());

        DeepLink.getInstance().loadDeepLink(null);
        assertFalse(DeepLink.getInstance().hasDeepLink());
    }
}
