package com.fennenex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fennenex.core.R;
import com.fennenex.core.home.Home;
import com.fennenex.core.login.login.interactor.DoAnonymousSignUpImpl;
import com.fennenex.core.login.login.presenter.LoginPresenterImpl;
import com.fennenex.core.login.login.presenter.LoginView;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.core.mainactivity.MainDataHolder;
import com.fennenex.core.mainactivity.TabId;
import com.fennenex.data.user.UserManager;
import com.fennenex.tools.OrdinalNumbers;

import gameserver.GameServer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedMessageQueue;

/**
 * A person at the device (for tests that extend ScreenTest): a signed-in user's MainActivity, opened as Login
 * opens it, against the game-server stand-in; taps land where a finger would (touch events at a view's centre,
 * through its window), back is the key, and activities the app starts are created as a host would, with results
 * handed back.
 */
public final class Screen {

    public static final String MANAGER = "Ann Manager";

    public MainActivity main;
    /** Activities on screen, the last on top, with the request that started each (for results). */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Only activities started with a request code of 0 or more; only they get a result back.
     */
    private final Map<Activity, IntentForResult> requests = new HashMap<>();
    /** Per request key, the index in the stand-in's log after which request() looks for the next one. */
    private final Map<String, Integer> seen = new HashMap<>();
    private int logStart;
    /** What the app asked the system to open (a web page, the store, a share), in order. */
    public final List<Intent> system = new ArrayList<>();

    private Screen() {
    }

    /** State values the stand-in gets at the next start(), after its reset: what the user's earlier play left
     * (a daily bonus, news, a tutorial to do), for a test of what the start shows. */
    private static final Map<String, Object> GIVEN = new java.util.LinkedHashMap<>();

    /**
     * Applied, then cleared, by the next start() or launch(); later keys go in after earlier ones.
     */
    public static void given(String key, Object value) {
        GIVEN.put(key, value);
    }

    /** Preferences of the device at the next start(), over a returning user's (who has seen the planet info tutorial). */
    private static final Map<String, Boolean> PREFERENCES = new java.util.LinkedHashMap<>();

    /**
     * Applied, then cleared, only by start(); launch() leaves them for a later start().
     */
    public static void givenPreference(String key, boolean value) {
        PREFERENCES.put(key, value);
    }

    /** MainActivity with Home shown; the result screens of Home's start-up steps continued as a person does. */
    public static Screen home() throws Exception {
        Screen s = start();
        s.toHome();
        return s;
    }

    /** Continues the result screens that Home's start-up steps put over it (the last league match, the season). */
    public void toHome() throws Exception {
        // Milliseconds that Home has been the visible fragment with nothing left to continue; 1500
        // of them end the loop.
        long stable = 0;
        // At most 60 s of wall time, checked each round.
        for (long end = System.currentTimeMillis() + 60_000; stable < 1500; ) {
            assertTrue("Home is not reached", System.currentTimeMillis() < end);
            run(100);
            View next = shown(R.id.league_match_result_bt_continue);
            if (next == null) next = shown(R.id.league_season_result_bt_continue);
            // a new user's planet info tutorial: its planet opens PlanetInfo, which he closes
            if (next == null) next = shown(R.id.planet_info_tutorial_iv_button);
            if (next == null && main != null && main.getCurrentFragment() instanceof com.fennenex.core.planetinfo.PlanetInfo)
                next = shown(R.id.iv_close);
            if (next != null) {
                run(1000);
                // Any continue tapped starts the count again, as the next result screen may
                // follow.
                tap(next);
                stable = 0;
            } else {
                Fragment top = main == null ? null : main.getCurrentFragment();
                // Another fragment, or Home not visible, sets the count back to 0.
                stable = top instanceof Home && top.isVisible() ? stable + 100 : 0;
            }
        }
    }

    /** The screen of an earlier test of this JVM, whose activities a new process no longer has. */
    private static Screen last;

    /** Ends the test's screen when the test ends (ScreenTest), while its activities still belong to the running
     *  app: destroyed then, their fragments stop their timers (later, their receivers are gone and destroy fails). */
    public static void end() {
        endLast();
    }

    /** Ends the earlier test's activities (their timers stop) and runs what they posted; a fresh event bus. */
    private static void endLast() {
        if (last == null) return;
        // From the top of the stack down, as the activities would close.
        for (int i = last.stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = last.stack.get(i);
            try {
                // An activity the test already finished and destroyed is skipped.
                if (!c.get().isDestroyed()) c.pause().stop().destroy();
            } catch (RuntimeException e) {
                // MainActivity.onDestroy unregisters a receiver the host no longer holds: its fragments stay
            }
            // The earlier process's timers end with it: MainActivity's header timer (whose onDestroy may have
            // stopped before it) would otherwise run into the next test and its failure end the JVM (the app's
            // crash handler exits).
            for (Class<?> type = c.get().getClass(); type != Activity.class; type = type.getSuperclass())
                for (Field f : type.getDeclaredFields())
                    if (f.getType() == java.util.Timer.class) {
                        try {
                            f.setAccessible(true);
                            java.util.Timer timer = (java.util.Timer) f.get(c.get());
                            if (timer != null) timer.cancel();
                        } catch (ReflectiveOperationException e) {
                            throw new AssertionError(e);
                        }
                    }
        }
        // Runs what the ended activities posted before the queue is reset below.
        shadowOf(Looper.getMainLooper()).idle();
        // a new process has not the app's crash handler, which exits the JVM, for what the ended app's threads throw
        Thread.setDefaultUncaughtExceptionHandler(null);
        // the earlier process's league info goes; a league banner's timer the activity left sees it gone and stops
        com.fennenex.view.leaguebanner.model.LeaguesInfo.getInstance().reset();
        try {
            // Wall time for the app's timer threads to run once and see the reset.
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            // The interrupt flag is kept rather than failing the test.
            Thread.currentThread().interrupt();
        }
        // what waits longer (a league refresh in a minute) is dropped, as it goes with the earlier process
        ((ShadowPausedMessageQueue) Shadow.extract(Looper.getMainLooper().getQueue())).reset();
        // a new process's event bus: the earlier test's fragments no longer get its events
        try {
            java.lang.reflect.Field bus = de.greenrobot.event.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            // The static instance goes; the next EventBus.getDefault() builds a new bus.
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // A second end() or the next start() then finds nothing to end.
        last = null;
    }

    /** A signed-in user (league, team and name chosen) starts the app again: MainActivity as Login opens it. */
    public static Screen start() throws Exception {
        // The sounds the app plays (the hired stamp) play for half a second, an earlier test's last ones too.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // a later start in the same test: the server kept what the user's play changed, as the real one does
        boolean later = last != null;
        // After `later` is read: endLast() clears `last`.
        endLast();
        Screen s = new Screen();
        last = s;
        // Frames come with the clock, as on a device: an animation that repeats runs along with the time let pass.
        ShadowChoreographer.setPaused(true);
        CookieSyncManager.createInstance(RuntimeEnvironment.getApplication());
        // the person allowed location; the manifest's normal permissions (network) a device grants at install
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        StartGame.startProviders();
        StartGame.playServices();
        GameServer.start();
        if (!later) GameServer.resetState();
        // A new process: the singletons an earlier test of this JVM left are cleared, as a logout clears them.
        com.fennenex.view.leaguebanner.model.LeaguesInfo.getInstance().reset();
        com.fennenex.data.LigasDirecto.getInstance().reset();
        com.fennenex.data.Promo.getInstance().reset();
        com.fennenex.core.tutorial.TutorialManager.getInstance().clear();
        // (the special planet an earlier test was given too; its manager has no reset)
        Field specialPlanet = com.fennenex.data.specialplanet.SpecialPlanetManager.class.getDeclaredField("instance");
        specialPlanet.setAccessible(true);
        // Clears the static instance field directly.
        specialPlanet.set(null, null);
        // What Launcher sets up before Login (its onCreate's freemium flag, LauncherPresenterImpl.initLibraries).
        com.fennenex.data.Config.isFreemiumApp = true;
        com.fennenex.db.Database.initialize(RuntimeEnvironment.getApplication());
        com.fennenex.imagedownloader.ImageDownloaderProvider.get().initialize(RuntimeEnvironment.getApplication());
        // What Login sets on its creation (Login.onCreate): LevelUp, after any server reply, reads it.
        com.fennenex.data.Config.displayMetrics = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        StandIn.signIn(!later);
        // The sign-up was an earlier process: the user manager it left (the first login it latched) goes, as in a new process.
        UserManager.getInstance().reset();
        // What LeagueSelector and the name screen sent (Users/selectTeam, Users/setName).
        if (!later) {
            // First start only; the given() values below go after these, so they win for the same
            // key.
            GameServer.state("franchise", 101);
            GameServer.state("league", 1);
            GameServer.state("manager_name", MANAGER);
        }
        GIVEN.forEach(GameServer::state);
        GIVEN.clear();
        android.content.SharedPreferences.Editor preferences = android.preference.PreferenceManager
                .getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("preferences_has_to_show", false);
        PREFERENCES.forEach(preferences::putBoolean);
        PREFERENCES.clear();
        // commit(), not apply(): the values are written before MainActivity reads them.
        preferences.commit();
        // Login of the returning user: the configuration, and what Login does with it before it opens MainActivity.
        java.lang.reflect.Constructor<?> made = LoginPresenterImpl.class.getDeclaredConstructors()[0];
        made.setAccessible(true);
        LoginPresenterImpl login = (LoginPresenterImpl) made.newInstance(new DoAnonymousSignUpImpl(), null, null, null, null, null, null);
        Field view = LoginPresenterImpl.class.getDeclaredField("view");
        view.setAccessible(true);
        // Login's view is a Calls proxy: its calls are noted and answer null, false or 0.
        view.set(login, Calls.of(LoginView.class).proxy);
        com.fennenex.data.Lang.setResources(RuntimeEnvironment.getApplication().getResources());
        login.onPermissionsChecked(StandIn.configure());
        MainDataHolder.DATA.setData(login.getDataForHome());
        OrdinalNumbers.getInstance().setLocale(new Locale(UserManager.getInstance().getUser().getLanguage()));
        // Taken after sign-in and login, so request() sees only what MainActivity and later
        // screens send.
        s.logStart = GameServer.requests().size();
        s.stack.add(Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup());
        // MainActivity is the stack's bottom; host() never removes index 0.
        s.main = (MainActivity) s.stack.get(0).get();
        s.run(500);
        return s;
    }

    /** The app launched from its icon (Launcher, on game_url's port), for a new user: Login waits for the person. */
    public static Screen launch() throws Exception {
        return launch(null);
    }

    /** The app opened by the intent the system hands Launcher (a notification's tap); given() values apply too. */
    public static Screen launch(Intent intent) throws Exception {
        endLast();
        Screen s = new Screen();
        last = s;
        StartGame.onLauncherPort();
        GameServer.start();
        GameServer.resetState();
        ShadowChoreographer.setPaused(true);
        CookieSyncManager.createInstance(RuntimeEnvironment.getApplication());
        // the person allowed location; the manifest's normal permissions (network) a device grants at install
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        StartGame.startProviders();
        StartGame.playServices();
        // Taken before Launcher is built, so request() sees Launcher's and Login's requests too.
        s.logStart = GameServer.requests().size();
        GIVEN.forEach(GameServer::state);
        GIVEN.clear();
        // main stays null until host() starts MainActivity; a null intent builds Launcher with a
        // default one.
        s.stack.add(Robolectric.buildActivity(com.fennenex.fmfootball2015.launcher.Launcher.class, intent).setup());
        return s;
    }

    /** Runs the app until an activity of the given class is on top. */
    public <T extends Activity> T waitFor(Class<T> type) throws Exception {
        return until(() -> type.isInstance(top()) ? type.cast(top()) : null);
    }

    // ---- what a person does ----

    /** Taps the tab (its indicator in the TabWidget). */
    public void tab(TabId tab) throws Exception {
        TabHost host = main.getTabHost();
        // The tab's ordinal is its index in the TabWidget, so TabId's order must match the tabs'.
        tap(host.getTabWidget().getChildTabViewAt(tab.ordinal()));
    }

    /** Taps the shown view with this id, the top-most first (dialog, layer, activity). */
    public View tap(int id) throws Exception {
        return tap(view(id));
    }

    /** Taps the shown text: one equal to it, or else one that contains it. */
    public View tap(String text) throws Exception {
        // A trimmed, case-blind equal text wins over one that only contains it.
        return tap(sees(text, true));
    }

    /** A finger on the view's centre: down and up through its window, which sends it where the screen has it. */
    public View tap(View v) throws Exception {
        // The person waits while the loading overlay shows or fades out: until its animation ends it takes every touch
        // (an overlay shown and hidden within one frame, never laid out, keeps its ended fade-out: the framework
        // clears it only on a draw of the overlay's empty bounds, which it skips)
        until(() -> {
            View loading = top().findViewById(R.id.all_transicion);
            // Clears the fade-out that ended but was never cleared, which would otherwise keep the
            // overlay taking touches.
            if (loading != null && loading.getVisibility() != View.VISIBLE && loading.getAnimation() != null
                    && loading.getAnimation().hasEnded()) loading.clearAnimation();
            // true or null, as until() waits for a non-null value.
            return loading == null || loading.getVisibility() != View.VISIBLE && loading.getAnimation() == null ? true : null;
        });
        assertTrue("not shown: " + name(v), v.isShown());
        // A zero-sized view would get no touch at its centre.
        assertTrue(name(v) + " measures " + v.getWidth() + "x" + v.getHeight() + " px", v.getWidth() > 0 && v.getHeight() > 0);
        View root = v.getRootView();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        Rect visible = new Rect();
        if (!v.getGlobalVisibleRect(visible) || !visible.contains(at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2)) {
            // below the fold, or its centre outside what its scrolling parent shows (under the tab bar): the
            // person scrolls it into view first
            v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
            run(300);
            // The position changed with the scroll.
            v.getLocationInWindow(at);
        }
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down and up share the down time t, so the framework sees one gesture.
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        root.dispatchTouchEvent(down);
        down.recycle();
        // 100 ms between down and up: a short press, well under the long-press timeout.
        run(100);
        MotionEvent up = MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(up);
        up.recycle();
        run(300);
        return v;
    }

    /** A finger across the pager, from its left to its right (to the page before). */
    public void swipeRight(int id) throws Exception {
        View pager = view(id);
        View root = pager.getRootView();
        int[] at = new int[2];
        pager.getLocationInWindow(at);
        float y = at[1] + pager.getHeight() / 2f;
        // From 20% to 80% of the width in 10 moves 100 ms apart: 60% of the width in one second.
        // On a 1000 px pager that is 600 px.
        float x0 = at[0] + pager.getWidth() * 0.2f;
        float x1 = at[0] + pager.getWidth() * 0.8f;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
        for (int i = 1; i <= 10; i++) {
            run(100);
            root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x1, y, 0));
        run(1000);
    }

    /** A finger drags the list up, a third of its height at a time, until the text shows; the view that shows it. */
    public TextView swipeUntil(int id, String text) throws Exception {
        View list = view(id);
        View root = list.getRootView();
        // At most 10 drags, each from 80% to 45% of the list's height: 350 px on a 1000 px list.
        for (int i = 0; i < 10 && !texts().contains(text); i++) {
            int[] at = new int[2];
            list.getLocationInWindow(at);
            float x = at[0] + list.getWidth() / 2f, from = at[1] + list.getHeight() * 0.8f, to = at[1] + list.getHeight() * 0.45f;
            long t = SystemClock.uptimeMillis();
            root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
            for (int step = 1; step <= 5; step++) {
                run(100);
                root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, from + (to - from) * step / 5, 0));
            }
            root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, to, 0));
            run(500);
        }
        // Waits for the text up to 60 s more, failing if it never shows.
        return sees(text);
    }

    /** The back key, down and up, to the top window (a dialog, or the activity, which handles it in onKeyDown). */
    public void back() throws Exception {
        // Read once, so both events go to the same window even if the down closes it.
        Dialog dialog = dialog();
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent key = new KeyEvent(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, KeyEvent.KEYCODE_BACK, 0);
            if (dialog != null) dialog.dispatchKeyEvent(key);
            else top().dispatchKeyEvent(key);
        }
        run(500);
    }

    // ---- what a person sees ----

    /** Waits for the shown view with this id (top-most window first) and returns it. */
    public <T extends View> T view(int id) throws Exception {
        @SuppressWarnings("unchecked")
        T v = (T) until(() -> shown(id));
        return v;
    }

    /** Waits until a shown text contains the given one, and returns its view. */
    public TextView sees(String text) throws Exception {
        return sees(text, false);
    }

    private TextView sees(String text, boolean exactFirst) throws Exception {
        return until(() -> {
            List<TextView> all = new ArrayList<>();
            for (View root : roots()) collect(root, TextView.class, all);
            for (TextView t : all)
                if (exactFirst && t.getText().toString().trim().equalsIgnoreCase(text)) return t;
            for (TextView t : all)
                if (t.getText().toString().contains(text)) return t;
            return null;
        });
    }

    /** Waits until the shown view with this id (a header's coins, cash, energy) reads this text. */
    public void shows(int id, String text) throws Exception {
        // view() waits inside the condition, so a missing view waits too.
        until(() -> text.equals(((TextView) view(id)).getText().toString()) ? true : null);
    }

    /** The shown texts, the top-most window first. */
    public List<String> texts() {
        List<TextView> all = new ArrayList<>();
        for (View root : roots()) collect(root, TextView.class, all);
        List<String> out = new ArrayList<>();
        for (TextView t : all)
            if (t.getText().length() > 0) out.add(t.getText().toString());
        return out;
    }

    /** The shown view with this id, the top-most first, or null. */
    public View shown(int id) {
        for (View root : roots()) {
            List<View> all = new ArrayList<>();
            collect(root, View.class, all);
            for (View v : all)
                if (v.getId() == id) return v;
        }
        return null;
    }

    /** Waits for the shown view with this id and checks that the screen shows it whole as it stands, without scrolling
     *  (inside the window and inside what its scrolling parents show). */
    public View onScreen(int id) throws Exception {
        View v = view(id);
        Rect visible = new Rect();
        // A zero-height view fails, even though it has nothing off screen.
        boolean whole = v.getGlobalVisibleRect(visible) && v.getHeight() > 0
                && visible.width() == v.getWidth() && visible.height() == v.getHeight();
        assertTrue(name(v) + " is not wholly on the screen: " + v.getWidth() + "x" + v.getHeight() + " px, "
                + (v.getGlobalVisibleRect(visible) ? visible + " shown" : "none shown"), whole);
        return v;
    }

    public Fragment fragment() {
        return main.getCurrentFragment();
    }

    public Activity top() {
        // The stack's last activity; an empty stack throws.
        return stack.get(stack.size() - 1).get();
    }

    /** The top dialog on screen, or null. */
    public Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The last shown dialog still showing is the top-most.
        for (int i = shown.size() - 1; i >= 0; i--)
            if (shown.get(i).isShowing()) return shown.get(i);
        return null;
    }

    /** Windows' roots, the top-most first: popups (a spinner's list), dialogs, then the top activity. */
    @SuppressWarnings("unchecked")
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        try {
            // WindowManagerGlobal keeps the added windows and their parameters in two lists of
            // matching index, the last added on top.
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            Field views = global.getClass().getDeclaredField("mViews");
            Field params = global.getClass().getDeclaredField("mParams");
            views.setAccessible(true);
            params.setAccessible(true);
            List<View> windows = new ArrayList<>((List<View>) views.get(global));
            List<WindowManager.LayoutParams> types = new ArrayList<>((List<WindowManager.LayoutParams>) params.get(global));
            // Only sub-windows (popups attached to a window) that are shown, the last added first;
            // dialogs and the activity follow.
            for (int i = Math.min(windows.size(), types.size()) - 1; i >= 0; i--)
                if (types.get(i).type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW
                        && types.get(i).type <= WindowManager.LayoutParams.LAST_SUB_WINDOW && windows.get(i).isShown())
                    roots.add(windows.get(i));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--)
            if (shown.get(i).isShowing() && shown.get(i).getWindow() != null)
                roots.add(shown.get(i).getWindow().getDecorView());
        // The top activity comes last, under its popups and dialogs.
        roots.add(top().getWindow().getDecorView());
        return roots;
    }

    /** Shown views of the type, the ones drawn last (on top) first. */
    private static <T extends View> void collect(View v, Class<T> type, List<T> out) {
        // A view not VISIBLE hides its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof ViewGroup)
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) collect(((ViewGroup) v).getChildAt(i), type, out);
        // isShown() also checks every ancestor, so a view under a hidden parent is left out.
        if (type.isInstance(v) && v.isShown()) out.add(type.cast(v));
    }

    private static String name(View v) {
        try {
            // Ids not from resources (made at run time) make the lookup throw; the class name
            // stands in.
            return v.getId() == View.NO_ID ? v.getClass().getSimpleName() : v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return v.getClass().getSimpleName();
        }
    }

    // ---- the stand-in ----

    /** Waits for the next request with this key (services/Roster/firePlayer, php/torneos/dame_datos); its parameters. */
    public Map<String, String> request(String key) throws Exception {
        return until(() -> {
            List<Map.Entry<String, Map<String, String>>> log = GameServer.requests();
            // Starts after the last request this key returned (or at logStart), so each call
            // returns a new request.
            for (int i = Math.max(logStart, seen.getOrDefault(key, logStart)); i < log.size(); i++)
                if (log.get(i).getKey().equals(key)) {
                    seen.put(key, i + 1);
                    return log.get(i).getValue();
                }
            return null;
        });
    }

    // ---- time ----

    /** Runs the app (and hands activities over as a host does) until the condition gives a value, for 60 s at most. */
    public <T> T until(Callable<T> condition) throws Exception {
        // At most 60 s of wall time; each round runs the app 100 ms.
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end; ) {
            T value = condition.call();
            if (value != null) return value;
            run(100);
        }
        // The screen as it stuck goes to target/screens/stuck.png before the failure.
        shot("stuck");
        throw new AssertionError("stuck on " + top().getClass().getSimpleName() + " / "
                + (main == null || main.getCurrentFragment() == null ? "-" : main.getCurrentFragment().getClass().getSimpleName())
                + "; shows " + texts());
    }

    /** The main looper for the given time while the app's own threads work; then starts and finishes activities. */
    public void run(long millis) throws InterruptedException {
        // In steps of 100 ms, rounded up: run(150) runs 200 ms of app time.
        for (long done = 0; done < millis; done += 100) {
            // Also after host(): an activity it created may have set a new crash handler.
            printCrashes();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // 20 ms of wall time for the app's own threads to catch up with the looper.
            Thread.sleep(20);
            host();
            printCrashes();
            draw();
        }
    }

    /** The app's crash handler (each activity created sets its own) ends the JVM and logs only to its Crashlytics:
     *  the test output gets the throw's stack first. */
    private static void printCrashes() {
        Thread.UncaughtExceptionHandler app = Thread.getDefaultUncaughtExceptionHandler();
        // A handler already wrapped is left alone; one an activity set since gets wrapped again.
        if (app == null || app instanceof PrintsFirst) return;
        Thread.setDefaultUncaughtExceptionHandler((PrintsFirst) (thread, throwable) -> {
            System.err.println("The app's crash handler gets, from thread " + thread.getName() + ":");
            throwable.printStackTrace();
            System.err.flush();
            // The app's handler still runs after the stack is printed.
            app.uncaughtException(thread, throwable);
        });
    }

    /**
     * Marks a handler as this wrapper, so it is never wrapped twice.
     */
    private interface PrintsFirst extends Thread.UncaughtExceptionHandler {
    }

    /** A frame of the top window as the display draws one (recorded: the views' drawing runs, no pixels are made):
     *  view animations (the loading overlay's fade-out) and scrolls run and end on draws. */
    private void draw() {
        if (stack.isEmpty()) return;
        try {
            // recorded, not drawn on pixels: the canvas has the window's size, so views out of a 1-pixel clip (a pager's
            // smooth scroll) compute their scroll and animations too
            View root = top().getWindow().getDecorView();
            android.graphics.Picture picture = new android.graphics.Picture();
            // At least 1 by 1: before layout the window measures 0, and a recording needs a
            // positive size.
            frame(root, picture.beginRecording(Math.max(1, root.getWidth()), Math.max(1, root.getHeight())));
            picture.endRecording();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private void host() {
        for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
            // Each start is taken once from the queue; the loop copies the stack, as it grows
            // here.
            IntentForResult next = shadowOf(c.get()).getNextStartedActivityForResult();
            if (next == null) continue;
            // The same start is queued as a plain started activity too; taking it keeps that queue
            // from growing.
            shadowOf(c.get()).getNextStartedActivity();
            // No component: an implicit intent for the system, recorded in `system` and not
            // started.
            if (next.intent.getComponent() == null) {
                System.out.println("Asks the system for " + next.intent);
                system.add(next.intent);
                continue;
            }
            try {
                Class<? extends Activity> type = Class.forName(next.intent.getComponent().getClassName())
                        .asSubclass(Activity.class);
                System.out.println(c.get().getClass().getSimpleName() + " starts " + type.getSimpleName());
                // The current top pauses and stops, even when a lower activity asked for the
                // start.
                stack.get(stack.size() - 1).pause().stop();
                ActivityController<? extends Activity> child = Robolectric.buildActivity(type, next.intent).setup();
                stack.add(child);
                if (child.get() instanceof MainActivity) main = (MainActivity) child.get();
                // A plain startActivity has request code -1 and gets no result.
                if (next.requestCode >= 0) requests.put(child.get(), next);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        // The bottom activity stays even when finishing; the loop stops once it is the only one.
        for (int i = stack.size() - 1; i >= 0 && stack.size() > 1; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (!c.get().isFinishing()) continue;
            stack.remove(i);
            // After the removal, i equals the size only if c was on top.
            boolean top = i == stack.size();
            if (top) c.pause();
            IntentForResult request = requests.remove(c.get());
            // The activity just below gets the result.
            Activity parent = stack.get(Math.max(0, i - 1)).get();
            if (request != null)
                shadowOf(parent).receiveResult(request.intent, shadowOf(c.get()).getResultCode(),
                        shadowOf(c.get()).getResultIntent());
            // Only a finished top brings the one below back to resumed; a finishing lower one
            // leaves the top as it is.
            if (top) stack.get(stack.size() - 1).restart().resume();
            c.stop().destroy();
        }
    }

    // ---- pictures ----

    /** Writes what the screen shows (the top activity, with a dialog over it if one shows) to target/screens/name.png. */
    public void shot(String name) throws Exception {
        Dialog dialog = dialog();
        View root = top().getWindow().getDecorView();
        frame(root);
        // A first frame, then half a second, so scrolls and animations end before the picture.
        run(500);
        List<TextureView> textures = new ArrayList<>();
        collect(root, TextureView.class, textures);
        // Hidden while the bitmap is drawn, and shown again after, so the screen's state does not
        // change.
        for (View t : textures) t.setVisibility(View.INVISIBLE);
        Bitmap bitmap = frame(root);
        for (View t : textures) t.setVisibility(View.VISIBLE);
        if (dialog != null && dialog.getWindow() != null) {
            View d = dialog.getWindow().getDecorView();
            Canvas c = new Canvas(bitmap);
            // 0x99 of 0xFF is 60% black over the activity; the dialog is drawn centred on it.
            c.drawARGB(0x99, 0, 0, 0);
            c.translate((bitmap.getWidth() - d.getWidth()) / 2f, (bitmap.getHeight() - d.getHeight()) / 2f);
            c.drawBitmap(frame(d), 0, 0, null);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless; the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Draws the window as a frame of the current time does (View's attach info keeps the frame time). */
    private static Bitmap frame(View root) throws Exception {
        return frame(root, Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888));
    }

    private static Bitmap frame(View root, Bitmap bitmap) throws Exception {
        frame(root, new Canvas(bitmap));
        return bitmap;
    }

    private static void frame(View root, Canvas canvas) throws Exception {
        Field info = View.class.getDeclaredField("mAttachInfo");
        info.setAccessible(true);
        Object attachInfo = info.get(root);
        // A detached view has no attach info and draws with no frame time set.
        if (attachInfo != null) {
            Field time = attachInfo.getClass().getDeclaredField("mDrawingTime");
            time.setAccessible(true);
            time.setLong(attachInfo, SystemClock.uptimeMillis());
        }
        root.draw(canvas);
    }
}
