package com.fennenex.core.shop.presenter;

import static org.junit.Assert.assertEquals;

import com.fennenex.Calls;
import com.fennenex.StandIn;
import com.fennenex.core.shop.model.ShopType;
import com.fennenex.core.shopselector.model.EnergyItem;
import com.fennenex.core.shopselector.model.ShopItem;
import com.fennenex.data.user.User;
import com.fennenex.data.user.UserManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** P18 shop: buying an item (Shop/buyItem) and the currency it needs. */
@RunWith(RobolectricTestRunner.class)
public class ShopPresenterTest {

    private final Calls<ShopView> view = Calls.of(ShopView.class);
    private ShopPresenterImpl shop;
    private User user;

    @Before
    public void openTheEnergyShop() {
        StandIn.signIn();
        user = UserManager.getInstance().getUser();
        shop = new ShopPresenterImpl(ShopType.ENERGY, new ArrayList<>(), false);
        shop.setView(view.proxy);
        shop.initialize();
    }

    private static ShopItem energy(int currency, long cost) throws Exception {
        return EnergyItem.newInstance(new JSONObject("{\"id\": 21, \"currency\": " + currency
                + ", \"tipo\": 3, \"coste\": " + cost + ", \"imagen\": \"e.png\", \"nombre\": \"Small\"}"));
    }

    @Test
    public void buyingAnItemRefreshesTheShopWithTheReply() throws Exception {
        shop.onBuyShopItemConfirmed(energy(1, 2));

        Object[] refreshed = view.await("refresh");
        assertEquals(ShopType.ENERGY, refreshed[1]);
        assertEquals(2, ((List<?>) refreshed[2]).size());
        view.await("showBuyMessage");
    }

    @Test
    public void anItemDearerThanTheUsersCoinsOrCashIsNotBought() throws Exception {
        int start = view.names().size();
        shop.onBuyShopItemConfirmed(energy(1, user.getCoins() + 1));
        shop.onBuyShopItemConfirmed(energy(2, user.getCash() + 1));

        assertEquals(Arrays.asList("hideBuyConfirmationDialog", "showNoEnoughCoinsMessage",
                "hideBuyConfirmationDialog", "showNoEnoughCashMessage"), view.names().subList(start, view.names().size()));
    }
}
