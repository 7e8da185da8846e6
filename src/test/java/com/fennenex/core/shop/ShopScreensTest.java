/*
 * Screen tests for the Shop tab. Most start from shop(), which opens the tab, waits for
 * Shop/getData and opens one menu item. Purchases are checked by the request sent and by the coin,
 * energy or item counts the screens show afterwards. count() tallies GameServer's recorded
 * requests so a test can prove that no request was sent. InAppBillingService.pay(true) is set only
 * before the paid pack's tap. The club shop test follows kit state across a second clubShop()
 * visit.
 */
package com.fennenex.core.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;
import com.fennenex.Screen;
import com.fennenex.ScreenTest;
import com.fennenex.core.R;
import com.fennenex.core.mainactivity.TabId;

import gameserver.GameServer;

import java.util.Map;

import org.junit.Test;

/** Shop tab, shops, club shop, starter pack and billing, reached from MainActivity by taps against the stand-in. */
public class ShopScreensTest extends ScreenTest {

    /** The Shop tab's menu (Shop/getData), then one of its items. */
    private static Screen shop(String item) throws Exception {
        Screen s = Screen.home();
        s.tab(TabId.SHOP);
        s.request("services/Shop/getData");
        s.tap(item);
        // Waiting for the Shop fragment makes sure the item's list is up before the caller taps a
        // price.
        s.until(() -> s.fragment() instanceof Shop ? true : null);
        return s;
    }

    /**
     * Counts how many recorded requests have this exact key, duplicates included. Comparing counts
     * taken before and after an action shows whether it sent one.
     */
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
        // The price button 3 opens a confirmation. The purchase sends Shop/buyItem for id 11, and
        // the coins go from 40, as the unpaid pack test shows, to 37.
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
        // back on the shop's menu, which the purchase's reply renewed: the power-ups opened again still count it
        s.back();
        s.tap("Power-ups");
        s.sees("You have 1");
    }

    @Test
    public void powerUpDearerThanTheCoinsIsRefused() throws Exception {
        Screen s = shop("Power-ups");
        // Taken before the tap, so only a request made by this purchase attempt could change the
        // count.
        int bought = count("services/Shop/buyItem");
        s.tap("60");
        s.tap("Buy");
        s.shot("shop_no_coins");
        s.sees("coins");
        // Gives a delayed request a second to appear before the counts are compared.
        s.run(1000);
        assertEquals(bought, count("services/Shop/buyItem"));
    }

    @Test
    public void energyBoughtFillsTheEnergy() throws Exception {
        Screen s = shop("Energy");
        s.sees("Small energy");
        s.shot("shop_energy");
        // Small energy costs 2 and has id 21. It fills energy to 10/10 and leaves 38 of the 40
        // coins.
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
        // A player slot costs 10 coins and has id 31, leaving 30.
        s.tap("10");
        s.tap("Buy");
        assertEquals("31", s.request("services/Shop/buyItem").get("id"));
        s.tap("OK");
        s.sees("30");
    }

    /** The Shop tab's Club shop: the kits of the configuration the app started with. */
    private static Screen clubShop() throws Exception {
        Screen s = Screen.home();
        s.tab(TabId.SHOP);
        s.request("services/Shop/getData");
        s.tap("Club shop");
        s.sees("Hillcrest United");
        return s;
    }

    /** The kit's Equip button in its club shop row, or null while it is not offered. */
    private static View equip(Screen s, String kit) throws Exception {
        // The Equip button sits in the same row as the kit's name, so it is found from the name's
        // parent. It returns null while the button is hidden, which the tests read as that kit
        // being the one worn.
        View button = ((View) s.sees(kit).getParent()).findViewById(R.id.item_club_shop_tv_equipar);
        return button.isShown() ? button : null;
    }

    @Test
    public void kitBoughtIsWornAndAtTheNextStartTheOldOneIsEquipped() throws Exception {
        Screen s = clubShop();
        s.shot("club_shop");
        // The status icon in Hillcrest United's row opens the kit's detail, whose
        // inc_comprar_equipo_iv_comprarequipar button asks to buy it.
        s.tap(((View) s.sees("Hillcrest United").getParent()).findViewById(R.id.item_club_shop_iv_status));
        s.sees("Official kit of Hillcrest United.");
        s.tap(R.id.inc_comprar_equipo_iv_comprarequipar);
        s.sees("Buy the Hillcrest United kit?");
        s.tap("OK");
        // The purchase is sent to php/licencias/comprar_skin with id_franquicia 102 for Hillcrest
        // United. Riverside Rovers is 101.
        assertEquals("102", s.request("php/licencias/comprar_skin").get("id_franquicia"));
        // the next start: the server kept the bought kit worn, and the kit worn before can be worn again
        Screen next = clubShop();
        assertNull(equip(next, "Hillcrest United"));
        next.tap(equip(next, "Riverside Rovers"));
        assertEquals("101", next.request("php/licencias/equipar").get("id_franquicia"));
        // Both conditions must hold in the same pass: Riverside's Equip is hidden and Hillcrest's
        // is offered again.
        next.until(() -> equip(next, "Riverside Rovers") == null && equip(next, "Hillcrest United") != null ? true : null);
        next.shot("club_shop_equipped");
        next.tab(TabId.HOME);
        // Home's 20 coins are what remains of 40 after the kit's price.
        next.sees("20");
    }

    /** The pack's row: its price, as the store gives it, once shown. */
    private static View pack(Screen s, String name, String price) throws Exception {
        // The pack's row is the parent of its name. The price arrives later as the store's
        // formatted text, so the wait holds until it both shows and matches.
        View row = (View) s.sees(name).getParent();
        TextView prize = row.findViewById(R.id.item_shop_currency_tv_prize);
        s.until(() -> prize.isShown() && prize.getText().toString().equals(price) ? true : null);
        return row;
    }

    @Test
    public void packsShowTheStorePricesAndAPurchaseLeftUnpaidGivesNothing() throws Exception {
        Screen s = shop("Coins");
        View pile = pack(s, "Pile of coins", "$0.99");
        pack(s, "Bag of coins", "$4.99");
        s.shot("shop_coins");
        // the close control at the top left reads as one: white lines of a cross over its colour
        assertTrue("the close control shows no white cross", whitePixels(s.view(R.id.iv_close)) > 40);
        s.tap(pile.findViewById(R.id.item_shop_currency_bt_get));
        // the store's purchase screen, left without paying: the app's loading goes and nothing reaches the server
        s.until(() -> s.shown(R.id.all_transicion) == null ? true : null);
        s.run(1000);
        // No insertTemp means the purchase was never recorded with the server, and the header
        // keeps its 40 coins.
        assertEquals(0, count("services/InAPPPurchases/insertTemp"));
        s.shows(R.id.header_mini_tv_coins_amount, "40");
        // Goes back to the shop menu to check the Cash pack's price as well.
        s.back();
        s.tap("Cash");
        pack(s, "Case of cash", "$0.99");
        s.shot("shop_cash");
    }

    @Test
    public void coinsPackPaidReachesTheHeader() throws Exception {
        Screen s = shop("Coins");
        View pile = pack(s, "Pile of coins", "$0.99");
        // pay(true) is set before the tap. The test then waits for insertTemp and insertPago in
        // turn, and the header rises from 40 to 140.
        InAppBillingService.pay(true);
        s.tap(pile.findViewById(R.id.item_shop_currency_bt_get));
        s.request("services/InAPPPurchases/insertTemp");
        s.request("services/InAPPPurchases/insertPago");
        s.shows(R.id.header_mini_tv_coins_amount, "140");
        s.until(() -> s.shown(R.id.all_transicion) == null ? true : null);
    }

    /** The near-white pixels the view draws. */
    private static int whitePixels(View v) {
        // Draws the view into an ARGB_8888 bitmap of its own size, so the view must be laid out
        // first: a zero width or height makes createBitmap throw.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        int n = 0;
        // A pixel counts when alpha is above 200 and red, green and blue are each above 220. For
        // example, an opaque 240 grey counts and a 208 grey does not.
        for (int x = 0; x < b.getWidth(); x++)
            for (int y = 0; y < b.getHeight(); y++)
                if (Color.alpha(b.getPixel(x, y)) > 200 && Color.red(b.getPixel(x, y)) > 220
                        && Color.green(b.getPixel(x, y)) > 220 && Color.blue(b.getPixel(x, y)) > 220) n++;
        return n;
    }

    /** The free offer's picture takes the tap, then the warning that it may take a while is accepted. */
    private static void watchVideo(Screen s) throws Exception {
        s.tap(((View) s.sees("Watch video").getParent()).findViewById(R.id.image));
        s.tap("OK");
    }

    @Test
    public void freeCoinsForAVideo() throws Exception {
        Screen s = shop("Coins");
        s.tap("Free coins");
        // each offer says what it is: the video its coins, the offer walls their names
        s.sees("+2 Coins");
        s.sees("Tapjoy");
        s.shot("shop_free_coins");
        watchVideo(s);
        // The video's reward is claimed through collectFreeCoins and raises the header from 40 to
        // 42, the +2 the offer showed.
        s.request("services/Advertisements/collectFreeCoins");
        s.shows(R.id.header_mini_tv_coins_amount, "42");
    }

    @Test
    public void freeEnergyForAVideo() throws Exception {
        Screen s = shop("Energy");
        s.tap("Free energy");
        // the video says what it gives: the offer's energy
        s.sees("+2 Energy");
        s.shot("shop_free_energy");
        watchVideo(s);
        s.request("services/Advertisements/collectFreeEnergy");
        // The energy reward is claimed through collectFreeEnergy, and the header reads 10/10
        // afterwards.
        s.shows(R.id.header_mini_tv_energy_amount, "10/10");
    }
}
