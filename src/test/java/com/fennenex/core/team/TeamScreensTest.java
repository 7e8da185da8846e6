/*
 * Drives the team, line-up, player profile and team file screens through Screen, starting from
 * Home, and checks both what is shown and the parameters of the requests the app sends. Line-up
 * changes are made with synthetic drags. drag waits through still until each view has stopped
 * moving, then sends a touch down, a DragEvent start, one location per target, a drop, an end and
 * a touch cancel to the root view. dragEvent builds each DragEvent through the widest obtain
 * overload. playerOf climbs from a name to its tagged card, and onPitch climbs from that card to
 * see whether the pitch view holds it.
 */
package com.fennenex.core.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fennenex.Screen;
import com.fennenex.ScreenTest;
import com.fennenex.core.Alineacion;
import com.fennenex.core.R;
import com.fennenex.core.mainactivity.TabId;

import java.lang.reflect.Method;

import org.junit.Test;

/** Team, line-up, player and team profiles, from MainActivity's tabs. */
public class TeamScreensTest extends ScreenTest {

    @Test
    public void releasesABenchPlayerButNotALinedUpOne() throws Exception {
        Screen s = Screen.home();
        s.tab(TabId.TEAM);
        s.tap(R.id.equipo_bt_lineup);

        // a lined-up player: his profile's release is refused
        drag(s, playerOf(s.sees("Archer")), s.view(R.id.alineacion_iv_info_jugador));
        s.sees("TOM ARCHER");
        s.shot("p05-player-profile");
        // Opening Archer's profile asks for player 5001. Since the player is lined up, the release
        // that follows must be refused.
        assertEquals("5001", s.request("services/Players/getPlayerInfo").get("id"));
        s.tap(R.id.inc_ficha_jug_iv_release_player_button);
        s.sees("You cannot sell a player in your line-up.");
        s.tap("OK");
        s.tap(R.id.inc_ficha_jug_iv_close);

        // a substitute: released (Roster/firePlayer), he is gone from the squad
        s.tap(R.id.alineacion_ll_no_convocados_un_fold);
        // The substitutes were unfolded by the tap above, so Hale's card is on screen before the
        // drag looks for it.
        drag(s, playerOf(s.sees("Hale")), s.view(R.id.alineacion_iv_info_jugador));
        s.sees("BEN HALE");
        // his profile: the stats of his matches (Players/getPlayerInfo), his details with the foot he plays with
        assertEquals("5007", s.request("services/Players/getPlayerInfo").get("id"));
        s.sees("Clean sheet");
        assertEquals("Right", ((TextView) s.view(R.id.inc_ficha_jug_tv_pie_value)).getText().toString());
        s.tap(R.id.inc_ficha_jug_iv_release_player_button);
        s.sees("Sell Ben Hale?");
        s.tap("Yes");
        assertEquals("5007", s.request("services/Roster/firePlayer").get("id_jugador"));
        // The lambda returns null until the line-up screen is the current fragment, and true once
        // it is.
        s.until(() -> s.fragment() instanceof Alineacion ? true : null);
        s.tab(TabId.TEAM);
        s.tap(R.id.equipo_bt_lineup);
        s.tap(R.id.alineacion_ll_no_convocados_un_fold);
        // Waiting for Keller makes sure the substitutes are drawn before the test checks that Hale
        // is absent. Without it, an empty list would also pass.
        s.sees("Keller");
        assertFalse(s.texts().contains("Hale"));
    }

    @Test
    public void theHeaderShieldOpensTheTeamFileWithItsThreeTabs() throws Exception {
        Screen s = Screen.home();
        s.tap(R.id.cabecera_01_rl_shield_container);
        s.request("services/Users/getData");
        s.sees("Finance area");
        s.sees("2,500,000");
        // Each tab holds its own view with the shared id button, so the search starts from the
        // tab's container.
        s.tap(s.view(R.id.ficha_equipo_tabs_rl_tab_jugadores).findViewById(R.id.button));
        s.sees("PLAYERS: 16 - SLOTS: 20");
        s.sees("Ben Hale");
        s.tap(s.view(R.id.ficha_equipo_tabs_rl_tab_equipamientos).findViewById(R.id.button));
        s.sees("Speed boots");
        s.sees("Total equipment bonus");
    }

    @Test
    public void theTeamTabLeadsToLineUpImproveAndHire() throws Exception {
        Screen s = Screen.home();
        s.tab(TabId.TEAM);
        s.sees("LINE-UP");
        s.sees("IMPROVE PLAYER");
        s.sees("HIRE HEAD COACH");
        s.tap(R.id.equipo_bt_lineup);
        s.until(() -> s.fragment() instanceof Alineacion ? true : null);
        s.sees("Barnes");
        s.shot("p05-lineup");
        // the line-up's team value is Home's
        s.sees("6,720,000");
    }

    @Test
    public void aSubstituteSwappedIntoTheLineUpIsSaved() throws Exception {
        Screen s = Screen.home();
        s.tab(TabId.TEAM);
        s.tap(R.id.equipo_bt_lineup);
        s.tap(R.id.alineacion_ll_no_convocados_un_fold);
        // Hale from the substitutes (they fold away as the drag starts) onto Barnes on the pitch
        drag(s, playerOf(s.sees("Hale")), playerOf(s.sees("Barnes")));
        // After the drop, the two players have swapped: Hale's card now sits under the pitch view
        // and Barnes's card no longer does.
        assertTrue(onPitch(s, "Hale"));
        assertFalse(onPitch(s, "Barnes"));
        s.tap(R.id.alineacion_iv_guardar);
        String lineUp = s.request("services/Roster/setLineUp").get("alineacion");
        // The saved line-up string is passed as the message, so a failure shows its contents. It
        // must contain 5007, the id sent when Hale was released in the release test, and must not
        // contain 5003.
        assertTrue(lineUp, lineUp.contains("5007"));
        assertFalse(lineUp, lineUp.contains("5003"));
        s.sees("Your line-up has been saved.");
        s.tap("OK");

        // the line-up opened again is the saved one
        s.tab(TabId.TEAM);
        s.tap(R.id.equipo_bt_lineup);
        // The line-up is reopened from the Team tab, and the swap must still hold, read back from
        // what was saved.
        s.sees("Hale");
        assertTrue(onPitch(s, "Hale"));
        assertFalse(onPitch(s, "Barnes"));
    }

    @Test
    public void aRivalsShieldInMatchesOpensHisTeamFile() throws Exception {
        Screen s = Screen.home();
        s.tap("Play match");
        View row = s.sees("Liam Hart");
        while (row.findViewById(R.id.item_reto_iv_escudo) == null) row = (View) row.getParent();
        s.tap(row.findViewById(R.id.item_reto_iv_escudo));
        // The team file asks for user 3001's data, which is the rival's, not the signed-in user's.
        assertEquals("3001", s.request("services/Users/getData").get("id_usuario"));
        // Polls until the header shows the rival's name rather than reading the header at once.
        s.until(() -> "Liam Hart".equals(((TextView) s.view(R.id.ficha_equipo_header_tv_nombreusuario)).getText().toString()) ? true : null);
        assertEquals("Harbour City", ((TextView) s.view(R.id.ficha_equipo_header_tv_nombreequipo)).getText().toString());
        s.tap(s.view(R.id.ficha_equipo_tabs_rl_tab_jugadores).findViewById(R.id.button));
        s.sees("Ben Dixon");
        assertFalse(s.texts().contains("Ben Hale"));
    }

    @Test
    public void theHeaderTeamValueOpensItsPointsByPosition() throws Exception {
        Screen s = Screen.home();
        // the value of the called-up players
        s.sees("6,720,000");
        s.tap(R.id.cabecera_01_rl_team_value_container);
        s.sees("Goalkeeper points");
        s.sees("360,000");
        s.sees("Defenders points");
        s.sees("3,120,000");
        s.sees("Archer");
        // the four defenders side by side, each drawn on the screen
        for (String defender : new String[]{"Barnes", "Carter", "Fisher", "Gray"})
            assertTrue(defender, s.sees(defender).getGlobalVisibleRect(new Rect()));
        s.shot("p05-team-value");
        // closed with a tap, the layer leaves back to Home, whose first back asks to quit
        s.tap(R.id.team_value_rl_content);
        s.back();
        s.sees("Quit the game?");
    }

    /**
     * Walks from the player's card up through its parents and returns true when it reaches the
     * pitch view. The walk stops when a parent is not a View, which is the case at the top of the
     * window.
     */
    private static boolean onPitch(Screen s, String name) throws Exception {
        View pitch = s.view(R.id.alineacion_terrenoview);
        for (View v = playerOf(s.sees(name)); v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null)
            if (v == pitch) return true;
        return false;
    }

    /** The player card (the view the line-up drags, its DragInfo as tag) that shows this name. */
    static View playerOf(View name) {
        // Returns the nearest ancestor, or the view itself, whose tag is set. It returns null if
        // no view up to the top carries a tag.
        View v = name;
        while (v != null && v.getTag() == null) v = (View) v.getParent();
        return v;
    }

    /** A finger on the view, moved over the given views (each where it is once the finger gets there) and lifted on
     *  the last: the touch starts the app's drag (the view's tag as its local state, as the line-up drags), then the
     *  drag events the window sends as the finger moves and lets go. */
    static void drag(Screen s, View from, View... path) throws Exception {
        // still waits until the source card stops moving. Its root view receives every event, so
        // they pass through the whole hierarchy as window input would.
        View root = still(s, from).getRootView();
        int[] a = new int[2];
        from.getLocationInWindow(a);
        // Aims at the view's centre in window coordinates. For example, a card at (100, 200) that
        // is 80 wide and 40 high gives (140, 220).
        float x = a[0] + from.getWidth() / 2f, y = a[1] + from.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        root.dispatchTouchEvent(down);
        // The card's tag travels as the drag's local state, the same object the line-up reads back
        // when a drop arrives.
        Object local = from.getTag();
        root.dispatchDragEvent(dragEvent(DragEvent.ACTION_DRAG_STARTED, x, y, local));
        for (View to : path) {
            // Gives the screen 600 ms, for instance for the substitutes to fold away, before the
            // next target's position is read.
            s.run(600);
            still(s, to).getLocationInWindow(a);
            x = a[0] + to.getWidth() / 2f;
            y = a[1] + to.getHeight() / 2f;
            root.dispatchDragEvent(dragEvent(DragEvent.ACTION_DRAG_LOCATION, x, y, local));
        }
        s.run(400);
        // The drop and the end both use the last target's centre, so the drop lands on the final
        // view in the path.
        root.dispatchDragEvent(dragEvent(DragEvent.ACTION_DROP, x, y, local));
        root.dispatchDragEvent(dragEvent(DragEvent.ACTION_DRAG_ENDED, x, y, local));
        // Closes the touch sequence that the down event opened, using the same down time t.
        MotionEvent cancel = MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, x, y, 0);
        root.dispatchTouchEvent(cancel);
        s.run(300);
    }

    /** The view once it is laid out and stands still where it is shown (a folding list, a growing button are done). */
    static View still(Screen s, View v) throws Exception {
        // Both last and scale start at -1, so the first poll can never count as still. A view is
        // still only when two polls in a row find the same position and scale.
        int[] last = {-1, -1};
        float[] scale = {-1};
        return s.until(() -> {
            int[] at = new int[2];
            v.getLocationInWindow(at);
            // For example, a first poll at (0, 300) with scale 1 is compared against -1 and fails.
            // A second poll that finds (0, 300) with scale 1 again passes.
            boolean still = at[0] == last[0] && at[1] == last[1] && v.getScaleX() == scale[0];
            last[0] = at[0];
            last[1] = at[1];
            scale[0] = v.getScaleX();
            // The view must also be shown, have no layout pending and have a positive scale, so a
            // button that is still growing from 0 is not returned.
            return still && v.isShown() && !v.isLayoutRequested() && v.getScaleX() > 0 ? v : null;
        });
    }

    /**
     * Builds a DragEvent through the obtain overload with the most parameters, filling each
     * argument according to its type.
     */
    private static DragEvent dragEvent(int action, float x, float y, Object local) throws Exception {
        Method obtain = null;
        for (Method m : DragEvent.class.getDeclaredMethods())
            if (m.getName().equals("obtain") && (obtain == null || m.getParameterCount() > obtain.getParameterCount()))
                obtain = m;
        // setAccessible lets reflection call the overload even when it is not public.
        obtain.setAccessible(true);
        Class<?>[] types = obtain.getParameterTypes();
        Object[] args = new Object[types.length];
        int ints = 0, floats = 0;
        for (int i = 0; i < types.length; i++) {
            // The first int gets the action and any later int gets 0.
            if (types[i] == int.class) args[i] = ints++ == 0 ? action : 0;
            else if (types[i] == float.class) args[i] = floats++ == 0 ? x : floats == 2 ? y : 0f;
            else if (types[i] == boolean.class) args[i] = action == DragEvent.ACTION_DROP || action == DragEvent.ACTION_DRAG_ENDED;
            else if (types[i] == Object.class) args[i] = local;
            else args[i] = null;
        }
        // The receiver is null because obtain is static.
        return (DragEvent) obtain.invoke(null, args);
    }
}
