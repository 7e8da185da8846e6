/*
 * Drives MatchesPresenterImpl through a recording proxy of MatchesView and checks which view calls
 * three play-button taps produce once the presenter has a list of rivals. The setup signs a user
 * in before it builds the presenter. The test then reads that user's level and energy to build
 * rivals relative to them.
 */
package com.fennenex.core.matches.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fennenex.Calls;
import com.fennenex.StandIn;
import com.fennenex.core.matches.model.Challenge;
import com.fennenex.data.Config;
import com.fennenex.data.user.UserManager;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Friendly matches: when a match may not be played (a played rival, a friend too far in level, no energy). */
@RunWith(RobolectricTestRunner.class)
public class MatchesPresenterTest {

    private final Calls<MatchesView> view = Calls.of(MatchesView.class);
    private MatchesPresenterImpl matches;

    @Before
    public void openMatches() {
        StandIn.signIn();
        matches = new MatchesPresenterImpl();
        matches.setView(view.proxy);
    }

    @Test
    public void noMatchIsSentForAPlayedRivalWithoutEnergyOrForAFriendTooFarInLevel() {
        int level = UserManager.getInstance().getUser().getLevel();
        Challenge played = rival("{\"id\": 1, \"nivel\": " + level + "}");
        played.setHasBeenChallenged(true);
        // Six levels above the user's own and flagged as an in-game friend, so the test expects
        // the dialog for a friend with a different level.
        Challenge friend = rival("{\"id\": 2, \"nivel\": " + (level + 6) + "}");
        friend.setIsFacebookInGameFriend(true);
        matches.onGetMatchesSuccess(Arrays.asList(played, friend, rival("{\"id\": 3, \"nivel\": " + level + "}")));

        matches.onPlayChallengeButtonClick(0);
        matches.onPlayChallengeButtonClick(1);
        // The energy cost is set one above the user's energy, so the third rival fails only on
        // energy: it is at the user's level and not yet played.
        Config.config_reto_coste_energia = UserManager.getInstance().getUser().getEnergy() + 1;
        matches.onPlayChallengeButtonClick(2);

        // Only calls after refreshChallenges are compared, which leaves out those from setup and
        // from loading the list. Because exactly two names must follow, the tap on the played
        // rival must add no call at all.
        List<String> calls = view.names();
        assertEquals(Arrays.asList("showFriendWithDifferentLevelDialog", "showErrorNotEnoughEnergy"),
                calls.subList(calls.indexOf("refreshChallenges") + 1, calls.size()));
    }

    /**
     * Builds a Challenge from a JSON string with Gson, so only the keys given are set.
     */
    private static Challenge rival(String json) {
        return new Gson().fromJson(json, Challenge.class);
    }
}
