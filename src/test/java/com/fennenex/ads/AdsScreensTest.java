package com.fennenex.ads;

import com.fennenex.Screen;
import com.fennenex.ScreenTest;
import com.fennenex.core.R;
import com.fennenex.core.mainactivity.TabId;
import com.fennenex.view.FMBanner;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** P19 ads and video rewards: the configuration's networks are the SDK stand-ins (Appodeal's video shows and rewards at once). */
public class AdsScreensTest extends ScreenTest {

    @Test
    public void homeFreeCoinsVideoIsRewarded() throws Exception {
        Screen s = Screen.home();
        s.tap(R.id.home_free_coins_button);
        s.request("services/Advertisements/setPlacementShown");
        s.request("services/Advertisements/collectFreeCoins");
        s.shot("p19-free-coins");
    }

    @Test
    public void lowEnergyAfterAMatchOffersAFreeRefillVideo() throws Exception {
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
        s.until(() -> banner.getHeight() > 0 ? true : null);
        assertTrue(s.texts().contains("Ad"));
        s.shot("p19-team-banner");
    }
}
