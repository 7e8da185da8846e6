package com.fennenex.core.tournaments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.Screen;
import com.fennenex.ScreenTest;
import com.fennenex.core.R;
import com.fennenex.core.mainactivity.TabId;
import com.fennenex.data.Config;
import com.fennenex.playgames.GPSAchievements;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Map;

/** Tournaments: the jobs from Home's tournament button. */
public class TournamentsScreensTest extends ScreenTest {

    private static Screen packs() throws Exception {
        Screen s = Screen.home();
        s.tap(R.id.home_bt_tournaments);
        s.request("php/torneos/dame_datos");
        s.sees("LEVEL 2");
        return s;
    }

    /** The view once the pager has scrolled it into the window and stands still (a person waits for it). */
    static View settled(Screen s, View v) throws Exception {
        int[] last = {Integer.MIN_VALUE};
        return s.until(() -> {
            int[] at = new int[2];
            v.getLocationInWindow(at);
            boolean still = at[0] == last[0] && at[0] >= 0 && at[0] < v.getRootView().getWidth();
            last[0] = at[0];
            return still ? v : null;
        });
    }

    @Test
    public void lockedPackIsUnlockedWithCoins() throws Exception {
        Screen s = packs();
        View unlock = settled(s, s.sees("Unlock"));
        s.shot("tournaments-packs");
        s.tap(unlock);
        s.sees("Complete tasks");
        s.shot("tournaments-unlock");
        s.tap(R.id.inc_alerta_desbloquear_torneo_tv_comprar);
        s.tap("Buy");
        assertEquals("2", s.request("php/torneos/desbloquear_social").get("id_pack"));
        s.request("php/torneos/dame_datos");
        // the pack reloaded unlocked: no Unlock button, and the 30 coins spent
        s.until(() -> s.texts().contains("Unlock") ? null : true);
        assertEquals(10, com.fennenex.data.user.UserManager.getInstance().getUser().getCoins());
    }

    /** The first pack's map: the pager swiped back to it, its picture tapped. */
    private static Screen map() throws Exception {
        Screen s = packs();
        settled(s, s.sees("Unlock"));
        s.swipeRight(R.id.torneos_hp);
        View page = (View) settled(s, s.sees("LEVEL 1")).getParent();
        s.tap(page.findViewById(R.id.item_torneos_pack_iv_packimg));
        assertEquals("1", s.request("php/torneos/dame_datos").get("id_pack"));
        s.sees("Spring Cup");
        return s;
    }

    @Test
    public void tournamentCooldownIsSkippedWithCoins() throws Exception {
        Screen s = map();
        // the second tournament waits for its cooldown
        s.tap(((ViewGroup) s.view(R.id.torneos_mapa_rl_mapa)).getChildAt(1));
        s.sees("Summer Cup");
        s.shot("tournaments-cooldown");
        s.tap(R.id.skipCountDownBtn);
        assertEquals("2", s.request("php/torneos/eliminar_cooldown").get("id_torneo"));
        s.sees("Start tournament");
        assertEquals("Summer Cup", ((TextView) s.view(R.id.torneo_entrada_tv_nombre_equipo)).getText().toString());
        assertEquals(35, com.fennenex.data.user.UserManager.getInstance().getUser().getCoins());
        s.shot("tournaments-cooldown-skipped");
        // started, it opens Summer Cup's own rounds
        s.tap(R.id.torneo_entrada_tv_jugar);
        assertEquals("2", s.request("php/torneos/dame_datos").get("id_torneo"));
        s.sees("Round 1 of 3");
        s.sees("Ashford Town");
        s.shot("tournaments-summer-cup");
        // its first round played: Summer Cup's round and result, and the stand-in moved Summer Cup on
        s.tap(R.id.torneos_inside_iv_jugar_jornada);
        assertEquals("2", s.request("php/torneos/disputar_jornada").get("id_torneo"));
        s.shot("tournaments-summer-cup-round");
        s.tap(R.id.inc_torneos_inside_preview_iv_entrar);
        s.sees("Win");
        s.tap("Continue");
        s.sees("Round 2 of 3");
        s.sees("Brookside FC");
        s.shot("tournaments-summer-cup-round-2");
    }

    @Test
    public void lockedPackShowsItsTasks() throws Exception {
        Screen s = packs();
        s.tap(settled(s, s.sees("Unlock")));
        s.sees("Complete tasks");
        s.tap(R.id.completeByMissionsBtn);
        assertEquals("2", s.request("services/Tasks/getTournamentTasks").get("id_pack"));
        // the pack's tasks, from the stand-in's reply
        s.sees("Friendly matches");
        s.sees("Improve a player");
        s.shot("tournaments-tasks");
    }

    @Test
    public void tournamentUnderWayIsLeft() throws Exception {
        Screen.given("tournament_round", 1);
        Screen s = map();
        s.tap(((ViewGroup) s.view(R.id.torneos_mapa_rl_mapa)).getChildAt(0));
        s.sees("Leave");
        s.shot("tournaments-under-way");
        s.tap(R.id.torneo_entrada_tv_abandonar);
        s.sees("Leave this tournament?");
        s.tap("Yes");
        assertEquals("1", s.request("php/torneos/abandonar_torneo").get("id_torneo"));
        // the reply's tournament is no longer under way: it can be started again
        s.sees("Start tournament");
    }

    @Test
    public void tournamentRoundIsPlayedFromItsPack() throws Exception {
        Screen s = map();
        s.shot("tournaments-map");
        // the first tournament of the map: its info, then inside it
        s.tap(((ViewGroup) s.view(R.id.torneos_mapa_rl_mapa)).getChildAt(0));
        s.sees("Start tournament");
        s.shot("tournaments-info");
        s.tap(R.id.torneo_entrada_tv_jugar);
        assertEquals("1", s.request("php/torneos/dame_datos").get("id_torneo"));
        s.sees("Round 1");
        s.shot("tournaments-inside");
        s.tap(R.id.torneos_inside_iv_jugar_jornada);
        assertEquals("1", s.request("php/torneos/disputar_jornada").get("id_torneo"));
        // the round played, then the user's match
        s.tap(R.id.inc_torneos_inside_preview_iv_entrar);
        s.sees("Win");
        s.sees("2-0");
        s.sees("+50,000");
        s.shot("tournaments-result");
        // back inside, by Continue on the screen: the stand-in kept the round played, the next one is on
        s.onScreen(R.id.retos_resultado_iv_continuar);
        s.tap("Continue");
        s.sees("Round 2");
        // the round's cash and experience reached the user
        s.back();
        s.tab(TabId.HOME);
        s.shows(R.id.cabecera_01_tv_cash, "2,550,000");
        s.shows(R.id.cabecera_01_tv_xp_values, "490/500");
    }

    @Test
    public void lockedPackWithoutCoinsOffersCoins() throws Exception {
        Screen.given("coins", 20);
        Screen s = packs();
        s.tap(settled(s, s.sees("Unlock")));
        int before = gameserver.GameServer.requests().size();
        s.tap(R.id.inc_alerta_desbloquear_torneo_tv_comprar);
        // 30 coins to unlock, 20 held: the no-coins dialog, and no unlock asked of the server
        s.sees("You do not have enough coins.");
        s.shot("tournaments-unlock-no-coins");
        s.run(500);
        assertTrue(gameserver.GameServer.requests().subList(before, gameserver.GameServer.requests().size()).stream()
                .noneMatch(r -> r.getKey().equals("php/torneos/desbloquear_social")));
    }

    @Test
    public void finishedTournamentTrophyIsCollectedAfterItsVideo() throws Exception {
        Screen.given("tournament_round", 2);
        Screen s = map();
        s.tap(((ViewGroup) s.view(R.id.torneos_mapa_rl_mapa)).getChildAt(0));
        s.tap(R.id.torneo_entrada_tv_continuar);
        assertEquals("1", s.request("php/torneos/dame_datos").get("id_torneo"));
        s.sees("Round 3");
        s.tap(R.id.torneos_inside_iv_jugar_jornada);
        s.request("php/torneos/disputar_jornada");
        s.tap(R.id.inc_torneos_inside_preview_iv_entrar);
        s.sees("Win");
        s.tap("Continue");
        assertEquals(null, s.request("php/torneos/dame_datos").get("id_pack")); // the packs behind reload
        // the last round played: the final table, then the winner's reward
        s.view(R.id.inc_torneo_clasificacion_tv_continuar);
        s.shot("tournaments-final-table");
        s.tap(R.id.inc_torneo_clasificacion_tv_continuar);
        s.sees("SPEED BOOTS");
        s.sees("+3 MATCHES");
        s.shot("tournaments-trophy");
        s.tap(R.id.item_torneo_recompensa_cl_accelerate_button);
        s.request("services/Advertisements/registerTournamentRewardVideoWatched");
        s.sees("+5 MATCHES");
        s.tap(R.id.item_torneo_recompensa_accept_button);
        assertEquals("1", s.request("services/Tournaments/collectReward").get("id"));
        // back on the pack's map, reloaded: the stand-in kept the trophy, the tournament shows its gold cup
        assertEquals("1", s.request("php/torneos/dame_datos").get("id_pack"));
        // the map shown now (the one found as the reply came may be the map left behind)
        s.until(() -> shadowOf(((ImageView) ((ViewGroup) s.view(R.id.torneos_mapa_rl_mapa)).getChildAt(0)
                .findViewById(R.id.item_torneo_mapa_iv_star)).getDrawable())
                .getCreatedFromResId() == R.drawable.star_grande_01 ? true : null);
        s.shot("tournaments-trophy-collected");
        // the trophy's 20 coins and 500,000 cash, and the last round's 50,000
        s.tab(TabId.HOME);
        s.shows(R.id.cabecera_01_tv_coins, "60");
        s.shows(R.id.cabecera_01_tv_cash, "3,050,000");
    }

    @Test
    public void goldCupAdvancesTheGoldAchievementsOnceAcrossLaunches() throws Exception {
        Screen.given("tournament_trophy", 1);
        // each launch a new process: no gold count sent yet
        Field sent = GPSAchievements.class.getDeclaredField("lastTournamentGolds");
        sent.setAccessible(true);
        sent.setInt(null, 0);
        packs();
        sent.setInt(null, 0);
        Screen s = packs();
        s.tab(TabId.MORE);
        s.tap(((View) s.sees("Achievements").getParent()).findViewById(R.id.item_mas_iv_fondo));
        Intent shown = s.until(() -> s.system.isEmpty() ? null : s.system.get(0));
        // the one gold cup is one step of each, however often the cups are counted
        assertEquals(1, shown.getBundleExtra("steps").getInt(
                Config.config_gms_logros_map.get("config_gms_logros_torneosoro5")));
    }

    @Test
    public void knockOutTournamentShowsItsBracketAndTies() throws Exception {
        Screen s = map();
        s.tap(((ViewGroup) s.view(R.id.torneos_mapa_rl_mapa)).getChildAt(2));
        s.sees("Autumn Cup");
        // under way at its semi-finals: the bracket from the round of 16, its arrows step to the next round
        s.tap(R.id.torneo_entrada_tv_clasificacion);
        s.sees("Round of 16");
        s.sees("Ashford Town");
        s.shot("tournaments-bracket");
        s.tap(R.id.inc_torneos_ranking_eliminatorias_iv_posterior);
        s.sees("Quarter-finals");
        s.tap(R.id.inc_torneos_ranking_tv_continuar);
        s.tap(R.id.torneo_entrada_tv_continuar);
        assertEquals("3", s.request("php/torneos/dame_datos").get("id_torneo"));
        // inside: the semi-finals' first legs
        s.sees("Semi-final");
        s.sees("First leg");
        s.sees("Northgate City");
        s.shot("tournaments-knockout");
    }

    @Test
    public void groupStageTournamentShowsEachGroupsMatches() throws Exception {
        Screen s = map();
        s.tap(((ViewGroup) s.view(R.id.torneos_mapa_rl_mapa)).getChildAt(3));
        s.sees("Winter Cup");
        s.tap(R.id.torneo_entrada_tv_continuar);
        assertEquals("4", s.request("php/torneos/dame_datos").get("id_torneo"));
        // the first matchday: each group under its header, with its two matches
        s.sees("Round 1 of 6");
        s.sees("Group A");
        s.sees("Westbrook Town");
        s.sees("Group B");
        s.sees("Harbour United");
        s.shot("tournaments-groups");
    }
}
