package com.fennenex.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.fennenex.StartGame;
import com.fennenex.connect.ConnectTest;
import com.fennenex.core.R;
import com.fennenex.core.login.login.interactor.LoadGameConfiguration;
import com.fennenex.core.login.login.interactor.LoadGameConfigurationImpl;
import com.fennenex.core.login.login.model.LoadGameConfigurationResponse;

import gameserver.GameServer;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The server configuration as Login loads and stores it, and the image urls built on it. */
@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    @Test
    public void theServerConfigurationIsStoredWithItsRulesAndDefaults() throws Exception {
        // The configuration request goes to the local game server started here, so its reply
        // decides every value asserted below.
        GameServer.start();
        Config.url_services = gameserver.GameServer.baseUrl() + "services/";
        Config.deviceuid = "device-1";
        // As the app's process starts: its manifest's providers (WorkManager, which user updates schedule alarms on).
        StartGame.startProviders();
        // As Login asks for it, with the density prefix of its images.
        String prefix = RuntimeEnvironment.getApplication().getString(R.string.img_cab);
        // A one-element array lets the lambda store the result, since a local it captures must be
        // effectively final.
        final JSONObject[] loaded = new JSONObject[1];
        // Only onConfigurationLoaded records anything; any other callback returns null and leaves
        // loaded[0] null.
        LoadGameConfiguration.LoadGameConfigurationCallback callback = (LoadGameConfiguration.LoadGameConfigurationCallback)
                Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{LoadGameConfiguration.LoadGameConfigurationCallback.class},
                        (proxy, method, args) -> {
                            if (method.getName().equals("onConfigurationLoaded"))
                                loaded[0] = ((LoadGameConfigurationResponse) args[0]).getConfigJsonData();
                            return null;
                        });
        // The last argument is the density prefix; the shop and image urls asserted below are
        // built with it.
        new LoadGameConfigurationImpl().execute(callback, 1, "device-1", "maker", "8.51.575", "model",
                "360x640", "0", "0", prefix);
        // The callback can come after execute returns, so Config is read only once the result has
        // arrived.
        ConnectTest.await(() -> loaded[0] != null);
        JSONObject config = loaded[0];

        assertTrue(Config.config_has_data);
        // String flags are on only as "1"; lists keep the server's order.
        assertTrue(Config.config_android_inappbilling);
        assertFalse(Config.config_textos_forzar_descarga);
        assertEquals(Arrays.asList("gb", "es", "de", "fr", "it"), new ArrayList<>(Config.paises.keySet()));
        assertEquals("Spain", Config.paises.get("es").nombre);
        assertEquals("English", Config.idiomas.get("en").nombre);
        assertEquals(60, Config.time_1st_moment_in_game);
        assertEquals(300, Config.time_2nd_moment_in_game);
        // Without the server's achievement ids the built-in ones stand.
        assertEquals(26, Config.config_gms_logros_map.size());

        // Shop packs by currency, their images from the image server with the density prefix.
        String cdn = config.getString("config_cdn_base_url");
        assertEquals(2, Config.coinsProducts.size());
        assertEquals(1, Config.cashProducts.size());
        // The %s stays unfilled in the stored url.
        assertEquals(cdn + prefix + ".personalizada.boxshield_pack2_%s.png", Config.coinsProducts.get(1).getImageUrl());
        assertEquals(cdn + prefix + ".boxcash_pack%s.png", Config.cashProducts.get(0).getImageUrl());
        assertEquals(cdn + prefix + ".shield_7.png", Config.cdn.getUrl(prefix + ".shield_7.png"));
        assertEquals(cdn, Config.cdn.getUrl(null));
        assertEquals("drawable://12", Config.cdn.getUrl("drawable://12"));

        // Values the server leaves out take their defaults.
        for (String key : new String[]{"config_league_live_warmup_time", "config_mostrar_mi_cuenta_ftb",
                "config_premium_player_levelup_time_multiplier", "config_player_level_up_countdown", "config_ligas_abiertas"})
            config.remove(key);
        // This is a second add over the Config the first load already filled. Each value asserted
        // next is the default for a key removed above.
        Config.add(config, prefix);
        assertEquals(300, Config.config_league_live_warmup_time);
        assertTrue(Config.config_mostrar_mi_cuenta_ftb);
        assertEquals(1f, Config.config_premium_player_levelup_time_multiplier, 0f);
        // With the level-up countdown removed, the improve table is still filled.
        assertTrue(Config.configImproveFootballer.size() > 0);
        assertFalse(Config.config_ligas_abiertas);

        // The server id is the ticket's part before its colon.
        Config.ticket = "12:abc";
        // The part before the first colon is the id. An empty part, or no colon at all, gives
        // null.
        assertEquals("12", Config.getServerId());
        Config.ticket = ":abc";
        assertEquals(null, Config.getServerId());
        Config.ticket = "abc";
        assertEquals(null, Config.getServerId());
    }
}
