package com.fennenex.core.matches.interactor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fennenex.Calls;
import com.fennenex.StandIn;
import com.fennenex.core.matches.model.Challenge;
import com.fennenex.core.matches.model.PlayMatchType;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** P11 friendly match (Matches/playMatch): the result reaches the caller with the rival's index. */
@RunWith(RobolectricTestRunner.class)
public class PlayMatchTest {

    @Test
    public void playsAChallengeAndHandsBackItsResult() {
        StandIn.signIn();
        Challenge rival = new Gson().fromJson("{\"id\": 2001, \"server\": \"1\"}", Challenge.class);
        Calls<PlayMatch.Callback> calls = Calls.of(PlayMatch.Callback.class);

        new PlayMatchImpl().execute(3, PlayMatchType.PLAY_MATCH, rival, calls.proxy);

        Object[] got = calls.await("onPlayMatchSuccess");
        assertTrue(((JSONObject) got[0]).has("Matches"));
        assertEquals(3, got[1]);
    }
}
