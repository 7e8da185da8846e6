package com.fennenex.core.improve.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.fennenex.Calls;
import com.fennenex.StandIn;
import com.fennenex.connect.Connect;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.user.UserManager;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** P06 improve player: the head coach's training places, and finishing an improvement early (PlayerLevelUp/finishLevelUp). */
@RunWith(RobolectricTestRunner.class)
public class ImprovePresenterTest {

    private final Calls<ImproveView> view = Calls.of(ImproveView.class);
    private ImprovePresenterImpl improve;

    @Before
    public void openImprove() {
        StandIn.signIn();
        improve = new ImprovePresenterImpl(null);
        improve.setView(view.proxy);
    }

    @Test
    public void aPlaceWithinTheCoachsPlacesPicksAPlayerAndOnePastThemHiresACoach() {
        improve.onLockAvailableButtonClick(0);
        improve.onLockAvailableButtonClick(1);

        assertEquals(Arrays.asList("showFootballerSelector", "launchHireEmployee"), view.names());
        assertEquals(0, view.await("showFootballerSelector")[0]);
    }

    @Test
    public void anImprovingPlayerHasAnAlarmUntilFinishedEarly() throws Exception {
        JSONObject user = new JSONObject(Connect.getInstance().execute("Users/refresh", new HashMap<>())).getJSONObject("usuario");
        JSONArray squad = user.getJSONArray("plantilla");
        JSONObject player = squad.getJSONObject(1);
        player.put("estado", 2).put("posicion_mejora", 1).put("countdown_mejora", 1200).put("tiempo_mejora", 1800);
        UserManager.getInstance().updateUser(user);
        String alarm = "1#" + player.getInt("id");

        improve.onResume();
        Object[] shown = view.await("loadFootballer");
        assertEquals(0, shown[0]);
        assertEquals(player.getInt("id"), ((Footballer) shown[1]).getId());
        assertEquals(WorkInfo.State.ENQUEUED, state(alarm));

        improve.onRemoveReadyButtonClick(0);
        Object[] dialog = view.await("showDialogToAccelerateFootballer");
        improve.onDialogToAccelerateFootballerAcceptButtonClick((Footballer) dialog[0]);

        for (long end = System.currentTimeMillis() + 10_000; state(alarm) != WorkInfo.State.CANCELLED
                && System.currentTimeMillis() < end; )
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertEquals(WorkInfo.State.CANCELLED, state(alarm));
    }

    private static WorkInfo.State state(String alarm) throws Exception {
        return WorkManager.getInstance().getWorkInfosByTag(alarm).get().get(0).getState();
    }
}
