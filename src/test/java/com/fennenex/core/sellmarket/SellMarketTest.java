package com.fennenex.core.sellmarket;

import static org.junit.Assert.assertEquals;

import com.fennenex.Calls;
import com.fennenex.StandIn;
import com.fennenex.core.sellmarket.model.SellConfig;
import com.fennenex.core.sellmarket.presenter.SellMarketPresenterImpl;
import com.fennenex.core.sellmarket.presenter.SellMarketView;
import com.fennenex.core.sellmarket.sellfootballer.presenter.SellFootballerPresenterImpl;
import com.fennenex.core.sellmarket.sellfootballer.presenter.SellFootballerView;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.user.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * P07 sell market: the sale slots (PlayersMarket/getSellData), a player picked for slot 2 priced within the
 * configured range of their value, and put on sale (PlayersMarket/sellPlayer).
 */
@RunWith(RobolectricTestRunner.class)
public class SellMarketTest {

    @Test
    public void putsAPickedPlayerOnSaleWithinTheirPriceRange() {
        StandIn.signIn();
        Calls<SellMarketView> market = Calls.of(SellMarketView.class);
        SellMarketPresenterImpl slots = new SellMarketPresenterImpl();
        slots.setView(market.proxy);
        slots.initialize();
        market.await("showDefaultSlot"); // the sale slots are drawn once the sell data is held
        Footballer player = UserManager.getInstance().getUser().getRoster().getFootballerById(5002);
        slots.onPickerTwoButtonClick();
        slots.onFootballerSelected(player);
        Object[] picked = market.await("launchSellFootballer");
        assertEquals(2, picked[1]);
        SellConfig config = (SellConfig) picked[2];

        Calls<SellFootballerView> view = Calls.of(SellFootballerView.class);
        SellFootballerPresenterImpl sell = new SellFootballerPresenterImpl(player, 2, config);
        sell.setView(view.proxy);
        sell.initialize();
        Object[] range = view.await("setWheelRange");
        assertEquals((int) (player.getPlayerValue() * config.getMinRangePercent()), range[0]);
        assertEquals((int) (player.getPlayerValue() * config.getMaxRangePercent()), range[1]);
        sell.onAmountSelected(player.getPlayerValue());
        sell.onContinueButtonClick();
        sell.onConfirmButtonClick();

        view.await("finish");
    }
}
