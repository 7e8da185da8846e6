/*
 * Exercises the friendly-match screens reached from Home. It covers the rivals list, a match's
 * result with its details and tactic screens, running out of energy, the history with rematch and
 * deletion, the video reward, changing group, and a rival's team and player files. Helpers share
 * the navigation: matches opens the list, play and rivalRow climb from a rival's name to its row,
 * toMatches clears what a result brings and history opens the All tab. Pixel checks go through
 * drawn, luma and onScreen.
 */
package com.fennenex.core.matches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.fennenex.Screen;
import com.fennenex.ScreenTest;
import com.fennenex.core.R;
import com.fennenex.core.RetosDetalles;
import com.fennenex.core.RetosHistorico;
import com.fennenex.core.challengeresult.RetosResultado;
import com.fennenex.core.league.tacticsdetails.TacticDetails;
import com.fennenex.data.user.UserManager;

import gameserver.GameServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Friendly matches, from Home's Play match button, against the stand-in. */
public class MatchesScreensTest extends ScreenTest {

    /**
     * Waits for Matches to be current and for getRivals, so callers can look for rival names at
     * once.
     */
    private static Screen matches() throws Exception {
        Screen s = Screen.home();
        s.tap("Play match");
        s.until(() -> s.fragment() instanceof Matches ? true : null);
        s.request("services/Matches/getRivals");
        return s;
    }

    /** Taps the play button of the rival's row. */
    private static void play(Screen s, String rival) throws Exception {
        View name = s.sees(rival);
        // The climb goes from the name through its parents until one holds the play button; that
        // view is the rival's row.
        View row = name;
        while (row.findViewById(R.id.item_reto_iv_jugar) == null) row = (View) row.getParent();
        s.tap(row.findViewById(R.id.item_reto_iv_jugar));
    }

    @Test
    public void rivalsAreListed() throws Exception {
        Screen s = matches();
        s.sees("Liam Hart");
        s.sees("Emma Stone");
        s.sees("1,000,000");
        s.shot("p11_matches");
    }

    @Test
    public void aFriendlyShowsItsResultDetailsAndTactic() throws Exception {
        Screen s = Screen.home();
        // the person has looked at the league (the hub loads the league tactics, which TacticDetails scores)
        s.tap(R.id.normal_league_bt_league);
        s.request("services/League/getTacticsData");
        // Backs out one screen per pass until Home is current, however many league screens were
        // stacked.
        s.until(() -> {
            if (s.fragment() instanceof com.fennenex.core.home.Home) return true;
            s.back();
            return null;
        });
        s.tap("Play match");
        s.until(() -> s.fragment() instanceof Matches ? true : null);
        play(s, "Liam Hart");
        Map<String, String> sent = s.request("services/Matches/playMatch");
        // The rival's id goes out as rival.
        assertEquals("3001", sent.get("rival"));
        s.until(() -> s.fragment() instanceof RetosResultado ? true : null);
        s.sees("Win");
        s.sees("+50,000");
        s.sees("23' Nash");
        // the match's energy is spent and its cash won: the header shows the server's reply
        s.sees("7/10");
        s.shows(R.id.cabecera_02_tv_cash, "2,550,000");
        // See tactic's mark beside its word is a shape (a win's tactic), not a blank square: corner and centre differ
        View icon = s.view(R.id.retos_resultado_iv_tactic_status);
        s.until(() -> icon.getHeight() > 0 ? true : null);
        Bitmap mark = drawn(icon);
        assertNotEquals("a blank square", mark.getPixel(0, 0), mark.getPixel(mark.getWidth() / 2, mark.getHeight() / 2));
        // Continue shows on the screen without scrolling
        s.onScreen(R.id.retos_resultado_iv_continuar);
        s.shot("p11_result");
        s.tap(R.id.retos_resultado_iv_nombre_1);
        s.until(() -> s.fragment() instanceof RetosDetalles ? true : null);
        s.sees("Equipment");
        s.sees("Archer");
        cardsReadOnThePitch(s);
        s.shot("p11_details");
        s.back();
        s.until(() -> s.fragment() instanceof RetosResultado ? true : null);
        s.tap(R.id.retos_resultado_lb_see_tactic);
        s.until(() -> s.fragment() instanceof TacticDetails ? true : null);
        s.sees("Tactic details");
        // the result's words give way to the tactics
        s.until(() -> s.shown(R.id.tactic_details_scene_a_root) == null ? true : null);
        // each tactic's name reads on its dark row, and its bar fills with its score's colour (40 of 100) over white
        TextView name = s.sees("Counter-attack");
        // The row colour is read from the name's parent background, which must be a ColorDrawable.
        int row = ((ColorDrawable) ((View) name.getParent()).getBackground()).getColor();
        // The two brightnesses must differ by more than 128 of 255, half the scale.
        assertTrue(Integer.toHexString(name.getCurrentTextColor()) + " on " + Integer.toHexString(row),
                Math.abs(luma(name.getCurrentTextColor()) - luma(row)) > 128);
        View bar = s.view(R.id.tactic_details_tpb_counterattack_type);
        assertTrue("the bar is " + bar.getHeight() + " px high", bar.getHeight() > 0);
        // At 39 percent of its width the drawn bar must not be white, and at 41 percent it must
        // be, so the fill ends near 40. For a 200 px bar these are pixels 78 and 82.
        s.until(() -> drawn(bar).getPixel(bar.getWidth() * 39 / 100, bar.getHeight() / 2) != Color.WHITE ? true : null);
        assertEquals(Color.WHITE, drawn(bar).getPixel(bar.getWidth() * 41 / 100, bar.getHeight() / 2));
        s.shot("p11_tactic_details");
        // closed, the result again: its Continue, on the screen, leads back to the rivals
        s.tap(R.id.iv_close);
        s.until(() -> s.fragment() instanceof RetosResultado ? true : null);
        s.tap(s.onScreen(R.id.retos_resultado_iv_continuar));
        s.until(() -> s.fragment() instanceof Matches ? true : null);
    }

    /** What the view draws. */
    private static Bitmap drawn(View v) {
        // ARGB_8888 at the view's own size. createBitmap refuses a zero width or height, which is
        // why callers wait for a nonzero height first.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A colour's brightness, 0 to 255. */
    private static int luma(int color) {
        // The 0.299, 0.587 and 0.114 weights are kept in thousandths, so integer math suffices.
        // White gives (299+587+114)*255/1000 = 255, and black gives 0.
        return (299 * Color.red(color) + 587 * Color.green(color) + 114 * Color.blue(color)) / 1000;
    }

    @Test
    public void withoutEnergyNoFriendlyIsPlayed() throws Exception {
        // With one point of energy, the first friendly leaves none.
        Screen.given("energy", 1);
        Screen s = matches();
        play(s, "Liam Hart");
        s.request("services/Matches/playMatch");
        s.until(() -> s.fragment() instanceof RetosResultado ? true : null);
        // Waits until the stored user's energy reaches 0, so the second attempt meets an empty
        // store.
        s.until(() -> UserManager.getInstance().getUser().getEnergy() == 0 ? true : null);
        // the person continues (and closes the app's warning that energy runs low, when it shows)
        s.until(() -> {
            // Passes close the low-energy warning with back when it shows, or tap the result's
            // continue, until Matches is current.
            if (s.fragment() instanceof Matches) return true;
            if (s.texts().contains("You are running out of energy.")) s.back();
            else if (s.shown(R.id.retos_resultado_iv_continuar) != null) s.tap(R.id.retos_resultado_iv_continuar);
            return null;
        });
        // Requests recorded so far are counted, so that only those after the second tap are
        // checked for a playMatch.
        int asked = GameServer.requests().size();
        play(s, "Emma Stone");
        s.sees("You do not have enough energy.");
        s.shot("p11_no_energy");
        for (Map.Entry<String, Map<String, String>> r : GameServer.requests().subList(asked, GameServer.requests().size()))
            assertFalse(r.getKey().equals("services/Matches/playMatch"));
    }

    @Test
    public void historyOpensOnAllWithSentAndReceivedMatches() throws Exception {
        Screen s = matches();
        s.tap(R.id.cabecera_02_iv_hist);
        s.until(() -> s.fragment() instanceof RetosHistorico ? true : null);
        s.request("services/Matches/listMatchesHistory");
        s.sees("You beat Liam Hart 2-0");
        s.sees("Noah Field drew with you 1-1");
    }

    @Test
    public void historyEntriesAreDeletedOneAndAll() throws Exception {
        Screen s = matches();
        s.tap(R.id.cabecera_02_iv_hist);
        s.until(() -> s.fragment() instanceof RetosHistorico ? true : null);
        s.request("services/Matches/listMatchesHistory");
        s.tap("All");
        View row = s.sees("You lost to Emma Stone");
        while (!(row instanceof SwipeLayout)) row = (View) row.getParent();
        // the person swipes the row open, which shows its bin
        ((SwipeLayout) row).open(false);
        // The swipe opens without animation; the 500 ms run lets the bin show before the
        // screenshot and the tap.
        s.run(500);
        s.shot("p11_history");
        s.tap(row.findViewById(R.id.item_reto_historico_iv_trash));

        // The deleted row's message id goes out as id_mensaje.
        assertEquals("9003", s.request("services/Matches/deleteMatchesHistoryItem").get("id_mensaje"));
        // Inverted form: the lambda answers null while the text still shows, and true once it has
        // gone.
        s.until(() -> s.texts().stream().anyMatch(t -> t.contains("You lost to Emma Stone")) ? null : true);
        s.sees("Noah Field drew with you 1-1");
        s.tap(R.id.retos_historico_tv_borrar_todos);
        s.request("services/Matches/deleteMatchesHistory");
        s.until(() -> s.texts().stream().anyMatch(t -> t.contains("Noah Field")) ? null : true);
        // a later visit: the server's history stays empty
        s.back();
        s.until(() -> s.fragment() instanceof Matches ? true : null);
        s.tap(R.id.cabecera_02_iv_hist);
        s.request("services/Matches/listMatchesHistory");
        s.run(1000);
        // After the one-second run, the list fetched on the later visit must not bring back the
        // deleted entries.
        assertFalse(s.texts().stream().anyMatch(t -> t.contains("Liam Hart 2-0")));
    }

    /** Continues a match's result, and what it brings (a level reached, a daily task done), back to the rivals. */
    private static void toMatches(Screen s) throws Exception {
        // Each pass taps the first that shows of level-up continue, daily task collect or result
        // continue. The wait ends only when none shows and Matches is current, so any number of
        // such dialogs is cleared.
        s.until(() -> {
            View next = s.shown(R.id.inc_subirnivel_desbloqueado_iv_continue_btn);
            if (next == null) next = s.shown(R.id.tasks_collect_bt_collect);
            if (next == null) next = s.shown(R.id.retos_resultado_iv_continuar);
            if (next != null) s.tap(next);
            return next == null && s.fragment() instanceof Matches ? true : null;
        });
    }

    private static void history(Screen s) throws Exception {
        s.tap(R.id.cabecera_02_iv_hist);
        s.until(() -> s.fragment() instanceof RetosHistorico ? true : null);
        s.request("services/Matches/listMatchesHistory");
        s.tap("All");
    }

    @Test
    public void aRematchOfALostMatchAndAFriendlyJoinTheHistoryWhereTheyAreDeleted() throws Exception {
        // Today's date in ISO form is the prefix each new history row starts with.
        String today = java.time.LocalDate.now().toString();
        Screen s = matches();
        history(s);
        View row = s.sees("You lost to Emma Stone");
        while (row.findViewById(R.id.item_reto_historico_tv_revancha) == null) row = (View) row.getParent();
        s.tap(row.findViewById(R.id.item_reto_historico_tv_revancha));

        Map<String, String> sent = s.request("services/Matches/playMatch");
        // A rematch sends the lost match's rival id together with its message id.
        assertEquals("3002", sent.get("rival"));
        assertEquals("9003", sent.get("id_mensaje"));
        s.until(() -> s.fragment() instanceof RetosResultado ? true : null);
        s.sees("Win");
        s.shot("p11_rematch");
        toMatches(s);
        // and a friendly
        play(s, "Liam Hart");
        s.request("services/Matches/playMatch");
        s.until(() -> s.fragment() instanceof RetosResultado ? true : null);
        toMatches(s);
        // the history lists today's matches first
        history(s);
        // Both new wins show under today's prefix, above the older rows.
        s.sees(today + " You beat Emma Stone 2-0");
        View friendly = s.sees(today + " You beat Liam Hart 2-0");
        s.shot("p11_history_today");
        while (!(friendly instanceof SwipeLayout)) friendly = (View) friendly.getParent();
        ((SwipeLayout) friendly).open(false);
        s.run(500);
        s.tap(friendly.findViewById(R.id.item_reto_historico_iv_trash));
        s.request("services/Matches/deleteMatchesHistoryItem");
        s.until(() -> s.texts().stream().anyMatch(t -> t.contains(today + " You beat Liam Hart")) ? null : true);
        // a later visit: the deleted friendly stays deleted, the rematch stays
        s.back();
        s.until(() -> s.fragment() instanceof Matches ? true : null);
        history(s);
        s.sees(today + " You beat Emma Stone 2-0");
        // The deleted friendly must stay gone on the later visit, while the rematch remains.
        assertFalse(s.texts().stream().anyMatch(t -> t.contains(today + " You beat Liam Hart")));
    }

    @Test
    public void aVideoAfterAFriendlyAddsToItsCash() throws Exception {
        Screen s = matches();
        play(s, "Emma Stone");
        s.until(() -> s.fragment() instanceof RetosResultado ? true : null);
        s.sees("+50,000");
        // the video's button offers half the match's cash (it read "Extra cash %")
        s.sees("Extra cash 25000");
        s.tap(R.id.retos_resultado_iv_video_reward);

        s.request("services/Advertisements/registerMatchesRewardVideoWatched");
        // The wait ends once the match's own +50,000 line has left the result.
        s.until(() -> s.texts().contains("+50,000") ? null : true);
        // the video's half more of the match's cash reaches the header
        s.shows(R.id.cabecera_02_tv_cash, "2,575,000");
        s.shot("p11_video_reward");
    }

    @Test
    public void anotherGroupOfRivalsIsChosen() throws Exception {
        Screen s = matches();
        s.tap("Change");
        s.sees("Choose a group");
        android.widget.GridView groups = s.view(R.id.inc_select_league_gv);
        // The grid's cells are created after layout, so the tap waits for at least one.
        s.until(() -> groups.getChildCount() > 0 ? true : null);
        s.shot("p11_groups");
        s.tap(groups.getChildAt(0));

        s.request("services/Matches/getRivals");
        s.until(() -> s.texts().contains("Choose a group") ? null : true);
        s.sees("Liam Hart");
    }

    @Test
    public void aRivalsShieldAndPlayerOpenTheirFiles() throws Exception {
        Screen s = matches();
        s.tap(rivalRow(s, "Liam Hart").findViewById(R.id.item_reto_iv_escudo));
        s.until(() -> s.fragment() instanceof com.fennenex.core.FichaEquipo ? true : null);
        // The rival's id is asked for as id_usuario.
        assertEquals("3001", s.request("services/Users/getData").get("id_usuario"));
        s.shot("p11_rival_team");
        s.back();
        s.until(() -> s.fragment() instanceof Matches ? true : null);
        s.tap(rivalRow(s, "Liam Hart").findViewById(R.id.item_reto_jv));
        s.until(() -> s.fragment() instanceof com.fennenex.core.playerprofile.FichaJugador ? true : null);
        // his birth date and age, height and weight (they read 0 years, 0 m, 0 kg); a year counts from his birthday
        java.util.Calendar now = java.util.Calendar.getInstance();
        // The age is the current year minus the birth year, less one until the December birthday
        // is reached. Twenty-three years on, for example, it reads 22 before that day and 23 from
        // it.
        int age = now.get(java.util.Calendar.YEAR) - 2001 - (now.get(java.util.Calendar.MONTH) == java.util.Calendar.DECEMBER && now.get(java.util.Calendar.DAY_OF_MONTH) >= 22 ? 0 : 1);
        s.shows(R.id.inc_ficha_jug_tv_bday_value, "Dec 22, 2001\n" + age + " years");
        s.shows(R.id.inc_ficha_jug_tv_altura_value, "1.84 m");
        s.shows(R.id.inc_ficha_jug_tv_peso_value, "72 kg");
        s.shot("p11_rival_player");
    }

    @Test
    public void aRivalsTeamFileShowsNoneOfTheUsersDivisionAndMedal() throws Exception {
        Screen s = matches();
        s.tap(rivalRow(s, "Liam Hart").findViewById(R.id.item_reto_iv_escudo));
        s.until(() -> s.fragment() instanceof com.fennenex.core.FichaEquipo ? true : null);
        s.request("services/Users/getData");
        s.sees("Harbour City");
        s.run(500);
        // After the 500 ms settle, a rival's file may show neither the division text nor the
        // medal.
        assertNull(s.shown(R.id.ficha_de_equipo_tv_teamdivision));
        assertNull(s.shown(R.id.ficha_equipo_header_iv_nombre_usuario_medal));
    }

    /**
     * The same climb as play, returning the row so that its other controls can be tapped.
     */
    private static View rivalRow(Screen s, String rival) throws Exception {
        View row = s.sees(rival);
        while (row.findViewById(R.id.item_reto_iv_jugar) == null) row = (View) row.getParent();
        return row;
    }

    /** The friendly's pitch: no card covers another (Carter's covered goalkeeper Archer's value), each value above the Equipment bar. */
    private static void cardsReadOnThePitch(Screen s) throws Exception {
        ViewGroup pitch = s.view(R.id.retos_detalles_terrenoview);
        View equipment = s.view(R.id.retos_detalles_rl_equipamientos_container);
        // Waits for eleven cards with a value field, and for the pitch and the equipment bar to
        // have no layout pending, so the bounds measured next are final.
        List<View> cards = s.until(() -> {
            List<View> out = new ArrayList<>();
            for (int i = 0; i < pitch.getChildCount(); i++)
                if (pitch.getChildAt(i).findViewById(R.id.item_ali_jugador_tv_player_value) != null) out.add(pitch.getChildAt(i));
            return out.size() == 11 && !pitch.isLayoutRequested() && !equipment.isLayoutRequested() ? out : null;
        });
        RectF bar = onScreen(equipment);
        // Each value's bottom must sit at or above the bar's top, and no two cards' drawn bounds
        // may intersect; a card is never compared with itself.
        for (View card : cards) {
            String name = ((TextView) card.findViewById(R.id.item_ali_jugador_tv_nombre)).getText().toString();
            RectF value = onScreen(card.findViewById(R.id.item_ali_jugador_tv_player_value));
            assertTrue(name + "'s value " + value + " reaches the Equipment bar " + bar, value.bottom <= bar.top);
            for (View other : cards)
                assertTrue(name + "'s card " + onScreen(card) + " and "
                        + ((TextView) other.findViewById(R.id.item_ali_jugador_tv_nombre)).getText() + "'s " + onScreen(other) + " overlap",
                        other == card || !RectF.intersects(onScreen(card), onScreen(other)));
        }
    }

    /** The view's bounds in its window, as drawn (through its own and its parents' scale). */
    private static RectF onScreen(View v) {
        // Starts from the view's own box. For each level it maps the box through that view's
        // matrix, shifts it by the view's position and subtracts the parent's scroll. It stops at
        // the first parent that is not a View. A 100 px card scaled by 0.5 about its centre maps
        // to 25 to 75, and a left of 40 then moves it to 65 to 115.
        RectF r = new RectF(0, 0, v.getWidth(), v.getHeight());
        for (View c = v; ; c = (View) c.getParent()) {
            c.getMatrix().mapRect(r);
            r.offset(c.getLeft(), c.getTop());
            if (!(c.getParent() instanceof View)) return r;
            r.offset(-((View) c.getParent()).getScrollX(), -((View) c.getParent()).getScrollY());
        }
    }
}
