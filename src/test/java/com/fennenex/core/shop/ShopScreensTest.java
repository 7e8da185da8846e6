package com.fennenex.core.shop;

import static org.junit.Assert.assertEquals;

import com.fennenex.Screen;
import com.fennenex.ScreenTest;
import com.fennenex.core.mainactivity.TabId;

import gameserver.GameServer;

import java.util.Map;

import org.junit.Test;

/** P18 Shop tab, shops, club shop, starter pack and billing, reached from MainActivity by taps against the stand-in. */
public class ShopScreensTest extends ScreenTest {

    /** The Shop tab's menu (Shop/getData), then one of its items. */
    private static Screen shop(String item) throws Exception {
        Screen s = Screen.home();
        s.tab(TabId.SHOP);
        s.request("services/Shop/getData");
        s.tap(item);
        s.until(() -> s.fragment() instanceof Shop ? true : null);
        return s;
    }

    private static int count(String key) {
        int n = 0;
        for (Map.Entry<String, Map<String, String>> r : GameServer.requests())
            if (r.getKey().equals(key)) n++;
        return n;
    }

    @Test
    public void powerUpBoughtWithCoins() throws Exception {
        Screen s = shop("Power-ups");
        s.sees("Energy drink");
        s.shot("shop_power_ups");
        s.tap("3");
        s.sees("Buy Energy drink for 3 Coins?");
        s.tap("Buy");
        Map<String, String> p = s.request("services/Shop/buyItem");
        assertEquals("11", p.get("id"));
        s.sees("Bought: Energy drink");
        s.shot("shop_bought");
        s.tap("OK");
        s.sees("37");
        s.sees("You have 1");
    }

    @Test
    public void powerUpDearerThanTheCoinsIsRefused() throws Exception {
        Screen s = shop("Power-ups");
        int bought = count("services/Shop/buyItem");
        s.tap("60");
        s.tap("Buy");
        s.shot("shop_no_coins");
        s.sees("coins");
        s.run(1000);
        assertEquals(bought, count("services/Shop/buyItem"));
    }

    @Test
    public void energyBoughtFillsTheEnergy() throws Exception {
        Screen s = shop("Energy");
        s.sees("Small energy");
        s.shot("shop_energy");
        s.tap("2");
        s.tap("Buy");
        assertEquals("21", s.request("services/Shop/buyItem").get("id"));
        s.tap("OK");
        s.sees("10/10");
        s.sees("38");
    }

    @Test
    public void playerSlotBought() throws Exception {
        Screen s = shop("Player slots");
        s.sees("Player slot");
        s.shot("shop_slots");
        s.tap("10");
        s.tap("Buy");
        assertEquals("31", s.request("services/Shop/buyItem").get("id"));
        s.tap("OK");
        s.sees("30");
    }
}
