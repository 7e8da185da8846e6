package com.fennenex.core.shopselector.presenter;

import static org.junit.Assert.assertEquals;

import com.fennenex.Calls;
import com.fennenex.StandIn;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** P18 shop tab (Shop/getData): the menu of shops. */
@RunWith(RobolectricTestRunner.class)
public class ShopSelectorSelectorPresenterTest {

    @Test
    public void showsTheShopMenu() {
        StandIn.signIn();
        Calls<ShopSelectorView> view = Calls.of(ShopSelectorView.class);
        ShopSelectorSelectorPresenterImpl shop = new ShopSelectorSelectorPresenterImpl();
        shop.setView(view.proxy);

        shop.initialize();

        assertEquals(6, ((List<?>) view.await("refreshMenu")[0]).size());
    }
}
