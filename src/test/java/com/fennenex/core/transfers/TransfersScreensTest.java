package com.fennenex.core.transfers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.Screen;
import com.fennenex.ScreenTest;
import com.fennenex.core.R;
import com.fennenex.core.mainactivity.TabId;
import com.fennenex.core.playerprofile.FichaJugador;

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
