package com.fennenex.core.buymarket.myoffers.presenter;

import static org.junit.Assert.assertEquals;

import com.fennenex.Calls;
import com.fennenex.StandIn;
import com.fennenex.core.buymarket.myoffers.model.Offer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** P07 my offers: the list (PlayersMarket/getMyOffersData) and collecting a bought player (PlayersMarket/collectBuy). */
@RunWith(RobolectricTestRunner.class)
public class MyOffersPresenterTest {

    @Test
    public void collectsABoughtPlayerAndShowsTheUpdatedOffers() {
        StandIn.signIn();
        Calls<MyOffersView> view = Calls.of(MyOffersView.class);
        MyOffersPresenterImpl offers = new MyOffersPresenterImpl();
        offers.setView(view.proxy);
        offers.initialize();
        List<?> mine = (List<?>) view.await("refreshMyOfferes")[0];
        offers.onFootballerCollectButtonClick((Offer) mine.get(0));

        offers.onOfferRewardDialogConfirm((Offer) view.await("showOfferRewardDialog")[0]);

        assertEquals(mine.size() - 1, ((List<?>) view.await("refreshMyOfferes", 2)[0]).size());
    }
}
