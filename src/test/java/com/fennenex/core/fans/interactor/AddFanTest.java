package com.fennenex.core.fans.interactor;

import static org.junit.Assert.assertEquals;

import com.fennenex.Calls;
import com.fennenex.StandIn;
import com.fennenex.core.fans.model.SocialEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** P17 fans (Social/addFan): adding a fan by code hands back the fans and prizes. */
@RunWith(RobolectricTestRunner.class)
public class AddFanTest {

    @Test
    public void addsAFanByCode() {
        StandIn.signIn();
        Calls<AddFan.Callback> calls = Calls.of(AddFan.Callback.class);

        new AddFanImpl().execute("FAN2002", calls.proxy);

        SocialEntity social = (SocialEntity) calls.await("onAddFan")[0];
        assertEquals(4, social.getFansSize());
        assertEquals(3, social.getPrizes().size());
    }
}
