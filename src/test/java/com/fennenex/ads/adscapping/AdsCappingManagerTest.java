/*
 * Feeds capping data into the AdsCappingManager singleton, parsed by the entity's own Gson, and
 * checks which video locations may show. Each capVideos call replaces the whole capping, so the
 * later call in the test starts from a clean placement list.
 */
package com.fennenex.ads.adscapping;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fennenex.ads.adscapping.model.AdsCapping;
import com.fennenex.ads.adscapping.model.AdsCappingEntity;
import com.fennenex.ads.model.VideoLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Ads capping: the home data's "ads_capping" decides which rewarded videos may show. */
@RunWith(RobolectricTestRunner.class)
public class AdsCappingManagerTest {

    /**
     * Interstitials are always left uncapped (generic 0, no placements), so only the videos block
     * passed in varies.
     */
    private static void capVideos(String videos) {
        AdsCappingManager.getInstance().updateAdsCapping(AdsCappingEntity.obtainAdsCappingEntityGson().create()
                .fromJson("{\"interstitial\": {\"generic\": 0, \"placements\": {}}, \"videos\": " + videos + "}",
                        AdsCapping.class));
    }

    @Test
    public void videosShowUnlessTheirPlacementOrAllAreBlockedUntilLater() {
        // A time in epoch seconds one hour ahead, the unit that the placement times are written
        // in.
        long later = System.currentTimeMillis() / 1000 + 3600;
        AdsCappingManager capping = AdsCappingManager.getInstance();

        // free_coins is blocked until an hour from now, while free_cash's time of 1 second is long
        // past and does not block. The home button's location has no entry, so the free_coins time
        // does not cap it.
        capVideos("{\"generic\": 0, \"placements\": {\"free_coins\": " + later + ", \"free_cash\": 1}}");
        assertFalse(capping.hasToShowVideo(VideoLocation.FREE_COINS));
        assertTrue(capping.hasToShowVideo(VideoLocation.FREE_COINS_HOME_BUTTON));
        assertTrue(capping.hasToShowVideo(VideoLocation.FREE_CASH));

        // A generic time in the future blocks every video, even with no placements listed.
        capVideos("{\"generic\": " + later + ", \"placements\": {}}");
        assertFalse(capping.hasToShowVideo(VideoLocation.FREE_COINS_HOME_BUTTON));
    }
}
