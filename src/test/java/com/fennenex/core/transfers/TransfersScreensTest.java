/*
 * Checks the transfer screens opened from the Transfers tab: the buy market with its filters,
 * offers and won offers, the sell market, auctions, direct buys and a full squad. market,
 * sellMarket and freeAgents open a screen and wait for its list. row climbs from a text to its
 * RecyclerView row, and in finds a view within that row. The market list requests further pages on
 * its own, so requestWith skips requests until one carries an expected parameter, and tapUntil
 * repeats taps that a relayout cancelled. json and plain load the server's shared data into the
 * maps, lists and Long values that Screen.given takes.
 */
package com.fennenex.core.transfers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.Screen;
import com.fennenex.ScreenTest;
import com.fennenex.core.R;
import com.fennenex.core.mainactivity.TabId;
import com.fennenex.core.Alineacion;
import com.fennenex.core.buymarket.BuyMarket;
import com.fennenex.core.buymarket.moreoffers.MoreOffers;
import com.fennenex.core.buymarket.offer.Offer;
import com.fennenex.core.freeagents.FreeAgents;
import com.fennenex.core.playerprofile.FichaJugador;
import com.fennenex.core.shop.Shop;
import com.fennenex.data.user.UserManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import gameserver.GameServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** Transfers market, from the Transfers tab by taps against the stand-in. */
@SuppressWarnings("unchecked")
public class TransfersScreensTest extends ScreenTest {

    @Test
    public void theTransfersTabOffersTheMarketsAuctionsAndRenewals() throws Exception {
        Screen s = Screen.home();
        s.tab(TabId.TRANSFERS);
        for (String button : new String[]{"Buy players", "Sell players", "Auctions", "Direct buy", "Renewals"})
            s.sees(button);
        // The Renewals button's badge counts 2.
        assertEquals("2", ((TextView) s.view(R.id.transfer_tv_renewals_badge)).getText().toString());
        s.shot("p07_transfers");
    }

    @Test
    public void aPlayerOfTheDayBoughtForCashJoinsTheSquadAndTheLineUpOpens() throws Exception {
        Screen s = freeAgents(R.id.transfer_bt_direct_buy, "services/FreeAgents/getBuyables");
        // Scrolls the list until Marsh is on screen, so his row can be found.
        s.swipeUntil(R.id.freeAgentList, "Marsh");
        s.tap(in(row(s, "Marsh"), R.id.item_subastas_iv_comprar));
        s.sees("Add Leon to your squad for 900,000?");
        s.tap("OK");

        assertEquals("6007", s.request("services/FreeAgents/buy").get("id"));
        s.tap("Go to roster");
        s.until(() -> s.fragment() instanceof Alineacion ? true : null);
        // The cash is 2,500,000 less the 900,000 price, giving 1,600,000.
        assertEquals(1600000, UserManager.getInstance().getUser().getCash());
        // The squad of 16 gains one player, giving 17.
        assertEquals(17, UserManager.getInstance().getUser().getRoster().getFootballersCount());
    }

    @Test
    public void theMarketIsFilteredByPositionAndSearchedByName() throws Exception {
        Screen s = market();
        s.tap(R.id.buymarket_fl_filter_leagues);
        // the league's row is tapped on its name
        s.shot("p07_market_leagues");
        s.tap("Premier Division");
        // The league filter's request must carry group_id 1. Page requests sent meanwhile are
        // skipped.
        requestWith(s, "services/PlayersMarket/getBuyData", "group_id", "1");
        // Turner plays in another league, Vance (a forward) in the Premier Division
        shows(s, "Vance", "Turner");
        s.tap(R.id.buymarket_fl_filter_positions);
        s.tap(R.id.shop_tv_filter_df);
        // The defenders filter sends position 2.
        requestWith(s, "services/PlayersMarket/getBuyData", "position", "2");
        shows(s, "Stone", "Vance");
        s.tap(R.id.buymarket_fl_filter_search);
        EditText name = s.view(R.id.buymarket_search_filter_et_name);
        name.setText("bbo");
        s.tap(R.id.buymarket_search_filter_bt_search);

        Map<String, String> search = requestWith(s, "services/PlayersMarket/getBuyData", "name", "bbo");
        // The name search keeps the position and league filters chosen before it.
        assertEquals("2", search.get("position"));
        assertEquals("1", search.get("group_id"));
        shows(s, "Abbott", "Stone");
        // the list asks for its next page, which ends it: Abbott is listed once
        assertEquals("bbo", requestWith(s, "services/PlayersMarket/getBuyData", "page", "2").get("name"));
        s.run(1000);
        // After the second page's reply, the list holds a single row, so Abbott is not repeated.
        assertEquals(1, ((RecyclerView) s.view(R.id.buymarket_endless_rv)).getAdapter().getItemCount());
    }

    @Test
    public void aMarketPlayerOpensHisProfile() throws Exception {
        Screen s = market();
        // Stone's row says which of its sale's amounts is which, its sale's level badge shows, and the count under
        // his two sales reads as his further sales (Stone is on sale three times)
        View stone = row(s, "Stone");
        assertEquals("Starting price: 520,000", ((TextView) in(stone, R.id.buymarket_item_sale_tv_cash)).getText().toString());
        assertEquals("Player value: 598,000", ((TextView) in(stone, R.id.buymarket_item_sale_tv_player_value)).getText().toString());
        // The failure message includes the badge's measured height. The badge must be at least 40
        // px tall.
        assertTrue("the level badge measures " + in(stone, R.id.buymarket_item_sale_iv_level).getHeight() + " px",
                in(stone, R.id.buymarket_item_sale_iv_level).getHeight() >= 40);
        // More sales is found in the same row as Stone, so the count belongs to his row.
        assertEquals(stone, row(s, "More sales"));
        assertEquals("1", ((TextView) in(stone, R.id.buymarket_item_tv_more_sales)).getText().toString());
        s.shot("p07_market");
        // Tapping the row's pv view must open FichaJugador.
        tapUntil(s, "Stone", R.id.buymarket_item_pv, FichaJugador.class);

        s.sees("IVAN STONE");
        s.shot("p07_market_profile");
    }

    @Test
    public void anOfferOnASaleIsSentAfterItsQuestion() throws Exception {
        Screen s = market();
        tapUntil(s, "Stone", R.id.buymarket_item_sale_fl_root, Offer.class);
        s.sees("Red Lions FC");
        s.shot("p07_offer");
        s.tap("Make offer");
        s.sees("Offer 600,000 for Stone?");
        s.tap("OK");

        // The offer is sent for sale 7001 with a quantity of 600000.
        Map<String, String> offer = s.request("services/PlayersMarket/doNewUserOffer");
        assertEquals("7001", offer.get("id"));
        assertEquals("600000", offer.get("quantity"));
        s.until(() -> s.fragment() instanceof BuyMarket ? true : null);
        // the offer's fee, 1 coin as its button showed, is paid
        s.shows(R.id.cabecera_02_tv_coins, "39");
        s.tap(R.id.header_myoffers_button_fl_root);
        s.request("services/PlayersMarket/getMyOffersData");
        assertEquals("600,000", ((TextView) in(row(s, "Stone"), R.id.myoffers_item_tv_your_offer_value)).getText().toString());
        // the market opened again: its My offers button counts the new offer with the two before it
        s.back();
        s.back();
        s.tap(R.id.transfers_bt_market_buy);
        s.sees("Stone");
        // The My offers button counts 3.
        s.shows(R.id.header_buymarket_button, "3");
    }

    @Test
    public void aPlayersOtherSalesLeadToAnOffer() throws Exception {
        Screen s = market();
        tapUntil(s, "Stone", R.id.buymarket_item_fl_more_sales_container, MoreOffers.class);

        s.sees("600,000");
        s.shot("p07_more_offers");
        // Taps the sale whose row shows 600,000 among Stone's other sales, which opens the offer
        // screen.
        s.tap(in(row(s, "600,000"), R.id.buymarket_item_sale_fl_root));
        s.until(() -> s.fragment() instanceof Offer ? true : null);
    }

    @Test
    public void aWonOfferIsCollectedIntoTheSquad() throws Exception {
        Screen s = market();
        s.tap(R.id.header_myoffers_button_fl_root);
        s.sees("Winning offer");
        s.shot("p07_my_offers");
        // Abbott's row button opens his won offer, and Collect claims it.
        s.tap(in(row(s, "Abbott"), R.id.myoffers_item_bt));
        s.tap("Collect");

        // The collect request names offer 102.
        assertEquals("102", s.request("services/PlayersMarket/collectBuy").get("id"));
        // The test waits until footballer 6006 is in the roster, then until Abbott's row has left
        // the list.
        s.until(() -> UserManager.getInstance().getUser().getRoster().getFootballerById(6006) != null ? true : null);
        s.until(() -> s.texts().contains("Abbott") ? null : true);
    }

    @Test
    public void aWonOffersDialogListsTheBestOffersInItsSmallText() throws Exception {
        Screen s = market();
        s.tap(R.id.header_myoffers_button_fl_root);
        s.tap(in(row(s, "Abbott"), R.id.myoffers_item_bt));
        TextView best = s.sees("Emma Stone: 580,000");
        // The text size, in pixels, must match the _8sp dimension to within 0.5 px.
        assertEquals(s.main.getResources().getDimension(R.dimen._8sp), best.getTextSize(), 0.5f);
    }

    @Test
    public void aSoldSaleIsCollectedAsCash() throws Exception {
        Screen s = sellMarket();
        s.shot("p07_sell_market");
        s.tap("Collect cash");
        // The amount's own button confirms the collection.
        s.tap("700000");

        assertEquals("5016", s.request("services/PlayersMarket/collectSell").get("id"));
        // The cash is 2,500,000 plus the 700,000 sale, giving 3,200,000. Player 5016 leaves the
        // roster.
        s.sees("3,200,000");
        assertEquals(null, UserManager.getInstance().getUser().getRoster().getFootballerById(5016));
    }

    @Test
    public void aPlayerPutOnSaleTakesTheSlotWithTaxesAsPercentages() throws Exception {
        Screen s = sellMarket();
        // Opens the picker for the second sale slot, which Keller is then put in.
        s.tap(in(s.view(R.id.sellmarket_rl_footballer_2), R.id.item_offer_footballer_picker_fl_root));
        s.tap(in(row(s, "Keller"), R.id.item_footballer_picker_fl_root));
        s.sees("Choose a price");
        s.shot("p07_sell_price");
        s.tap(R.id.sell_footballer_bt_continue);
        s.sees("Fee 5.0%");
        s.sees("Tax 5.0%");
        s.shot("p07_sell_confirm");
        s.tap("Sell");

        Map<String, String> sale = s.request("services/PlayersMarket/sellPlayer");
        assertEquals("5002", sale.get("id"));
        // The sale request names player 5002 and slot 2.
        assertEquals("2", sale.get("slot"));
        View slot = s.view(R.id.sellmarket_rl_footballer_2);
        // The slot view is polled until it shows Keller's name.
        s.until(() -> "Keller".equals(((TextView) in(slot, R.id.item_offer_player_tv_player_name)).getText().toString()) ? true : null);
        s.back();
        // Reopening the sell market fetches its data again, so Keller still being shown means the
        // server kept the sale.
        s.tap(R.id.transfers_bt_market_sell);
        s.request("services/PlayersMarket/getSellData");
        s.sees("Keller");
    }

    @Test
    public void anAuctionBidShowsOnThePlayersRow() throws Exception {
        Screen s = freeAgents(R.id.transfer_bt_auction, "services/FreeAgents/getBidables");
        s.shot("p07_auction_list");
        s.tap(in(row(s, "Stone"), R.id.item_subastas_tv_pujar_ahora));
        s.until(() -> s.fragment() instanceof FichaJugador ? true : null);
        s.tap(R.id.inc_ficha_jug_tv_pujar_comprar_pujar);
        s.shot("p07_auction_bid");
        s.tap(R.id.inc_ficha_jug_tv_pujar_comprar_formas_pago_efectivo_pujar);

        Map<String, String> bid = s.request("services/FreeAgents/bid");
        assertEquals("6001", bid.get("id"));
        // The bid is for player 6001, with a quantity of 440000.
        assertEquals("440000", bid.get("cantidad"));
        s.until(() -> s.fragment() instanceof FreeAgents ? true : null);
        // in fails the test if Stone's row has no bid state view.
        in(row(s, "Stone"), R.id.item_subastas_iv_estado_puja);
        s.sees("Last offer");
        // the bid's fee, 1 coin as its button showed, is paid
        s.shows(R.id.cabecera_02_tv_coins, "39");
    }

    @Test
    public void aPlayerBoughtForCoinsJoinsTheSquad() throws Exception {
        Screen s = freeAgents(R.id.transfer_bt_direct_buy, "services/FreeAgents/getBuyables");
        s.shot("p07_direct_buy_list");
        s.tap(in(row(s, "Stone"), R.id.item_subastas_tv_comprar));
        s.shot("p07_direct_buy");
        s.tap("OK");

        assertEquals("6001", s.request("services/FreeAgents/buy").get("id"));
        s.until(() -> UserManager.getInstance().getUser().getRoster().getFootballerById(6001) != null ? true : null);
        // The squad grows to 17 and the coins fall from 40 to 26.
        assertEquals(17, UserManager.getInstance().getUser().getRoster().getFootballersCount());
        assertEquals(26, UserManager.getInstance().getUser().getCoins());
    }

    @Test
    public void aFullSquadLeadsToTheSlotsShop() throws Exception {
        // The 16 players plus free players 2 to 5 make 20, so the squad starts full and buying
        // Stone is refused.
        List<Object> squad = json("players.json");
        squad.addAll(json("free_players.json").subList(2, 6));
        assertEquals(20, squad.size());
        Screen.given("squad", squad);
        Screen s = freeAgents(R.id.transfer_bt_direct_buy, "services/FreeAgents/getBuyables");
        s.tap(in(row(s, "Stone"), R.id.item_subastas_tv_comprar));
        s.sees("Your squad is full.");
        s.shot("p07_squad_full");
        s.tap("OK");

        s.request("services/Shop/getData");
        s.until(() -> s.fragment() instanceof Shop ? true : null);
    }

    /** Home → Transfers tab → Buy market, with its players drawn. */
    private static Screen market() throws Exception {
        Screen s = Screen.home();
        s.tab(TabId.TRANSFERS);
        s.tap(R.id.transfers_bt_market_buy);
        s.request("services/PlayersMarket/getBuyData");
        s.sees("Stone");
        return s;
    }

    /** Taps the view in the row of the text, as the list shows it now, until the screen opens: once drawn, the market's
     *  list asks for its next page, and the reply lays its rows out anew, which cancels a tap made meanwhile (the
     *  person taps again). */
    private static void tapUntil(Screen s, String text, int id, Class<?> screen) throws Exception {
        s.until(() -> {
            if (screen.isInstance(s.fragment())) return true;
            s.tap(in(row(s, text), id));
            return null;
        });
    }

    /** Home → Transfers tab → Sell market, with its slots drawn. */
    private static Screen sellMarket() throws Exception {
        Screen s = Screen.home();
        s.tab(TabId.TRANSFERS);
        s.tap(R.id.transfers_bt_market_sell);
        s.request("services/PlayersMarket/getSellData");
        s.sees("Reed");
        return s;
    }

    /** Home → Transfers tab → an auction or direct-buy list, with its players drawn. */
    private static Screen freeAgents(int button, String list) throws Exception {
        Screen s = Screen.home();
        s.tab(TabId.TRANSFERS);
        s.tap(button);
        s.request(list);
        s.sees("Stone");
        return s;
    }

    /** The next such request with the parameter's value (the list may ask for its next page in between). */
    static Map<String, String> requestWith(Screen s, String key, String param, String value) throws Exception {
        Map<String, String> r;
        // Takes requests with the key one after another until one carries the value. Each request
        // that is skipped is lost to later calls.
        do r = s.request(key); while (!value.equals(r.get(param)));
        return r;
    }

    /** Waits until the list shows the one player and not the other. */
    private static void shows(Screen s, String shown, String gone) throws Exception {
        // Polls until shown is among the screen's texts and gone is not.
        s.until(() -> s.texts().contains(shown) && !s.texts().contains(gone) ? true : null);
    }

    /** A list of the stand-in's shared data, as its state holds one (maps, lists, whole numbers as Long). */
    static List<Object> json(String shared) throws Exception {
        // Reads the resource as UTF-8 and parses it as a JSON array, which plain then converts.
        try (java.io.InputStream in = GameServer.class.getResourceAsStream("/gameserver/data/shared/" + shared)) {
            return (List<Object>) plain(new JSONArray(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)));
        }
    }

    /**
     * Converts recursively: arrays become ArrayLists, objects become LinkedHashMaps that keep
     * their key order, and Integers become Longs. Every other value is returned unchanged. For
     * example, {"id":5001} becomes a map from id to 5001L.
     */
    private static Object plain(Object v) throws Exception {
        if (v instanceof JSONArray) {
            List<Object> out = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) v).length(); i++) out.add(plain(((JSONArray) v).get(i)));
            return out;
        }
        if (v instanceof JSONObject) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (java.util.Iterator<String> k = ((JSONObject) v).keys(); k.hasNext(); ) {
                String key = k.next();
                out.put(key, plain(((JSONObject) v).get(key)));
            }
            return out;
        }
        return v instanceof Integer ? (Object) ((Integer) v).longValue() : v;
    }


    /** The list row that shows the text. */
    public static View row(Screen s, String text) throws Exception {
        View v = s.sees(text);
        // Climbs until the parent is the RecyclerView, so the view returned is the list's item
        // view itself.
        while (!(v.getParent() instanceof RecyclerView)) {
            ViewParent p = v.getParent();
            // The assertion fails if the climb leaves the view tree without meeting a
            // RecyclerView.
            assertTrue(text + " is in no list", p instanceof View);
            v = (View) p;
        }
        return v;
    }

    public static View in(View row, int id) {
        // Searches the row and its descendants for the id. The assertion fails if nothing is
        // found.
        View v = row.findViewById(id);
        assertTrue("no such view in the row", v != null);
        return v;
    }
}
