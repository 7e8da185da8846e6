package com.fennenex.data.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;


import com.fennenex.StartGame;
import com.fennenex.connect.Connect;
import com.fennenex.data.Config;

import gameserver.GameServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The user as the server's replies update it: a reply's "usuario" merged over the user held so far. */
@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    @Test
    public void aReplyReplacesTheUserAndKeepsThePartsItLeavesOut() throws Exception {
        GameServer.start();
        Config.url_services = gameserver.GameServer.baseUrl() + "services/";
        Config.deviceuid = "device-1";
        // As the app's process starts: its manifest's providers (WorkManager, which user updates schedule alarms on).
        StartGame.startProviders();
        // The manager is a single shared instance and keeps its user between calls.
        UserManager manager = UserManager.getInstance();
        // The request runs synchronously against the local game server and returns the raw reply
        // text.
        JSONObject usuario = new JSONObject(Connect.getInstance().execute("Users/refresh", null)).getJSONObject("usuario");
        manager.updateUser(usuario);
        User user = manager.getUser();
        assertEquals(1001, user.getId());
        assertEquals(40, user.getCoins());
        assertEquals(2500000L, user.getCash());
        assertEquals(8, user.getEnergy());
        assertNotNull(user.getSections().getHome());
        assertNotNull(user.getConnectionInfo().getAnonymousConnectionInfo());

        // A reply without buttons or connection data keeps the ones held; energy never shows above its maximum.
        usuario.remove("botones");
        usuario.remove("connect");
        manager.updateUser(usuario.put("nivel", 4).put("energia", 12).put("user_has_been_spied", true));
        assertEquals(4, manager.getUser().getLevel());
        // 12 reads back as 10, the maximum here.
        assertEquals(10, manager.getUser().getEnergy());
        // The held objects are kept, not rebuilt, when the reply leaves their keys out.
        assertSame(user.getSections(), manager.getUser().getSections());
        assertSame(user.getConnectionInfo(), manager.getUser().getConnectionInfo());

        // Being spied stays known after a reply that says otherwise; an empty reply changes nothing.
        manager.updateUser(usuario.put("user_has_been_spied", false));
        // Once true, the spied flag stays true.
        assertTrue(manager.hasBeenSpied());
        User held = manager.getUser();
        // An empty reply leaves the very same User instance in place.
        manager.updateUser(new JSONObject());
        assertSame(held, manager.getUser());
    }
}
