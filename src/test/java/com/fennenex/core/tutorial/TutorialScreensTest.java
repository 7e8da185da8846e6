/*
 * Drives the app's tutorial sequences end to end through Screen. Each test hands a tutorial list
 * to Screen.given and starts the app either through the start-up flow or at Home. It then follows
 * message, action and reward steps by tapping the right arrow or the touch area, and checks the
 * requests the app sends, ending with markSequenceAsDone or skipSequence carrying the sequence id.
 * The helpers build the step maps and handle timing. A target is settled while the step before it
 * still shows, and tapAction waits until the touch area has been sized to that target before
 * tapping it.
 */
package com.fennenex.core.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.Screen;
import com.fennenex.ScreenTest;
import com.fennenex.core.R;
import com.fennenex.core.mainactivity.TabId;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Tutorials: a pending sequence starts from Home's start-up steps or from the screen it is about, its arrows
 *  drive that screen, and it ends done (or skipped) at the stand-in. */
public class TutorialScreensTest extends ScreenTest {

    /** A sequence whose steps are messages (a text), action or reward steps, or empty (null: the app drops an
     *  empty step but keeps the later steps' indexes, by which the presenters place their arrows). */
    private static Map<String, Object> sequence(int id, Object... texts) {
        // A LinkedHashMap is mutable, unlike Map.of, which givenForScreen needs in order to
        // overwrite min_level afterwards; it also keeps the keys in insertion order.
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("id", id);
        s.put("type_employee", 1);
        s.put("min_level", 1);
        s.put("cash", 0);
        s.put("coins", 2);
        // coins 2 and exp 5 make up every sequence's reward; the league test checks that the
        // reward step shows this 5.
        s.put("exp", 5);
        s.put("done", 0);
        List<Object> steps = new java.util.ArrayList<>();
        for (Object t : texts)
            steps.add(t == null ? Map.of() : t instanceof String ? Map.of("face", 1, "type", 0, "text", t, "tabbar", 0) : t);
        s.put("steps", steps);
        return s;
    }

    /** An action step: the arrow points at a control of the screen (tab 0) or at a tab. */
    private static Map<String, Object> action(int tab) {
        // Type 1 with an empty text; the line-up test passes 3 here and then expects the touch
        // area over the team tab.
        return Map.of("face", 1, "type", 1, "text", "", "tabbar", tab);
    }

    /** The reward step a sequence ends with: its message and the sequence's reward. */
    private static Map<String, Object> reward(String text) {
        return Map.of("face", 1, "type", 2, "text", text, "tabbar", 0);
    }

    /** A sequence for a later level goes first, so Home starts none: the screen of the given one starts it. */
    private static void givenForScreen(int id, Object... steps) {
        Map<String, Object> later = sequence(2, "Later.");
        // min_level 99 puts the filler above the user's level, which TutorialManagerTest shows
        // keeps a sequence from being pending, even though it comes first in the list.
        later.put("min_level", 99);
        Screen.given("tutorial", List.of(later, sequence(id, steps)));
    }

    /** The screen's tutorial message, stepped through: the sequence is done. */
    private static void stepsToDone(Screen s, int id, String text) throws Exception {
        s.sees(text);
        s.shot("p22-tutorial-" + id);
        // One tap suffices because the sequences given through this helper have a single message
        // step. The request's parameters are compared as strings, so the id is turned into one
        // with String.valueOf.
        s.tap(R.id.tutorial_employee_iv_arrow_right);
        assertEquals(String.valueOf(id), s.request("services/Tutorial/markSequenceAsDone").get("id"));
    }

    /** Continues the league results the start puts first, until the tutorial's message shows. */
    private static View tutorialMessage(Screen s) throws Exception {
        // The check is polled. Each pass taps whichever league result's continue button is
        // showing, trying the match result first, and returns null to keep waiting until the
        // tutorial message view is shown.
        return s.until(() -> {
            View next = s.shown(R.id.league_match_result_bt_continue);
            if (next == null) next = s.shown(R.id.league_season_result_bt_continue);
            if (next != null) s.tap(next);
            return s.shown(R.id.tutorial_employee_tv_message);
        });
    }

    @Test
    public void matchesTutorialIsSkippedAndStaysSkipped() throws Exception {
        Screen.given("tutorial", List.of(sequence(2, "Welcome to friendly matches.", "Pick a rival and play.")));
        Screen s = Screen.start();
        tutorialMessage(s);
        s.sees("Welcome to friendly matches.");
        s.shot("p22-tutorial-matches");
        // Skip first asks for confirmation, and only after OK does the app send skipSequence with
        // the id.
        s.tap(R.id.tutorial_employee_tv_skip);
        s.shot("p22-tutorial-skip");
        s.sees("Do you want to skip the tutorial?");
        s.tap("OK");
        assertEquals("2", s.request("services/Tutorial/skipSequence").get("id"));
        // a later start: the stand-in kept it done, so Home starts no tutorial
        Screen again = Screen.home();
        // shown gives null when the view is not displayed, so null here means no tutorial message
        // came up on the new start.
        assertEquals(null, again.shown(R.id.tutorial_employee_tv_message));
    }

    @Test
    public void planetInfoTutorialFromTheStartOpensPlanetInfoThenHome() throws Exception {
        // a device that has not shown it yet
        Screen.givenPreference("preferences_has_to_show", true);
        Screen s = Screen.start();
        // This uses the same polling as tutorialMessage, but it waits for the planet info
        // tutorial's button, since this test gives no sequence and only sets the preference.
        View button = s.until(() -> {
            View next = s.shown(R.id.league_match_result_bt_continue);
            if (next == null) next = s.shown(R.id.league_season_result_bt_continue);
            if (next != null) s.tap(next);
            return s.shown(R.id.planet_info_tutorial_iv_button);
        });
        s.sees("Tap Green Planet");
        s.run(1000);
        s.shot("p22-planet-info-tutorial");
        // The button kept from the wait is tapped after back; it then loads getRequirementsPlanet,
        // and closing returns toward Home.
        s.back();
        s.tap(button);
        s.request("services/Users/getRequirementsPlanet");
        s.tap(R.id.iv_close);
        s.toHome();
    }

    @Test
    public void improvePlayerTutorialFromImprovePointsAtAFreePlaceWhichOpensThePlayers() throws Exception {
        // The message is at index 0 and four empty steps follow, so the action sits at index 5 and
        // the reward at index 6, the indexes by which the presenter places its arrows.
        givenForScreen(7, "Train a player up.", null, null, null, null, action(0), reward("Pick the player."));
        Screen s = Screen.home();
        s.tab(TabId.TEAM);
        s.tap(R.id.equipo_bt_improve_player);
        s.sees("Train a player up.");
        // The free slot is looked up inside the mejorar_rl_h1 row and settled while the message
        // still shows, so the action step that the next tap brings up covers it at its final
        // place.
        View free = settled(s, s.view(R.id.mejorar_rl_h1).findViewById(R.id.item_mejorar_iv_bloqueado_disponible));
        s.tap(R.id.tutorial_employee_iv_arrow_right);
        tapAction(s, free);
        // the players to choose from, and over them the sequence's last step
        s.sees("Pick the player.");
        s.tap(R.id.tutorial_employee_iv_arrow_right);
        assertEquals("7", s.request("services/Tutorial/markSequenceAsDone").get("id"));
        // After done, the list of players stays on screen.
        s.sees("Select a player to improve");
    }

    @Test
    public void headCoachTutorialFromHireEmployeePointsAtHireThenRewards() throws Exception {
        // Here the action is step 4 and the reward is step 5.
        givenForScreen(11, "Hire a head coach.", null, null, null, action(0), reward("Your coach trains your players."));
        Screen s = Screen.home();
        s.tab(TabId.TEAM);
        s.tap(R.id.equipo_bt_hire_employee);
        // The request is awaited only to make sure the hire screen called getTutorialData before
        // its message is checked.
        s.request("services/Employees/getTutorialData");
        s.sees("Hire a head coach.");
        s.tap(R.id.tutorial_employee_iv_arrow_right);
        View pager = s.view(R.id.contratar_empleado_hp);
        // The hire button comes from the pager's last child, and tapAction matches the touch area
        // against that button's size.
        View hire = ((android.view.ViewGroup) pager).getChildAt(((android.view.ViewGroup) pager).getChildCount() - 1)
                .findViewById(R.id.item_contratar_empleado_iv_contratar);
        s.shot("p22-tutorial-head-coach-hire");
        tapAction(s, hire);
        // Tapping the touch area opens a confirmation whose Hire button sends improveTutorial.
        s.tap("Hire");
        assertEquals("1", s.request("services/Employees/improveTutorial").get("tipo"));
        s.sees("Your coach trains your players.");
        s.tap(R.id.tutorial_employee_iv_arrow_right);
        assertEquals("11", s.request("services/Tutorial/markSequenceAsDone").get("id"));
    }

    @Test
    public void marketingDirectorTutorialFromHireEmployee() throws Exception {
        givenForScreen(15, "Hire a marketing director.");
        Screen s = Screen.home();
        s.tab(TabId.FINANCES);
        s.tap(R.id.finances_bt_hire_employe);
        // The sequence has only a message step and no action, so opening the finances hire screen
        // starts it and one arrow tap ends it.
        stepsToDone(s, 15, "Hire a marketing director.");
    }

    @Test
    public void freeAgentsTutorialFromDirectBuyNamesTheFirstAgentAndBuysHim() throws Exception {
        // the presenter names the agent in the step at list position 4: the steps before are all there
        givenForScreen(6, "Buy a free agent.", "They join at once.", "No bidding.", "Look at the first one.",
                "Sign &nombrejugador& now.", action(0), reward("Welcome aboard."));
        Screen s = Screen.home();
        s.tab(TabId.TRANSFERS);
        s.tap(R.id.transfer_bt_direct_buy);
        // Steps 0 to 2 are plain messages, each advanced by the arrow; step 3 is advanced too
        // before step 4 shows.
        for (String step : new String[]{"Buy a free agent.", "They join at once.", "No bidding."}) {
            s.sees(step);
            s.tap(R.id.tutorial_employee_iv_arrow_right);
        }
        s.sees("Look at the first one.");
        s.tap(R.id.tutorial_employee_iv_arrow_right);
        // Step 4 is found by the end of its text, because &nombrejugador& is replaced by the
        // agent's name, so the full text is not known beforehand.
        String name = s.sees("now.").getText().toString();
        s.shot("p22-tutorial-free-agents");
        assertFalse(name, name.contains("&nombrejugador&"));
        // The first row's buy button is settled while step 4 still shows, so the action at index 5
        // covers that row.
        View buy = settled(s, ((android.view.ViewGroup) s.view(R.id.freeAgentList)).getChildAt(0).findViewById(R.id.item_subastas_tv_comprar));
        s.tap(R.id.tutorial_employee_iv_arrow_right);
        tapAction(s, buy);
        // OK confirms the purchase, which sends buyTutorial before the reward step shows.
        s.tap("OK");
        s.request("services/FreeAgents/buyTutorial");
        s.sees("Welcome aboard.");
        s.tap(R.id.tutorial_employee_iv_arrow_right);
        assertEquals("6", s.request("services/Tutorial/markSequenceAsDone").get("id"));
    }

    @Test
    public void tournamentTutorialFromHomePointsAtPlayTournamentThenRewardsOverThePacks() throws Exception {
        Screen.given("tutorial", List.of(sequence(5, "Enter a tournament.", action(0), reward("Pick a pack."))));
        Screen s = Screen.start();
        tutorialMessage(s);
        s.sees("Enter a tournament.");
        s.tap(R.id.tutorial_employee_iv_arrow_right);
        // The tournaments button is on Home itself, so its view is passed straight to tapAction
        // without settling.
        tapAction(s, s.view(R.id.home_bt_tournaments));
        // Opening tournaments loads dame_datos before the packs and the reward step appear.
        s.request("php/torneos/dame_datos");
        // the packs, and over them the sequence's last step
        s.sees("Pick a pack.");
        s.sees("LEVEL 2");
        s.tap(R.id.tutorial_employee_iv_arrow_right);
        assertEquals("5", s.request("services/Tutorial/markSequenceAsDone").get("id"));
    }

    @Test
    public void sprintsTutorialFromSuperLeaguePointsAtTheLiveWeekWhoseRivalsShowItsReward() throws Exception {
        givenForScreen(16, "Play the super league.", null, null, null, null, action(0), reward("Beat these rivals."));
        Screen s = Screen.home();
        s.tap(R.id.home_bt_superleague);
        s.sees("Play the super league.");
        // The live week's play button is settled before the arrow tap; tapping through it sends
        // the signUp request checked below.
        View play = settled(s, s.view(R.id.item_sprints_live_iv_play));
        s.tap(R.id.tutorial_employee_iv_arrow_right);
        tapAction(s, play);
        assertEquals("42", s.request("services/Sprints/signUp").get("id_sprint"));
        // the week's rivals, and over them the sequence's last step
        s.sees("Beat these rivals.");
        s.sees("Opponents");
        s.tap(R.id.tutorial_employee_iv_arrow_right);
        assertEquals("16", s.request("services/Tutorial/markSequenceAsDone").get("id"));
    }

    @Test
    public void fansTutorialFromFansFillsTheTutorialFanCodeAndAddsTheFan() throws Exception {
        givenForScreen(10, "Win fans.", null, null, null, null, action(0), reward("Fans cheer you on."));
        Screen s = Screen.home();
        s.tab(TabId.MORE);
        // The Fans entry is found by its label text, and the tappable background is taken from the
        // label's parent.
        s.tap(((View) s.sees("Fans").getParent()).findViewById(R.id.item_mas_iv_fondo));
        s.sees("Win fans.");
        View send = settled(s, s.view(R.id.fans_section_bt_send));
        s.tap(R.id.tutorial_employee_iv_arrow_right);
        tapAction(s, send);
        assertEquals("FAN2003", s.request("services/Social/addFan").get("fan_code"));
        s.sees("Fans cheer you on.");
        s.tap(R.id.tutorial_employee_iv_arrow_right);
        assertEquals("10", s.request("services/Tutorial/markSequenceAsDone").get("id"));
    }

    @Test
    public void missionsTutorialPointsAtTheDailyTasksThenRewardsBackHome() throws Exception {
        Screen.given("tutorial", List.of(sequence(8, "Daily tasks give rewards.", null, null, null, action(0), "Well done.")));
        Screen s = Screen.start();
        tutorialMessage(s);
        s.sees("Daily tasks give rewards.");
        s.tap(R.id.tutorial_employee_iv_arrow_right);
        View touch = s.view(R.id.tutorial_employee_touch);
        // The touch area is compared with the daily tasks button by width only, not by width and
        // height as in tapAction.
        s.until(() -> touch.getWidth() == s.view(R.id.home_toolbar_fl_daily_tasks).getWidth() ? true : null);
        s.shot("p22-tutorial-missions-action");
        s.tap(touch);
        s.sees("Friendly matches");
        // back on Home, its tab shows the sequence's next step
        s.back();
        s.tab(TabId.HOME);
        // The last step here is a plain message rather than a reward step, and its arrow still
        // ends the sequence.
        s.sees("Well done.");
        s.tap(R.id.tutorial_employee_iv_arrow_right);
        assertEquals("8", s.request("services/Tutorial/markSequenceAsDone").get("id"));
    }

    @Test
    public void introPendingAfterAnotherSequenceFollowsItWithItsOwnSteps() throws Exception {
        // Both sequences are pending. Id 2 comes first and is the one the start shows, and id 0
        // follows as soon as 2 is marked done, without leaving the screen.
        Screen.given("tutorial", List.of(sequence(2, "Welcome to friendly matches."), sequence(0, "Welcome, manager.", "Your club awaits.")));
        Screen s = Screen.start();
        tutorialMessage(s);
        s.sees("Welcome to friendly matches.");
        s.tap(R.id.tutorial_employee_iv_arrow_right);
        assertEquals("2", s.request("services/Tutorial/markSequenceAsDone").get("id"));
        s.sees("Welcome, manager.");
        s.tap(R.id.tutorial_employee_iv_arrow_right);
        s.sees("Your club awaits.");
        s.tap(R.id.tutorial_employee_iv_arrow_right);
        assertEquals("0", s.request("services/Tutorial/markSequenceAsDone").get("id"));
    }

    @Test
    public void leagueTutorialPointsAtTheLeagueButtonWhichOpensTheLeagueThenRewardsBackHome() throws Exception {
        // The action is step 2, after one empty step, and the reward is step 3.
        Screen.given("tutorial", List.of(sequence(13, "Climb your league.", null, action(0), reward("Win the league."))));
        Screen s = Screen.start();
        tutorialMessage(s);
        s.sees("Climb your league.");
        s.tap(R.id.tutorial_employee_iv_arrow_right);
        View touch = s.view(R.id.tutorial_employee_touch);
        s.until(() -> touch.getWidth() == s.view(R.id.normal_league_bt_league).getWidth() ? true : null);
        s.shot("p22-tutorial-league-action");
        s.tap(touch);
        // The league is known to be open from the current fragment's class name rather than from a
        // view.
        s.until(() -> s.fragment().getClass().getSimpleName().equals("League") ? true : null);
        // back on Home, its tab shows the sequence's last step
        s.back();
        s.tab(TabId.HOME);
        s.sees("Win the league.");
        // exp 5 comes from sequence(), so the reward step's experience label reads 5.
        s.shows(R.id.tutorial_employee_tv_experience, "5");
        s.tap(R.id.tutorial_employee_iv_arrow_right);
        assertEquals("13", s.request("services/Tutorial/markSequenceAsDone").get("id"));
        // the reward shown reaches the header
        s.shows(R.id.cabecera_01_tv_xp_values, "485/500");
    }

    /** Waits until the view has come into place (the screen's own entry has ended), as a person reading the
     *  step's message does: the action step that follows places its touch area where the view is then. */
    private static View settled(Screen s, View v) throws Exception {
        // Readings start at -1, -1, so the first poll normally only records a place. A view counts
        // as settled when two polls in a row find it at the same place, shown and with no layout
        // pending.
        int[] last = {-1, -1};
        return s.until(() -> {
            int[] at = new int[2];
            v.getLocationOnScreen(at);
            boolean still = at[0] == last[0] && at[1] == last[1] && v.isShown() && !v.isLayoutRequested();
            last[0] = at[0];
            last[1] = at[1];
            return still ? v : null;
        });
    }

    /** Taps the action step's touch area once the code has placed it over the given view. */
    private static void tapAction(Screen s, View target) throws Exception {
        View touch = s.view(R.id.tutorial_employee_touch);
        // Equal width and height are taken as the sign that the touch area has been sized to the
        // target; position is not compared.
        s.until(() -> touch.getWidth() == target.getWidth() && touch.getHeight() == target.getHeight() ? true : null);
        s.tap(touch);
    }

    @Test
    public void lineUpTutorialFromHomeToTheTeamTabAndItsLineUpButton() throws Exception {
        Screen.given("tutorial", List.of(sequence(3, "Your line-up wins matches.", action(3), action(0), reward("Set your best eleven."))));
        Screen s = Screen.start();
        tutorialMessage(s);
        s.sees("Your line-up wins matches.");
        s.tap(R.id.tutorial_employee_iv_arrow_right);
        s.shot("p22-tutorial-lineup-team");
        // action(3) is step 1 here, so its touch area should match the team tab's own view, which
        // is found by the tab's ordinal in the tab widget.
        tapAction(s, s.main.getTabHost().getTabWidget().getChildTabViewAt(TabId.TEAM.ordinal()));
        View lineUp = s.view(R.id.equipo_bt_lineup);
        // The line-up button is tapped only after the team tab shows the TutorialLineUp fragment.
        s.until(() -> s.fragment().getClass().getSimpleName().equals("TutorialLineUp") ? true : null);
        s.shot("p22-tutorial-lineup-button");
        tapAction(s, lineUp);
        // the line-up, and over it the sequence's last step
        s.sees("Set your best eleven.");
        s.tap(R.id.tutorial_employee_iv_arrow_right);
        assertEquals("3", s.request("services/Tutorial/markSequenceAsDone").get("id"));
        // After done, Alineacion becomes the current fragment.
        s.until(() -> s.fragment().getClass().getSimpleName().equals("Alineacion") ? true : null);
    }

    /** The shop selector's entry (its tap area) at that place, once the list is laid out. */
    private static View shopEntry(Screen s, int position) throws Exception {
        RecyclerView list = s.view(R.id.shop_selector_rv);
        // position is zero-based, so entry 0 needs at least one child; null keeps waiting while
        // the list is still short.
        return s.until(() -> list.getChildCount() > position ? list.getChildAt(position).findViewById(R.id.item_shop_selector_fl) : null);
    }

    @Test
    public void shopTutorialFromTheShopTabPointsAtPowerUpsWhereTheFreeOneIsBoughtBeforeItsReward() throws Exception {
        // The steps are message 0, empty 1, action 2, message 3, action 4 and reward 5; the two
        // actions target the power-ups entry and then a price.
        givenForScreen(12, "Buy in the shop.", null, action(0), "Buy your first power-up.", action(0), reward("Power-ups win matches."));
        Screen s = Screen.home();
        s.tab(TabId.SHOP);
        s.sees("Buy in the shop.");
        View powerUps = settled(s, shopEntry(s, 0));
        s.tap(R.id.tutorial_employee_iv_arrow_right);
        tapAction(s, powerUps);
        // the power-ups, and over them the next message; then the arrow on the free one's price
        s.sees("Buy your first power-up.");
        s.tap(R.id.tutorial_employee_iv_arrow_right);
        View drink = s.sees("Energy drink");
        while (drink.findViewById(R.id.item_shop_base_tvp_buy_button) == null) drink = (View) drink.getParent();
        View price = settled(s, drink.findViewById(R.id.item_shop_base_tvp_buy_button));
        s.shot("p22-tutorial-shop-power-up");
        tapAction(s, price);
        s.sees("Buy Energy drink for 0 Coins?");
        s.tap("Buy");
        Map<String, String> bought = s.request("services/Shop/buyItem");
        assertEquals("11", bought.get("id"));
        assertEquals("1", bought.get("tutorial"));
        s.sees("Bought: Energy drink");
        s.shot("p22-tutorial-shop-bought");
        s.tap("OK");
        // then the sequence's last step
        s.sees("Power-ups win matches.");
        s.tap(R.id.tutorial_employee_iv_arrow_right);
        assertEquals("12", s.request("services/Tutorial/markSequenceAsDone").get("id"));
        // the power-ups opened again have it, and it cost nothing
        s.tap(settled(s, shopEntry(s, 0)));
        s.sees("You have 1");
        s.shows(R.id.header_mini_tv_coins_amount, "40");
    }

    @Test
    public void clubShopTutorialFromTheShopTabPointsAtTheClubShopWhichShowsItsReward() throws Exception {
        givenForScreen(17, "Buy in the club shop.", null, action(0), reward("Kits for your fans."));
        Screen s = Screen.home();
        s.tab(TabId.SHOP);
        s.sees("Buy in the club shop.");
        settled(s, s.sees("Club shop"));
        s.tap(R.id.tutorial_employee_iv_arrow_right);
        View touch = s.view(R.id.tutorial_employee_touch);
        // Unlike tapAction, no target view is compared here; the wait ends once the touch area has
        // a size and a positive translationY.
        s.until(() -> touch.getWidth() > 0 && touch.getHeight() > 0 && touch.getTranslationY() > 0 ? true : null);
        s.tap(touch);
        // the club shop, and over it the sequence's last step
        s.sees("Kits for your fans.");
        s.sees("Hillcrest United");
        s.tap(R.id.tutorial_employee_iv_arrow_right);
        assertEquals("17", s.request("services/Tutorial/markSequenceAsDone").get("id"));
    }
}
