package com.fennenex.view.rewardcollector.interactor;

import static org.junit.Assert.assertEquals;

import com.fennenex.Calls;
import com.fennenex.StandIn;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** P03 promotion collect (Desktop/collectPromotion): the first prize reaches the reward collector. */
@RunWith(RobolectricTestRunner.class)
public class CollectRewardTest {

    @Test
    public void collectsThePromotionsFirstPrize() {
        StandIn.signIn();
        Calls<CollectReward.Callback> calls = Calls.of(CollectReward.Callback.class);

        new CollectRewardImpl().execute(calls.proxy);

        JSONObject prize = (JSONObject) calls.await("onCollectRewardSuccess")[0];
        assertEquals(20, prize.optInt("cantidad"));
    }
}
