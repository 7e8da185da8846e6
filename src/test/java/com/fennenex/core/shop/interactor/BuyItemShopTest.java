package com.fennenex.core.shop.interactor;

import static org.junit.Assert.assertEquals;

import com.fennenex.Calls;
import com.fennenex.StandIn;
import com.fennenex.core.shop.model.ShopType;
import com.fennenex.core.shop.model.shopentity.ShopEntity;
import com.fennenex.core.shopselector.model.EnergyItem;
import com.fennenex.core.shopselector.model.ShopItem;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** P18 shop (Shop/buyItem): buying an energy item hands back the shop's updated energy items. */
@RunWith(RobolectricTestRunner.class)
public class BuyItemShopTest {

    @Test
    public void buysAnEnergyItem() throws Exception {
        StandIn.signIn();
        ShopItem energy = EnergyItem.newInstance(new JSONObject(
                "{\"id\": 21, \"currency\": 1, \"tipo\": 3, \"coste\": 2, \"imagen\": \"e.png\", \"nombre\": \"Small\"}"));
        Calls<BuyItemShop.Callback> calls = Calls.of(BuyItemShop.Callback.class);

        new BuyItemShopImpl().execute(ShopType.ENERGY, energy, false, calls.proxy);

        ShopEntity shop = (ShopEntity) calls.await("onBoughtItemShop")[0];
        assertEquals(2, shop.getUpdatedShopItems().size());
        assertEquals(ShopType.ENERGY, shop.getUpdatedShopItems().get(0).getType());
    }
}
