package com.fennenex.core.more.interactor;

import static org.junit.Assert.assertEquals;

import com.fennenex.Calls;
import com.fennenex.StandIn;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** P03 newspaper: Newspaper/getData hands the items to the popup. */
@RunWith(RobolectricTestRunner.class)
public class LoadNewspaperTest {

    @Test
    public void theNewspaperItemsArrive() throws JSONException {
        StandIn.signIn();
        Calls<LoadNewspaper.LoadNewspaperCallback> loaded = Calls.of(LoadNewspaper.LoadNewspaperCallback.class);

        new LoadNewspaperImpl().execute(loaded.proxy);

        JSONArray items = (JSONArray) loaded.await("onNewspaperLoaded")[0];
        assertEquals(2, items.length());
        assertEquals("Transfer window is open", items.getJSONObject(1).getString("titulo"));
    }
}
