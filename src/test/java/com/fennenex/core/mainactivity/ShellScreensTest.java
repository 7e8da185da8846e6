/*
 * Checks the main shell reached from Home. Each tab label must fit on one line and within its
 * width, and back on Home raises the quit dialog. The header's coins and shield open their
 * screens. Deep links loaded before the start either open their section or go to the server.
 * Fragment changes are asynchronous, so each one is awaited with an until lambda that answers null
 * until the expected fragment is current.
 */
package com.fennenex.core.mainactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.fennenex.Screen;
import com.fennenex.ScreenTest;
import com.fennenex.core.R;
import com.fennenex.core.FichaEquipo;
import com.fennenex.core.home.Home;
import com.fennenex.core.league.league.League;
import com.fennenex.core.shop.Shop;
import com.fennenex.data.deeplink.model.DeepLink;

import org.junit.Test;

/** App shell from the start: the tabs, the header, back and the exit dialog. */
public class ShellScreensTest extends ScreenTest {

    @Test
    public void theTabsShowTheirWholeLabelsAndBackOnHomeAsksToQuit() throws Exception {
        Screen s = Screen.home();
        TabHost host = s.main.getTabHost();
        for (int i = 0; i < host.getTabWidget().getTabCount(); i++) {
            TextView label = host.getTabWidget().getChildTabViewAt(i).findViewById(R.id.title);
            // One line plus a measured text width within the label's width together mean the whole
            // label shows.
            assertEquals(label.getText() + " on one line", 1, label.getLineCount());
            assertTrue(label.getText() + " whole",
                    label.getPaint().measureText(label.getText().toString()) <= label.getWidth());
        }
        s.shot("p02-home");

        s.back();
        s.sees("Quit the game?");
        s.shot("p02-exit");
        s.tap("Cancel");
        // Cancel must leave Home current, with no quit text left on screen.
        s.until(() -> s.fragment() instanceof Home && s.texts().stream().noneMatch(t -> t.contains("Quit the game?")) ? s : null);
    }

    @Test
    public void theHeadersCoinsOpenTheShopAndItsShieldTheTeamFile() throws Exception {
        Screen s = Screen.home();

        s.tap(R.id.cabecera_01_rl_coins_container);
        s.until(() -> s.fragment() instanceof Shop ? s.fragment() : null);
        s.back();
        s.until(() -> s.fragment() instanceof Home ? s.fragment() : null);

        s.tap(R.id.cabecera_01_rl_shield_container);
        s.until(() -> s.fragment() instanceof FichaEquipo ? s.fragment() : null);
        s.request("services/Users/getData");
        s.sees("Riverside Rovers");
        s.shot("p02-team-file");
    }

    @Test
    public void aNewspaperDeepLinkOpensItsSectionAfterHomesSteps() throws Exception {
        // The app was opened from a link to the league (fmfootball2015://periodico_11): Launcher keeps it.
        DeepLink.getInstance().loadDeepLink(Uri.parse("fmfootball2015://periodico_11"));
        Screen s = Screen.start();
        s.until(() -> {
            // Home's result dialogs come first, so each pass taps the one showing until League is
            // current.
            View next = s.shown(R.id.league_match_result_bt_continue);
            if (next == null) next = s.shown(R.id.league_season_result_bt_continue);
            if (next != null) s.tap(next);
            return s.fragment() instanceof League ? s.fragment() : null;
        });
        s.shot("p02-deep-link-league");
    }

    @Test
    public void aServerDeepLinkIsProcessedByTheServerAfterHomesSteps() throws Exception {
        // The app was opened from a link the server acts on (fmfootball2015://deep_link_7).
        DeepLink.getInstance().loadDeepLink(Uri.parse("fmfootball2015://deep_link_7"));
        Screen s = Screen.home();
        // The number the link ends with goes out as deep_link_id.
        assertEquals("7", s.request("services/DeepLinks/processLink").get("deep_link_id"));
        // The wait ends when the transition overlay is no longer visible and Home is current
        // again.
        s.until(() -> s.main.findViewById(R.id.all_transicion).getVisibility() != View.VISIBLE
                && s.fragment() instanceof Home ? s : null);
    }
}
