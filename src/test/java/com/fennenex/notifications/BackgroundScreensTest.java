/*
 * Runs end-to-end flows from the home screen through ScreenTest's Screen helper. The inputs are
 * pushes delivered to FCMMessageService while MainActivity is in front, a due improvement alarm
 * broadcast, and the More grid's Play Games items. Each test acts, waits with until for the
 * expected fragment or view, checks the visible text with sees, and saves a named screenshot with
 * shot. Pushes go through the push helper, which first fakes the running task list.
 */
package com.fennenex.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fennenex.Screen;
import com.fennenex.ScreenTest;
import com.fennenex.core.R;
import com.fennenex.core.mainactivity.TabId;
import com.fennenex.core.Alineacion;
import com.fennenex.core.fans.Fans;
import com.fennenex.core.freeagents.FreeAgents;
import com.fennenex.core.freeagents.mvp.model.FreeAgentsType;
import com.fennenex.core.home.Home;
import com.fennenex.core.renewals.renegotiate.RenegotiateFragment;
import com.fennenex.data.Config;
import com.fennenex.core.renewals.renewalshow.RenewalShowFragment;
import com.fennenex.fmfootball2015.FCMMessageService;
import com.fennenex.services.AlarmWorker;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Background and third-party jobs from the start: pushes, the image cache, Facebook, Play Games. */
public class BackgroundScreensTest extends ScreenTest {

    /** The push service gets a message while MainActivity is the task in front (the host's call). */
    private static void push(Screen s, String... data) {
        // The only running task has the current main activity on top, the state the service checks
        // to tell that the app is in front.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(s.main, s.main.getClass());
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
        RemoteMessage.Builder message = new RemoteMessage.Builder("stand-in@fcm.googleapis.com");
        // The data arrives as key and value pairs in turn, so an odd count would throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < data.length; i += 2) message.addData(data[i], data[i + 1]);
        // A new service instance is created for every push.
        Robolectric.buildService(FCMMessageService.class).create().get().onMessageReceived(message.build());
    }

    @Test
    public void aWonRenewalPushOpensTheRenewal() throws Exception {
        Screen s = Screen.home();

        // The player travels as JSON under jugador3. An estado_puja of 1 leads to the won screen,
        // while 2, in the next test, leads to renegotiation.
        push(s, "accion", "RENOVACION", "message", "Renewal won",
                "jugador3", "{\"id\":5003,\"nombre\":\"Joe\",\"apellidos\":\"Barnes\",\"apodo\":\"Barnes\",\"nivel\":5,"
                        + "\"posicion\":2,\"id_agente\":1,\"dias_restantes\":2,\"renovable\":1,\"estado_puja\":1}");

        // until keeps evaluating the lambda until it returns something non-null.
        s.until(() -> s.fragment() instanceof RenewalShowFragment ? s.fragment() : null);
        s.sees("has renewed his contract");
        s.sees("Joe");
        s.shot("p23-renewal-won");
        // Continuing from the won renewal returns to Home.
        s.tap("Continue");
        s.until(() -> s.fragment() instanceof Home ? s.fragment() : null);
    }

    @Test
    public void anOutbidRenewalPushOpensTheRenegotiation() throws Exception {
        Screen s = Screen.home();

        push(s, "accion", "RENOVACION", "message", "Renewal outbid",
                "jugador3", "{\"id\":5003,\"nombre\":\"Joe\",\"apellidos\":\"Barnes\",\"apodo\":\"Barnes\",\"nivel\":5,"
                        + "\"posicion\":2,\"id_agente\":1,\"dias_restantes\":2,\"renovable\":1,\"estado_puja\":2}");

        s.until(() -> s.fragment() instanceof RenegotiateFragment ? s.fragment() : null);
        s.sees("Joe");
        s.shot("p23-renewal-outbid");
    }

    /**
     * The player that both auction pushes carry under jugador3.
     */
    private static final String AUCTIONED = "{\"id\":5003,\"nombre\":\"Joe\",\"apellidos\":\"Barnes\",\"apodo\":\"Barnes\","
            + "\"nivel\":5,\"posicion\":2,\"id_planet\":1}";

    @Test
    public void auctionPushesShowTheResultAndGoToTheLineUpOrTheAuctions() throws Exception {
        Screen s = Screen.home();

        // estado OK marks a won auction. The layer shows the jugador name and the cantidad, with
        // 120000 appearing as text containing "120".
        push(s, "accion", "SUBASTA", "message", "Auction won", "estado", "OK", "jugador", "Joe Barnes",
                "cantidad", "120000", "jugador3", AUCTIONED);
        s.sees("Joe Barnes");
        s.sees("120");
        s.shot("p23-auction-won");
        s.tap(R.id.inc_alerta_subasta_tv_goto);
        // Waits for both conditions together: the line-up is showing and the auction alert layer
        // has gone.
        s.until(() -> s.fragment() instanceof Alineacion && s.shown(R.id.inc_alerta_subasta_tv_goto) == null ? s : null);

        // outbid: bid again opens the auctions
        push(s, "accion", "SUBASTA", "message", "Outbid", "estado", "KO", "jugador", "Joe Barnes",
                "cantidad", "130000", "jugador3", AUCTIONED);
        s.sees("130");
        s.shot("p23-auction-outbid");
        s.tap(R.id.inc_alerta_subasta_tv_goto);
        // After a KO result, go-to opens FreeAgents in its AUCTION mode rather than the line-up.
        s.until(() -> s.fragment() instanceof FreeAgents
                && ((FreeAgents) s.fragment()).getFreeAgentsType() == FreeAgentsType.AUCTION ? s : null);
    }

    @Test
    public void anAuctionPushIsLeftOutOnceAuctionNoticesAreTurnedOffInSettings() throws Exception {
        Screen s = Screen.home();
        s.tab(TabId.MORE);
        moreItem(s, "Settings");
        s.tap(R.id.ajustes_notificaciones_tg_notif4);
        // Toggling the fourth notification switch tells the server estado 0 through
        // php/ajustes/activar.
        assertEquals("0", s.request("php/ajustes/activar").get("estado"));

        push(s, "accion", "SUBASTA", "message", "Auction won", "estado", "OK", "jugador", "Joe Barnes",
                "cantidad", "120000", "jugador3", AUCTIONED);
        // A GENERICO push that still shows proves pushes are being delivered. The missing auction
        // layer is therefore down to the setting.
        push(s, "accion", "GENERICO", "message", "Other news still come");
        s.sees("Other news still come");
        assertNull(s.shown(R.id.inc_alerta_subasta_tv_goto));
    }

    @Test
    public void aFansPushShowsItsMessageAndOkOpensFans() throws Exception {
        Screen s = Screen.home();

        // The fans push shows its message, and OK then opens the Fans screen.
        push(s, "accion", "SOCIOS", "message", "200 new fans joined your club");

        s.sees("200 new fans joined your club");
        s.shot("p23-fans-push");
        s.tap("OK");
        s.until(() -> s.fragment() instanceof Fans ? s.fragment() : null);
    }

    @Test
    public void aGeneralPushWhileTheAppRunsShowsItsMessage() throws Exception {
        Screen s = Screen.home();

        push(s, "accion", "GENERICO", "message", "The transfer window closes tonight", "ticker", "News");

        s.sees("The transfer window closes tonight");
        s.shot("p23-general-push");
    }

    @Test
    public void aDueImprovementAlarmShowsTheImprovedPlayerReadably() throws Exception {
        Screen s = Screen.home();

        // What AlarmWorker broadcasts, while the app runs, when a player's improvement (alarm 1#id) is due.
        Bundle due = new Bundle();
        due.putString("accion", "MEJORAR");
        due.putString("message", "Archer improved");
        due.putString("id_jugador", "5001");
        // The broadcast's action is the app's package name, and the bundle travels under
        // AlarmWorker.NOTIFICATION_BUNDLE.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(AlarmWorker.NOTIFICATION_BUNDLE, due));

        TextView percentage = s.view(R.id.inc_mejorar_tv_percentage);
        // The improvement shows as a signed percentage, such as "+12%".
        assertTrue(percentage.getText().toString().matches("\\+\\d+%"));
        s.sees("Archer");
        s.shot("p23-improved");
        s.tap(R.id.inc_mejorar_iv_accept);
        // Accepting closes the improvement layer.
        s.until(() -> s.shown(R.id.inc_mejorar_tv_percentage) == null ? s : null);
    }

    /** More's grid item with this title (its tap target is the item's background). */
    private static void moreItem(Screen s, String title) throws Exception {
        // The title TextView's parent holds the item's background view, which receives the tap.
        s.tap(((View) s.sees(title).getParent()).findViewById(R.id.item_mas_iv_fondo));
    }

    @Test
    public void achievementsAndLeaderboardOpenPlayGames() throws Exception {
        Screen s = Screen.home();
        s.tab(TabId.MORE);

        moreItem(s, "Achievements");
        // s.system collects the intents sent out to the system. The achievements intent is the
        // first one.
        s.until(() -> s.system.size() == 1 ? s.system : null);
        assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", s.system.get(0).getAction());
        // synced as Play Games signed in: the squad has a level-5 player
        assertTrue(s.system.get(0).getStringArrayListExtra("unlocked")
                .contains(Config.config_gms_logros_map.get("config_gms_logros_jugadorn5")));
        // The leaderboard intent is the second one collected.
        moreItem(s, "Ranking");
        s.until(() -> s.system.size() == 2 ? s.system : null);
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", s.system.get(1).getAction());
    }
}
