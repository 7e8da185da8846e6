package com.fennenex.core.transfers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.Screen;
import com.fennenex.ScreenTest;
import com.fennenex.core.R;
import com.fennenex.core.mainactivity.TabId;
import com.fennenex.core.buymarket.moreoffers.MoreOffers;
import com.fennenex.core.buymarket.offer.Offer;
import com.fennenex.core.playerprofile.FichaJugador;
import com.fennenex.data.user.UserManager;

import java.util.Map;

import org.junit.Test;

/** P07 transfers market, from the Transfers tab by taps against the stand-in. */
public class TransfersScreensTest extends ScreenTest {

    @Test
    public void aMarketPlayerOpensHisProfile() throws Exception {
        Screen s = market();
        s.tap(in(row(s, "Stone"), R.id.buymarket_item_pv));

        s.until(() -> s.fragment() instanceof FichaJugador ? true : null);
        s.sees("IVAN STONE");
        s.shot("p07_market_profile");
    }

    @Test
    public void aPlayersOtherSalesLeadToAnOffer() throws Exception {
        Screen s = market();
        s.tap(in(row(s, "Stone"), R.id.buymarket_item_fl_more_sales_container));

        s.until(() -> s.fragment() instanceof MoreOffers ? true : null);
        s.sees("600,000");
        s.shot("p07_more_offers");
        s.tap(in(row(s, "600,000"), R.id.buymarket_item_sale_fl_root));
        s.until(() -> s.fragment() instanceof Offer ? true : null);
    }

    @Test
    public void aWonOfferIsCollectedIntoTheSquad() throws Exception {
        Screen s = market();
        s.tap(R.id.header_myoffers_button_fl_root);
        s.sees("Winning offer");
        settled(s);
        s.shot("p07_my_offers");
        s.tap(in(row(s, "Abbott"), R.id.myoffers_item_bt));
        s.tap("Collect");

        assertEquals("102", s.request("services/PlayersMarket/collectBuy").get("id"));
        s.until(() -> UserManager.getInstance().getUser().getRoster().getFootballerById(6006) != null ? true : null);
        s.until(() -> s.texts().contains("Abbott") ? null : true);
    }

    @Test
    public void aSoldSaleIsCollectedAsCash() throws Exception {
        Screen s = sellMarket();
        s.shot("p07_sell_market");
        s.tap("Collect cash");
        s.tap("700000");

        assertEquals("5016", s.request("services/PlayersMarket/collectSell").get("id"));
        s.sees("3,200,000");
        assertEquals(null, UserManager.getInstance().getUser().getRoster().getFootballerById(5016));
    }

    @Test
    public void aPlayerPutOnSaleTakesTheSlotWithTaxesAsPercentages() throws Exception {
        Screen s = sellMarket();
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
        assertEquals("2", sale.get("slot"));
        View slot = s.view(R.id.sellmarket_rl_footballer_2);
        s.until(() -> "Keller".equals(((TextView) in(slot, R.id.item_offer_player_tv_player_name)).getText().toString()) ? true : null);
        s.back();
        s.tap(R.id.transfers_bt_market_sell);
        s.request("services/PlayersMarket/getSellData");
        s.sees("Keller");
    }

    /** Home → Transfers tab → Buy market, with its players drawn. */
    private static Screen market() throws Exception {
        Screen s = Screen.home();
        s.tab(TabId.TRANSFERS);
        s.tap(R.id.transfers_bt_market_buy);
        s.request("services/PlayersMarket/getBuyData");
        s.sees("Stone");
        settled(s);
        return s;
    }

    /** Home → Transfers tab → Sell market, with its slots drawn. */
    private static Screen sellMarket() throws Exception {
        Screen s = Screen.home();
        s.tab(TabId.TRANSFERS);
        s.tap(R.id.transfers_bt_market_sell);
        s.request("services/PlayersMarket/getSellData");
        s.sees("Reed");
        settled(s);
        return s;
    }

    /** The loading overlay has faded out (until then it takes the touches, as on a device). */
    static void settled(Screen s) throws Exception {
        View overlay = s.main.findViewById(R.id.all_transicion);
        s.until(() -> overlay.getVisibility() != View.VISIBLE && overlay.getAnimation() == null ? true : null);
    }

    /** The list row that shows the text. */
    static View row(Screen s, String text) throws Exception {
        View v = s.sees(text);
        while (!(v.getParent() instanceof RecyclerView)) {
            ViewParent p = v.getParent();
            assertTrue(text + " is in no list", p instanceof View);
            v = (View) p;
        }
        return v;
    }

    static View in(View row, int id) {
        View v = row.findViewById(id);
        assertTrue("no such view in the row", v != null);
        return v;
    }
}
