package com.fennenex.core.franchisebattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.fennenex.Screen;
import com.fennenex.ScreenTest;
import com.fennenex.core.R;
import com.fennenex.data.summerleague.Liga;
import com.fennenex.data.user.UserManager;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.fennenex.core.challengeresult.RetosResultado;
import com.fennenex.core.franchisebattle.match.SummerLeagueMatch;
import com.fennenex.core.franchisebattle.tickets.FranchiseBattleTicketsFragment;
import com.fennenex.core.franchisebattle.standings.SummerLeagueStanding;
import com.fennenex.core.summerleague.SummerLeagueRankingAwards;
import com.fennenex.core.summerleague.SummerLeagueScores;
import com.fennenex.core.planetup.PlanetUp;
import com.fennenex.core.mainactivity.TabId;

import gameserver.GameServer;

import java.util.Map;

import org.junit.Test;

/** Franchise battle: the jobs from Home's franchise battle button. */
public class FranchiseBattleScreensTest extends ScreenTest {

    @Test
    public void franchiseIsChosenFromHomesButton() throws Exception {
        Screen s = Screen.home();
        s.sees("Franchise battle");
        s.shot("battle-home");
        s.tap(R.id.franchise_battle_button_v_button);
        s.sees("Choose your team");
        s.shot("battle-select");
        // the confirmation (its question, Cancel and the confirm button) shows only once a team is picked
        assertNull(s.shown(R.id.summer_league_select_team_fl_accept));
        assertNull(s.shown(R.id.summer_league_select_team_fl_cancel));
        assertFalse(s.texts().contains("Confirm team"));
        choose(s, "Northgate City");
        s.sees("Confirm team");
        s.shot("battle-confirm");
        s.tap(R.id.summer_league_select_team_iv_accept);
        assertEquals("103", s.request("php/league/elegir_franquicia").get("id_franquicia"));
        s.sees("Congratulations!");
        s.sees("Your team Northgate City");
        s.shot("battle-chosen");
        // the reply's user has the franchise kept by the stand-in
        assertEquals(103, UserManager.getInstance().getUser().getIdFranchiseTeamBattle());
    }

    @Test
    public void summerLeagueHomeIsShown() throws Exception {
        Screen s = leagueHome();
        s.request("php/league/home");
        // the chosen franchise's short name heads its ranking link
        s.sees("NOR full ranking");
        // the season's managers, the user first with 120 points
        s.sees("LIAM HART");
        s.sees("120");
        s.shot("battle-league-home");
    }

    @Test
    public void standingShowsTheDivisions() throws Exception {
        Screen s = leagueHome();
        s.request("php/league/home");
        s.tap(R.id.liga_home_tv_full_standings);
        s.until(() -> s.fragment() instanceof SummerLeagueStanding ? true : null);
        s.sees("RIV");
        // the second conference is numbered from 1 too: its leader, Ashford Villa
        View leader = (View) s.sees("ASH").getParent();
        assertEquals("1", ((android.widget.TextView) leader.findViewById(R.id.item_liga_standing_tv_position)).getText().toString());
        s.shot("battle-standing");
    }

    @Test
    public void rankingShowsTheTopManagers() throws Exception {
        Screen s = leagueHome();
        s.request("php/league/home");
        s.tap(R.id.liga_home_tv_full_rank_franq);
        s.request("php/league/ranking_partido_temporada");
        s.sees("Liam Hart");
        s.shot("battle-ranking");
    }

    @Test
    public void scoresShowTheDaysMatches() throws Exception {
        Screen s = leagueHome();
        s.request("php/league/home");
        s.tap(R.id.liga_home_iv_mas_partidos);
        s.until(() -> s.fragment() instanceof SummerLeagueScores ? true : null);
        // the user's live match of the day (local calendar), first in its row
        s.sees("NOR");
        s.sees("EAS");
        s.shot("battle-scores");
        // an earlier day of the strip: its played matches with their results
        s.tap("WED");
        s.sees("RIV");
        s.shot("battle-scores-past");
    }

    @Test
    public void seasonPrizeIsCollected() throws Exception {
        // the season is over (the user's last match played) and its prize for rank 1 waits
        Screen.given("battle_phase", 1);
        Screen.given("battle_season_prize", 1);
        Screen s = leagueHome();
        s.request("php/league/home");
        s.tap("Collect prize");
        s.sees("Congratulations!");
        s.shot("battle-season-prize");
        s.tap(R.id.inc_liga_popup_premio_tv_aceptar);
        s.request("php/league/recoge_premio_season");
        // rank 1's prize, 3,000 cash, is paid in
        s.until(() -> UserManager.getInstance().getUser().getCash() == 2_503_000 ? true : null);
        // a later league home no longer offers it
        s.tab(TabId.HOME);
        s.tap(R.id.franchise_battle_button_v_button);
        s.request("php/league/home");
        s.sees("NOR full ranking");
        s.shot("battle-season-over");
    }

    @Test
    public void playoffsPrizeIsCollectedThenThePlayoffsOpenTheStanding() throws Exception {
        // the user's live match is a playoff one and the playoffs' prize waits
        Screen.given("battle_phase", 2);
        Screen.given("battle_playoffs_prize", 1);
        Screen s = leagueHome();
        s.request("php/league/home");
        s.sees("Collect prize");
        s.shot("battle-playoffs-prize");
        GameServer.state("planet_up", 1);
        s.tap(R.id.franchise_playoffs_v_button);
        s.request("php/league/recoge_premio_playoffs");
        // the reply's planet level-up opens PlanetUp
        s.until(() -> s.fragment() instanceof PlanetUp ? true : null);
        // Continue rises into place after the planet's animation
        s.until(() -> {
            View go = s.shown(R.id.planet_up_2_bt_continue);
            if (go != null && go.getAlpha() == 1f) s.tap(go);
            return s.fragment() instanceof PlanetUp ? null : true;
        });
        // the prize is gone: the playoffs button opens the standing
        s.sees("Playoffs");
        s.tap(R.id.franchise_playoffs_v_button);
        s.until(() -> s.fragment() instanceof SummerLeagueStanding ? true : null);
        // its playoffs page: the bracket of the reply's rounds
        s.tap("Playoffs");
        s.sees("NORTHGATE CITY");
        s.shot("battle-playoffs-bracket");
    }

    @Test
    public void playoffsScoresShowInTheBracket() throws Exception {
        Screen.given("battle_phase", 2);
        Screen s = leagueHome();
        s.request("php/league/home");
        s.tap(R.id.franchise_playoffs_v_button);
        s.until(() -> s.fragment() instanceof SummerLeagueStanding ? true : null);
        s.tap("Playoffs");
        s.sees("NORTHGATE CITY");
        // a series' won matches are written in a colour that shows
        TextView won = s.view(R.id.item_torneos_clasif_eliminatoria_single_tv_local_goles_vuelta_1);
        assertNotEquals(0, Color.alpha(won.getCurrentTextColor()));
    }

    @Test
    public void anUpcomingMatchsCountdownGoesOnAfterKickoff() throws Exception {
        // the user's next match starts in 30 s
        Screen.given("battle_phase", 3);
        Screen.given("battle_kickoff", System.currentTimeMillis() / 1000 + 30);
        Screen s = leagueHome();
        s.request("php/league/home");
        s.tap(R.id.inc_liga_marcador_iv_button_go);
        s.until(() -> s.fragment() instanceof SummerLeagueMatch ? true : null);
        TextView time = s.view(R.id.inc_liga_marcador_tv_tiempo);
        s.until(() -> time.getText().toString().startsWith("starts in") ? true : null);
        // at kickoff the match is live and its time left counts down
        String left = s.until(() -> time.getText().toString().endsWith("left") ? time.getText().toString() : null);
        s.until(() -> time.getText().toString().equals(left) ? null : true);
    }

    @Test
    public void anInactiveBoosterShowsNoX2OnTheMatch() throws Exception {
        Screen s = leagueHome();
        s.request("php/league/home");
        s.tap(R.id.inc_liga_marcador_iv_button_go);
        s.request("php/league/get_rivales");
        // the booster at 40 %: its banner is off, without the doubled marker
        s.sees("Booster off");
        assertNull(s.shown(R.id.item_collaborative_booster_banner_iv_x2_mask));
    }

    @Test
    public void boosterIsHelpedWithCoinsUntilItIsActive() throws Exception {
        Screen s = leagueHome();
        s.request("php/league/home");
        s.sees("5 Coins");
        s.tap(R.id.collaborative_booster_iv_coins_tap);
        s.request("php/league/ayudar_equipamiento");
        s.shot("battle-booster");
        // 5 of the user's 40 coins; the booster's points rise from 40 % to 50 %
        s.until(() -> UserManager.getInstance().getUser().getCoins() == 35 ? true : null);
        assertEquals(0.5f, Liga.getInstance().getCollaborativeBooster().getPointsPercent(), 0f);
        // a later league home shows the kept points
        Liga.getInstance().setCollaborativeBooster(null);
        s.tab(TabId.HOME);
        s.tap(R.id.franchise_battle_button_v_button);
        s.request("php/league/home");
        s.until(() -> Liga.getInstance().getCollaborativeBooster() != null
                && Liga.getInstance().getCollaborativeBooster().getPointsPercent() == 0.5f ? true : null);
        // five more helps fill it to 100 %: active (x2), it takes no more help and no more coins
        for (int i = 0; i < 5; i++) {
            s.tap(R.id.collaborative_booster_iv_coins_tap);
            s.request("php/league/ayudar_equipamiento");
        }
        s.tab(TabId.HOME);
        s.shows(R.id.cabecera_01_tv_coins, "10");
        s.tap(R.id.franchise_battle_button_v_button);
        s.request("php/league/home");
        s.until(() -> Liga.getInstance().getCollaborativeBooster().getPointsPercent() == 1f ? true : null);
        long helps = helpsSent();
        s.tap(R.id.collaborative_booster_iv_coins_tap);
        s.sees("A booster is already active.");
        s.run(500);
        assertEquals(helps, helpsSent());
        assertEquals(10, UserManager.getInstance().getUser().getCoins());
    }

    @Test
    public void boosterIsHelpedWithAVideo() throws Exception {
        Screen s = leagueHome();
        s.request("php/league/home");
        s.tap(R.id.collaborative_booster_iv_video_tap);
        s.request("services/Advertisements/collectFreeSummerBoosterPoints");
        s.until(() -> Liga.getInstance().getCollaborativeBooster().getPointsPercent() == 0.5f ? true : null);
        // no coins were spent
        assertEquals(40, UserManager.getInstance().getUser().getCoins());
    }

    @Test
    public void aLaterVideoOnHomeDoesNotHelpTheBoosterAgain() throws Exception {
        Screen s = leagueHome();
        s.request("php/league/home");
        s.tap(R.id.collaborative_booster_iv_video_tap);
        s.request("services/Advertisements/collectFreeSummerBoosterPoints");
        int asked = GameServer.requests().size();
        s.tab(TabId.HOME);
        s.until(() -> s.fragment() instanceof com.fennenex.core.home.Home ? true : null);
        s.tap(R.id.home_free_coins_button);
        s.request("services/Advertisements/collectFreeCoins");
        s.run(1000);
        for (Map.Entry<String, Map<String, String>> r : GameServer.requests().subList(asked, GameServer.requests().size()))
            assertFalse(r.getKey().equals("services/Advertisements/collectFreeSummerBoosterPoints"));
    }

    @Test
    public void aTicketIsWonWithAVideo() throws Exception {
        Screen s = matchPlayed();
        s.shows(R.id.cabecera_02_tv_energy, "1/5");
        s.tap(R.id.cabecera_02_rl_energy_container);
        s.until(() -> s.fragment() instanceof FranchiseBattleTicketsFragment ? true : null);
        s.tap(R.id.franchise_battle_tickets_v_video);
        s.request("services/Advertisements/collectFreeTickets");
        // the screen is built again with the new count: three short of the cap at 5 coins each
        s.sees("2/5");
        s.sees("15");
        s.shot("battle-tickets-video");
    }

    @Test
    public void awardsShowTheSeasonPrizesFromTheUsersRank() throws Exception {
        Screen s = leagueHome();
        s.request("php/league/home");
        s.tap(R.id.liga_home_tv_full_rank_franq);
        s.request("php/league/ranking_partido_temporada");
        s.tap(R.id.inc_summer_league_ranking_entrada_tv_premios);
        s.until(() -> s.fragment() instanceof SummerLeagueRankingAwards ? true : null);
        // the prizes of the local table, opened on the user's rank 1: 3,000 cash
        s.sees("3,000");
        s.shot("battle-awards");
    }

    @Test
    public void withoutTicketsPlayOpensTheTickets() throws Exception {
        // the user's two tickets are spent on two matches
        Screen s = matchPlayed();
        s.back();
        s.until(() -> s.fragment() instanceof com.fennenex.core.franchisebattle.match.SummerLeagueMatch ? true : null);
        playFirstRival(s);
        s.request("php/league/jugar_partido");
        s.until(() -> s.fragment() instanceof RetosResultado ? true : null);
        s.shows(R.id.cabecera_02_tv_energy, "0/5");
        s.back();
        s.until(() -> s.fragment() instanceof com.fennenex.core.franchisebattle.match.SummerLeagueMatch ? true : null);
        long played = GameServer.requests().stream().filter(r -> r.getKey().equals("php/league/jugar_partido")).count();
        playFirstRival(s);
        // refused on the device: the tickets screen instead of a match, with the five tickets short at 5 coins each
        s.until(() -> s.fragment() instanceof FranchiseBattleTicketsFragment ? true : null);
        s.sees("5 more tickets");
        s.sees("25");
        assertEquals(played, GameServer.requests().stream().filter(r -> r.getKey().equals("php/league/jugar_partido")).count());
    }

    @Test
    public void aRivalsShieldAndPlayerOpenTheirFiles() throws Exception {
        Screen s = leagueHome();
        s.request("php/league/home");
        s.tap(R.id.inc_liga_marcador_iv_button_go);
        s.request("php/league/get_rivales");
        s.tap(rivalRow(s).findViewById(R.id.item_reto_iv_escudo));
        s.until(() -> s.fragment() instanceof com.fennenex.core.FichaEquipo ? true : null);
        assertEquals("3001", s.request("services/Users/getData").get("id_usuario"));
        s.back();
        s.until(() -> s.fragment() instanceof com.fennenex.core.franchisebattle.match.SummerLeagueMatch ? true : null);
        s.tap(rivalRow(s).findViewById(R.id.item_reto_jv));
        s.until(() -> s.fragment() instanceof com.fennenex.core.playerprofile.FichaJugador ? true : null);
    }

    @Test
    public void aMatchAgainstARivalShowsItsResult() throws Exception {
        Screen s = matchPlayed();
        s.sees("Win");
        s.sees("+50,000");
        s.shot("battle-match-result");
        // the result's cash reached the user: the header reads 2,500,000 plus it
        s.shows(R.id.cabecera_02_tv_cash, "2,550,000");
        // Continue, on the screen, leads back to the match's rivals
        s.tap(s.onScreen(R.id.retos_resultado_iv_continuar));
        s.until(() -> s.fragment() instanceof com.fennenex.core.franchisebattle.match.SummerLeagueMatch ? true : null);
    }

    @Test
    public void ticketsAreBoughtFromTheHeaderInsideTheBattle() throws Exception {
        // the result of a battle match shows the tickets in the header's energy place
        // the match spent one of the user's two tickets
        Screen s = matchPlayed();
        s.shows(R.id.cabecera_02_tv_energy, "1/5");
        s.tap(R.id.cabecera_02_rl_energy_container);
        s.until(() -> s.fragment() instanceof FranchiseBattleTicketsFragment ? true : null);
        // four tickets short of the cap of 5, at 5 coins each
        s.sees("20");
        s.shot("battle-tickets");
        s.tap(R.id.franchise_battle_tickets_v_buy);
        s.request("php/league/comprar_tickets");
        s.until(() -> s.fragment() instanceof RetosResultado ? true : null);
        s.shows(R.id.cabecera_02_tv_energy, "5/5");
        s.shows(R.id.cabecera_02_tv_coins, "20");
        // at the cap: neither Buy nor the video is offered
        s.tap(R.id.cabecera_02_rl_energy_container);
        s.until(() -> s.fragment() instanceof FranchiseBattleTicketsFragment ? true : null);
        s.sees("You cannot buy more tickets.");
        assertEquals(null, s.shown(R.id.franchise_battle_tickets_v_buy));
        assertEquals(null, s.shown(R.id.franchise_battle_tickets_v_video));
    }

    @Test
    public void ticketsAreNotBoughtWithoutTheirCoins() throws Exception {
        Screen.given("coins", 15);
        Screen s = matchPlayed();
        s.tap(R.id.cabecera_02_rl_energy_container);
        s.until(() -> s.fragment() instanceof FranchiseBattleTicketsFragment ? true : null);
        // four tickets at 5 coins each, 15 coins held: refused, the coins and tickets kept
        s.sees("20");
        s.tap(R.id.franchise_battle_tickets_v_buy);
        s.request("php/league/comprar_tickets");
        s.sees("You do not have enough coins.");
        s.shows(R.id.cabecera_02_tv_coins, "15");
        s.shows(R.id.cabecera_02_tv_energy, "1/5");
    }

    /** Taps Play on the first rival's row (Liam Hart) of the match's rivals. */
    private static void playFirstRival(Screen s) throws Exception {
        s.tap(rivalRow(s).findViewById(R.id.item_reto_iv_jugar));
    }

    private static View rivalRow(Screen s) throws Exception {
        View row = s.sees("Liam Hart");
        while (row.findViewById(R.id.item_reto_iv_jugar) == null) row = (View) row.getParent();
        return row;
    }

    private static long helpsSent() {
        return GameServer.requests().stream().filter(r -> r.getKey().equals("php/league/ayudar_equipamiento")).count();
    }

    /** From the league home, the live match's scoreboard → the rivals → play the first → its result. */
    private static Screen matchPlayed() throws Exception {
        Screen s = leagueHome();
        s.request("php/league/home");
        s.tap(R.id.inc_liga_marcador_iv_button_go);
        assertEquals("13", s.request("php/league/get_rivales").get("id_partido"));
        s.shot("battle-match");
        playFirstRival(s);
        Map<String, String> p = s.request("php/league/jugar_partido");
        assertEquals("3001", p.get("id_rival"));
        assertEquals("13", p.get("id_partido"));
        s.until(() -> s.fragment() instanceof RetosResultado ? true : null);
        return s;
    }

    /** Scrolls the battle's franchises, as a person does, until the team's row shows, then taps it. */
    private static void choose(Screen s, String team) throws Exception {
        androidx.recyclerview.widget.RecyclerView teams = s.view(R.id.summer_league_select_team_rv_teams);
        s.until(() -> {
            if (s.texts().contains(team)) return true;
            teams.scrollBy(0, 100);
            return null;
        });
        s.tap(team);
    }

    /** Chooses Northgate City from Home's button, then enters the league from the chosen team. */
    private static Screen leagueHome() throws Exception {
        Screen s = Screen.home();
        s.tap(R.id.franchise_battle_button_v_button);
        choose(s, "Northgate City");
        s.tap(R.id.summer_league_select_team_iv_accept);
        s.sees("Congratulations!");
        s.tap(R.id.summer_league_select_team_iv_accept);
        return s;
    }
}
