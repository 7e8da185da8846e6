/*
 * Drives the home, match, team, shop, finances and improvement screens through taps and checks the
 * ad and rewarded-video flows end to end. Each test opens the home screen, waits for the requests
 * a tap should send and then checks the header or screen text that the reply changes. Rewards are
 * checked as sums: the starting value plus what the configuration grants. The helper still() holds
 * back taps on views that are still sliding into place.
 */
package com.fennenex.ads;

import android.view.View;

import com.fennenex.Screen;
import com.fennenex.ScreenTest;
import com.fennenex.core.R;
import com.fennenex.core.mainactivity.TabId;
import com.fennenex.core.shop.Shop;
import com.fennenex.view.FMBanner;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Ads and video rewards: the configuration's networks are the SDK stand-ins (Appodeal's video shows and rewards at once). */
public class AdsScreensTest extends ScreenTest {

    @Test
    public void homeFreeCoinsVideoIsRewarded() throws Exception {
        // Every test starts from a freshly opened home screen, so header values start from the
        // same baseline each time.
        Screen s = Screen.home();
        s.tap(R.id.home_free_coins_button);
        // The video first reports itself as shown, and only then is the reward collected; each
        // request() waits for its call in that order.
        s.request("services/Advertisements/setPlacementShown");
        s.request("services/Advertisements/collectFreeCoins");
        // the configuration's 2 free coins reach the header
        s.shows(R.id.cabecera_01_tv_coins, "42");
        s.shot("p19-free-coins");
    }

    @Test
    public void lowEnergyAfterAMatchOffersAFreeRefillVideo() throws Exception {
        // Set before the home screen opens, so the match starts from 2 energy and ends low enough
        // to offer the refill.
        Screen.given("energy", 2);
        Screen s = Screen.home();
        s.tap(R.id.home_bt_match);
        s.request("services/Matches/getRivals");
        s.tap(R.id.item_reto_iv_jugar);
        s.request("services/Matches/playMatch");
        s.sees("Free refill");
        s.shot("p19-low-energy");
        s.tap("Free refill");
        s.request("services/Advertisements/collectFreeEnergy");
        // the match's energy spent, then the configuration's 2 refilled
        s.shows(R.id.cabecera_02_tv_energy, "3/10");
    }

    /** A returning user (a new process: the first-login latch of his sign-up's session is gone). */
    @Test
    public void anInterstitialShowsAfterAMatchIsWon() throws Exception {
        Screen s = Screen.home();
        s.tap(R.id.home_bt_match);
        s.request("services/Matches/getRivals");
        s.tap(R.id.item_reto_iv_jugar);
        s.request("services/Matches/playMatch");
        // Appodeal's interstitial (the stand-in) shows at once and reports itself shown for the action
        Map<String, String> shown = s.request("services/Advertisements/setPlacementShown");
        // The reply's fields name the placement tied to winning a match and the kind of ad that
        // was shown.
        assertEquals("ganar_partido", shown.get("placement"));
        assertEquals("appodeal", shown.get("network"));
        assertEquals("interstitial", shown.get("ad_type"));
    }

    @Test
    public void theTeamTabShowsABanner() throws Exception {
        Screen s = Screen.home();
        s.tab(TabId.TEAM);
        // the configuration's banners show on the team screen always (AdMob's stand-in loads at once)
        FMBanner banner = s.view(R.id.adview);
        // until() keeps polling until the lambda returns something other than null, so this waits
        // until the banner has been laid out with a real height.
        s.until(() -> banner.getHeight() > 0 ? true : null);
        assertTrue(s.texts().contains("Ad"));
        s.shot("p19-team-banner");
    }

    @Test
    public void freeCashForAVideoFromTheShop() throws Exception {
        Screen s = Screen.home();
        s.tab(TabId.SHOP);
        s.request("services/Shop/getData");
        s.tap("Cash");
        // The free-cash offer lives in the Shop fragment, so its label is only tapped once that
        // fragment has replaced the tab's.
        s.until(() -> s.fragment() instanceof Shop ? true : null);
        s.tap("Free cash");
        // the video says what it gives: the offer's cash
        s.sees("+1 Cash");
        s.shot("p19-free-cash");
        // the free offer's picture, then the warning that a video may take a while
        s.tap(((View) s.sees("Watch video").getParent()).findViewById(R.id.image));
        s.tap("OK");
        assertEquals("appodeal", s.request("services/Advertisements/collectFreeCash").get("provider"));
        // the configuration's free cash (1) reaches the shop's header
        s.shows(R.id.header_mini_tv_cash_amount, "2,500,001");
    }

    @Test
    public void aJobPreviewsVideoShortensTheJob() throws Exception {
        Screen s = Screen.home();
        s.tab(TabId.FINANCES);
        s.tap(R.id.finances_bt_jobs);
        s.request("services/Jobs/getData");
        s.tap(R.id.jobs_ll_job_1);
        // The job starts at one hour.
        s.sees("01h 00m 00s");
        s.tap(R.id.inc_job_preview_cl_accelerate_button);
        s.request("services/Advertisements/registerJobRewardVideoWatched");
        // the configuration's jobs video saves a fifth of the time
        s.sees("00h 48m 00s");
    }

    @Test
    public void anImprovementsVideoShortensIt() throws Exception {
        Screen s = Screen.home();
        s.tab(TabId.TEAM);
        s.tap(R.id.equipo_bt_improve_player);
        View gap = s.view(R.id.mejorar_rl_h1);
        // The player selector slides in, so a tap on a view that is still moving could land off
        // it; each tap waits for still().
        s.tap(still(s, gap.findViewById(R.id.item_mejorar_iv_bloqueado_disponible)));
        s.tap(still(s, s.sees("Hale")));
        s.sees("01h 00m 00s");
        s.tap(still(s, s.view(R.id.inc_selector_jugador_cl_accelerate_button)));
        s.request("services/Advertisements/registerLevelUpPlayerRewardVideoWatched");
        // the configuration's video saves a quarter of the improvement's time
        s.view(R.id.inc_selector_jugador_ll_tiempo_mejora_rewarded);
        // A quarter of 60 minutes is 15, so the timer reads 45 minutes, shown together with the
        // 25% label.
        s.sees("00h 45m 00s");
        s.sees("25% off");
        s.shot("p19-improve-video");
    }

    @Test
    public void withoutEnergyTheDialogLeadsToTheEnergyShop() throws Exception {
        Screen.given("energy", 0);
        Screen s = Screen.home();
        s.tap(R.id.home_bt_match);
        s.request("services/Matches/getRivals");
        s.tap(R.id.item_reto_iv_jugar);
        s.sees("You do not have enough energy.");
        // no Facebook here: asking friends is not offered
        assertNull(s.shown(R.id.inc_no_energy_dialog_bt_friends));
        s.tap(R.id.inc_no_energy_dialog_bt_continue);
        // Continue is expected to swap in the Shop fragment, which is where the energy offers are
        // listed.
        s.until(() -> s.fragment() instanceof Shop ? true : null);
        s.sees("Small energy");
        s.shot("p19-no-energy-shop");
    }

    /** The view once it has stopped moving (the player selector slides in). */
    private static View still(Screen s, View v) throws Exception {
        // Starting at -1,-1, the first poll only records a position; the view counts as still once
        // two polls in a row find it at the same spot.
        int[] last = {-1, -1};
        return s.until(() -> {
            int[] at = new int[2];
            v.getLocationInWindow(at);
            boolean still = at[0] == last[0] && at[1] == last[1];
            last[0] = at[0];
            last[1] = at[1];
            // Being still is not enough: the view must also be shown and have no pending layout
            // before it is returned for tapping.
            return still && v.isShown() && !v.isLayoutRequested() ? v : null;
        });
    }
}
