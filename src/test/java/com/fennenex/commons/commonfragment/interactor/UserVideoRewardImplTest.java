package com.fennenex.commons.commonfragment.interactor;

import com.fennenex.Calls;
import com.fennenex.StandIn;
import com.fennenex.data.MetricData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** P19 video rewards: a watched free-coins video is registered (Advertisements/collectFreeCoins). */
@RunWith(RobolectricTestRunner.class)
public class UserVideoRewardImplTest {

    @Test
    public void aWatchedVideoIsRegisteredAndRewarded() {
        StandIn.signIn();
        MetricData metric = new MetricData();
        metric.setAdType("videos");
        metric.setNetwork("appodeal");
        metric.setThirdPartyNetwork("appodeal");
        metric.setPlacement("free_coins");
        Calls<UserVideoReward.Callback> rewarded = Calls.of(UserVideoReward.Callback.class);

        new UserVideoRewardImpl().execute(5, "token", metric, rewarded.proxy);

        rewarded.await("onUserVideoRewarded");
    }
}
