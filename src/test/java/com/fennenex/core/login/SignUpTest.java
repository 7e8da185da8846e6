package com.fennenex.core.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.StartGame;
import com.fennenex.connect.Connect;
import com.fennenex.core.R;
import com.fennenex.core.home.Home;
import com.fennenex.core.leagueselector.LeagueSelector;
import com.fennenex.core.leagueselector.adapter.LeagueSelectorAdapter;
import com.fennenex.core.login.login.Login;
import com.fennenex.core.login.signupanimation.SignUpAnimationActivity;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.fmfootball2015.launcher.Launcher;

import gameserver.GameServer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.annotation.Implements;

/**
 * P01 sign-up from the program's start, as a person does it: Launcher → Login, Play (anonymous sign-up) →
 * LeagueSelector (league, team, confirm: Users/selectTeam) → back to Login → SignUpAnimationActivity (name) →
 * Users/setName → MainActivity with Home. Robolectric does not hand results between activities, so the
 * driver does it as a host would: a finished child's result goes to its parent with receiveResult.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi",
        shadows = {SignUpTest.FrameworkTabHost.class, SignUpTest.FrameworkTabSpec.class})
public class SignUpTest {

    /** Robolectric's TabHost stand-in calls the tab listener before any tab exists: the framework's TabHost runs instead. */
    @Implements(TabHost.class)
    public static class FrameworkTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class FrameworkTabSpec {
    }

    private static final String NAME = "Ann Manager";

    /** Activities on screen, the last on top, with the request that started each (null when not for result). */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Map<Activity, IntentForResult> requests = new HashMap<>();
    private int shot;

    @Test
    public void playChoosesLeagueTeamAndNameThenOpensHome() throws Exception {
        StartGame.onLauncherPort();
        GameServer.start();
        // Frames come with the clock, as on a device: an animation that repeats runs along with the time let pass.
        ShadowChoreographer.setPaused(true);
        CookieSyncManager.createInstance(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        StartGame.startProviders();
        stack.add(Robolectric.buildActivity(Launcher.class).setup());

        Login login = waitFor(Login.class);
        // The configuration loads, the cover plays, then the first menu with Play shows.
        View play = until(() -> login.findViewById(R.id.login_bt_play).isShown() ? login.findViewById(R.id.login_bt_play) : null);
        screenshot(login);
        play.performClick();

        LeagueSelector selector = waitFor(LeagueSelector.class);
        run(1000);
        screenshot(selector);
        pick(selector); // a league, or at once a team when the device's country has one
        if (selector.isSelectingLeague() || selector.findViewById(R.id.league_selector_tv_confirmation_confirm)
                .getVisibility() != View.VISIBLE) {
            screenshot(selector);
            pick(selector);
        }
        screenshot(selector);
        selector.findViewById(R.id.league_selector_tv_confirmation_confirm).performClick();

        SignUpAnimationActivity presentation = waitFor(SignUpAnimationActivity.class);
        View nameInput = presentation.findViewById(R.id.nameSelectorView);
        until(() -> {
            View skip = presentation.findViewById(R.id.team_presentation_tvp_skip);
            if (skip.getVisibility() == View.VISIBLE) {
                if (shot < 6) screenshot(presentation);
                skip.performClick();
            }
            return nameInput.isShown() && nameInput.getAlpha() == 1f ? nameInput : null;
        });
        EditText name = presentation.findViewById(R.id.team_presentation_et_name);
        name.setText(NAME);
        screenshot(presentation);
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);

        MainActivity main = waitFor(MainActivity.class);
        // Home's first steps may put a screen over it (the last league match): the person continues.
        run(3000);
        Fragment top = until(main::getCurrentFragment);
        for (int i = 0; i < 5 && !(top instanceof Home); i++) {
            View next = until(() -> main.findViewById(R.id.league_match_result_bt_continue) != null
                    ? main.findViewById(R.id.league_match_result_bt_continue)
                    : main.findViewById(R.id.league_season_result_bt_continue));
            run(1000);
            screenshot(main);
            next.performClick();
            run(3000);
            top = main.getCurrentFragment();
        }
        run(3000);
        screenshot(main);
        assertTrue("Home is shown", top instanceof Home && top.isVisible());
        assertEquals(NAME, ((TextView) main.findViewById(R.id.cabecera_01_tv_user)).getText().toString());

        // The server kept the name: a later Users/refresh (from another thread, as the app calls it) has it.
        JSONObject refresh = new JSONObject(until(() -> {
            String[] reply = new String[1];
            Thread t = new Thread(() -> {
                try {
                    reply[0] = Connect.getInstance().execute("Users/refresh", new HashMap<>());
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            t.start();
            t.join();
            return reply[0];
        }));
        assertEquals(NAME, refresh.getJSONObject("usuario").getString("nombre"));
    }

    /** Taps the first row of the selector's list. */
    private void pick(LeagueSelector selector) throws Exception {
        RecyclerView list = selector.findViewById(R.id.league_selector_rv);
        LeagueSelectorAdapter.ViewHolder row = until(() ->
                (LeagueSelectorAdapter.ViewHolder) list.findViewHolderForAdapterPosition(0));
        row.flRoot.performClick();
        run(1000);
    }

    /** Runs the app until an activity of the given class is on top. */
    private <T extends Activity> T waitFor(Class<T> type) throws Exception {
        return until(() -> {
            Activity top = stack.get(stack.size() - 1).get();
            return type.isInstance(top) ? type.cast(top) : null;
        });
    }

    /** Runs the app (and hands activities over as a host does) until the condition gives a value, for 60 s at most. */
    private <T> T until(Callable<T> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end; ) {
            run(100);
            T value = condition.call();
            if (value != null) return value;
        }
        Activity top = stack.get(stack.size() - 1).get();
        screenshot(top);
        throw new AssertionError("stuck on " + top.getClass().getSimpleName());
    }

    /** The main looper for the given time while the app's own threads work; then starts and finishes activities. */
    private void run(long millis) throws InterruptedException {
        for (long done = 0; done < millis; done += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            host();
        }
    }

    private void host() {
        for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
            IntentForResult next = shadowOf(c.get()).getNextStartedActivityForResult();
            if (next == null) continue;
            shadowOf(c.get()).getNextStartedActivity();
            if (next.intent.getComponent() == null) {
                System.out.println("Asks the system for " + next.intent);
                continue;
            }
            try {
                Class<? extends Activity> type = Class.forName(next.intent.getComponent().getClassName())
                        .asSubclass(Activity.class);
                System.out.println(c.get().getClass().getSimpleName() + " starts " + type.getSimpleName());
                stack.get(stack.size() - 1).pause().stop();
                ActivityController<? extends Activity> child = Robolectric.buildActivity(type, next.intent).setup();
                stack.add(child);
                if (next.requestCode >= 0) requests.put(child.get(), next);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        for (int i = stack.size() - 1; i >= 0 && stack.size() > 1; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (!c.get().isFinishing()) continue;
            stack.remove(i);
            boolean top = i == stack.size();
            if (top) c.pause();
            IntentForResult request = requests.remove(c.get());
            Activity parent = stack.get(i - 1 < 0 ? 0 : i - 1).get();
            if (request != null)
                shadowOf(parent).receiveResult(request.intent, shadowOf(c.get()).getResultCode(),
                        shadowOf(c.get()).getResultIntent());
            if (top) stack.get(stack.size() - 1).restart().resume();
            c.stop().destroy();
        }
    }

    /** Draws the window as a frame of the given time does (View's attach info keeps the frame time). */
    private static Bitmap frame(View root) throws Exception {
        Field info = View.class.getDeclaredField("mAttachInfo");
        info.setAccessible(true);
        Object attachInfo = info.get(root);
        Field time = attachInfo.getClass().getDeclaredField("mDrawingTime");
        time.setAccessible(true);
        time.setLong(attachInfo, SystemClock.uptimeMillis());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void collectTextures(View v, List<View> out) {
        if (v instanceof TextureView && v.getVisibility() == View.VISIBLE) out.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectTextures(((ViewGroup) v).getChildAt(i), out);
    }

    private void screenshot(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A device draws a frame at each vsync, which runs the views' own animations (a layer fading out as
        // it leaves); Robolectric draws none: one frame now, and the picture once they are done.
        frame(root);
        run(500);
        frame(root);
        // A TextureView shows what its own thread draws into its layer, which a software canvas does not
        // compose (Robolectric paints it opaque): it is left out of the picture.
        List<View> textures = new ArrayList<>();
        collectTextures(root, textures);
        for (View t : textures) t.setVisibility(View.INVISIBLE);
        Bitmap bitmap = frame(root);
        for (View t : textures) t.setVisibility(View.VISIBLE);
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir,
                "signup-" + (++shot) + "-" + activity.getClass().getSimpleName() + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
