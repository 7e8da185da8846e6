/*
 * Drives one anonymous sign-up from launch to Home and checks both the requests it sends and the
 * text it shows. The test taps Play, picks the first row once or twice through pick, and confirms
 * the team. It then has a too-short name refused before sending NAME, and clears every first-start
 * dialog and tutorial sequence. Finally it reads the name back with its own Users/refresh call,
 * waits for the first-moment metric and starts the app again. Each step waits on what the one
 * before caused, so the order of taps and awaited requests matters.
 */
package com.fennenex.core.login;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.Screen;
import com.fennenex.ScreenTest;
import com.fennenex.connect.Connect;
import com.fennenex.core.R;
import com.fennenex.core.home.HomeScreensTest;
import com.fennenex.core.leagueselector.LeagueSelector;
import com.fennenex.core.leagueselector.adapter.LeagueSelectorAdapter;
import com.fennenex.core.login.login.Login;
import com.fennenex.core.login.signupanimation.SignUpAnimationActivity;
import com.fennenex.core.mainactivity.TabId;

import gameserver.GameServer;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;

/**
 * Sign-up from the program's start, as a person does it: Launcher → Login, Play (anonymous sign-up) →
 * LeagueSelector (league, team, confirm: Users/selectTeam) → back to Login → SignUpAnimationActivity (name) →
 * Users/setName → MainActivity with Home, where the new player's first start brings the day's bonus and his tutorial.
 */
public class SignUpTest extends ScreenTest {

    /**
     * The one name checked in the setName request, in Home's header and in the refresh reply; at
     * 11 characters it sits inside the 3 to 20 range the refusal quotes.
     */
    private static final String NAME = "Ann Manager";

    @Test
    public void playChoosesLeagueTeamAndNameThenOpensHome() throws Exception {
        Screen s = Screen.launch();
        s.waitFor(Login.class);
        // The configuration loads, the cover plays, then the first menu with Play shows.
        View play = s.view(R.id.login_bt_play);
        s.shot("signup-1-Login");
        s.tap(play);

        LeagueSelector selector = s.waitFor(LeagueSelector.class);
        s.run(1000);
        s.shot("signup-2-LeagueSelector");
        pick(s, selector); // a league, or at once a team when the device's country has one
        // The first pick may already open the team list. A second pick runs while leagues still
        // show or the confirm button is not yet visible, so both cases end with a team chosen
        // before confirm is tapped.
        if (selector.isSelectingLeague() || selector.findViewById(R.id.league_selector_tv_confirmation_confirm)
                .getVisibility() != View.VISIBLE) {
            s.shot("signup-2-teams");
            pick(s, selector);
        }
        s.shot("signup-3-LeagueSelector");
        s.tap(R.id.league_selector_tv_confirmation_confirm);
        // Waiting for selectTeam keeps the test from looking for the name screen before the
        // confirm has reached the server.
        s.request("services/Users/selectTeam");

        SignUpAnimationActivity presentation = s.waitFor(SignUpAnimationActivity.class);
        View nameInput = presentation.findViewById(R.id.nameSelectorView);
        // Each pass taps skip while the team presentation offers it. The wait ends only when the
        // name selector is shown and fully faded in (alpha 1), so the name is never typed during
        // the animation.
        s.until(() -> {
            View skip = presentation.findViewById(R.id.team_presentation_tvp_skip);
            if (skip.getVisibility() == View.VISIBLE) skip.performClick();
            return nameInput.isShown() && nameInput.getAlpha() == 1f ? nameInput : null;
        });
        EditText name = presentation.findViewById(R.id.team_presentation_et_name);
        // A name shorter than 3 characters is refused with the rule, and the person tries again.
        name.setText("Al");
        // Two characters is one below the minimum. The Done action submits as the keyboard would,
        // and the dialog's OK must be tapped before the second attempt.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        s.sees("Choose a name of 3 to 20 characters.");
        s.shot("signup-4-name-too-short");
        s.tap("OK");
        name.setText(NAME);
        s.shot("signup-4-SignUpAnimationActivity");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Only the second, valid name may reach the server, so the setName request must carry
        // exactly NAME.
        assertEquals(NAME, s.request("services/Users/setName").get("userName"));

        // The new player's first start: the league's last results and the planet's tutorial, then the day's bonus
        // with its tutorial.
        s.until(() -> {
            // Each pass taps whichever continue control shows: match result, season result, planet
            // tutorial button, then PlanetInfo's close. The wait ends once a tutorial message is
            // shown, however many of these came first.
            View next = s.shown(R.id.league_match_result_bt_continue);
            if (next == null) next = s.shown(R.id.league_season_result_bt_continue);
            if (next == null) next = s.shown(R.id.planet_info_tutorial_iv_button);
            if (next == null && s.main != null && s.fragment() instanceof com.fennenex.core.planetinfo.PlanetInfo) next = s.shown(R.id.iv_close);
            if (next != null) {
                // The 1000 ms run lets the dialog finish appearing before it is tapped.
                s.run(1000);
                s.tap(next);
            }
            return s.shown(R.id.tutorial_employee_tv_message);
        });
        s.sees("Kick the ball for your bonus.");
        s.shot("p22-tutorial-daily-bonus");
        s.tap(R.id.tutorial_employee_iv_arrow_right);
        // Daily bonus is sequence 1; the intro below marks 0 and the matches sequence marks 2.
        assertEquals("1", s.request("services/Tutorial/markSequenceAsDone").get("id"));
        View field = s.view(R.id.inc_dailybonus_gesture_detector);
        s.until(() -> {
            // Kicks repeat while the gesture area shows, until the bonus collect request is among
            // the recorded requests.
            if (field.isShown()) HomeScreensTest.kickUp(s, field);
            return GameServer.requests().stream().anyMatch(r -> r.getKey().equals("php/daily_bonus/recoger")) ? true : null;
        });
        s.sees("You collected your daily bonus.");
        s.tap("OK");
        View next = s.view(R.id.inc_dailybonus_iv_continuar);
        s.until(() -> {
            // Continue may need more than one tap, so the loop ends only when its button is no
            // longer shown.
            if (next.isShown()) s.tap(next);
            return s.shown(R.id.inc_dailybonus_iv_continuar) == null ? true : null;
        });
        // then the intro, and the next sequence of his level: friendly matches, whose arrow leads to the rivals
        s.sees("Welcome, manager.");
        s.until(() -> GameServer.requests().stream().anyMatch(r -> r.getKey().equals("services/Metrics/storeMetric")
                && "begins_tutorial".equals(r.getValue().get("eventName"))) ? true : null);
        s.shot("p22-tutorial-intro");
        s.tap(R.id.tutorial_employee_iv_arrow_right);
        s.sees("Your club awaits.");
        s.tap(R.id.tutorial_employee_iv_arrow_right);
        assertEquals("0", s.request("services/Tutorial/markSequenceAsDone").get("id"));
        s.sees("Welcome to friendly matches.");
        s.shot("p22-tutorial-matches");
        s.tap(R.id.tutorial_employee_iv_arrow_right);
        s.sees("Pick a rival and play.");
        s.tap(R.id.tutorial_employee_iv_arrow_right);
        View touch = s.view(R.id.tutorial_employee_touch);
        View match = s.view(R.id.home_bt_match);
        // The touch overlay is sized onto the match button; a tap before both width and height
        // match could miss it.
        s.until(() -> touch.getWidth() == match.getWidth() && touch.getHeight() == match.getHeight() ? true : null);
        s.shot("p22-tutorial-matches-action");
        s.tap(touch);
        s.request("services/Matches/getRivals");
        s.sees("Beat your rival.");
        s.shot("p22-tutorial-matches-reward");
        s.tap(R.id.tutorial_employee_iv_arrow_right);
        assertEquals("2", s.request("services/Tutorial/markSequenceAsDone").get("id"));
        s.until(() -> s.shown(R.id.tutorial_employee_tv_message) == null ? true : null);
        s.tab(TabId.HOME);
        s.toHome();
        s.shot("signup-5-MainActivity");
        assertEquals(NAME, ((TextView) s.view(R.id.cabecera_01_tv_user)).getText().toString());

        // The server kept the name: a later Users/refresh (from another thread, as the app calls it) has it.
        String[] reply = new String[1];
        // The call runs on a thread of its own, as the app makes it. The one-element array carries
        // the reply out of the lambda, and join makes it readable afterwards; a failure is
        // rethrown unchecked inside the thread.
        Thread t = new Thread(() -> {
            try {
                reply[0] = Connect.getInstance().execute("Users/refresh", new HashMap<>());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        t.start();
        t.join();
        assertEquals(NAME, new JSONObject(reply[0]).getJSONObject("usuario").getString("nombre"));

        // A first sign-up's first moment in the game (the configuration's 1st_moment_in_game: 60 s on) is reported.
        s.until(() -> GameServer.requests().stream().anyMatch(r -> r.getKey().equals("services/Metrics/storeMetric")
                && "1st_moment_in_game".equals(r.getValue().get("eventName"))) ? true : null);

        // His next start that day, the tutorial of his level done: the day's points update and news, which it held back.
        Screen again = Screen.start();
        // On the same day, the new start shows the performance update first, and accepting it
        // reveals the news.
        again.sees("Performance update");
        again.tap(R.id.update_value_tv_aceptar);
        again.sees("Riverside Rovers top the league");
    }

    /** Taps the name of the first row of the selector's list. */
    private static void pick(Screen s, LeagueSelector selector) throws Exception {
        RecyclerView list = selector.findViewById(R.id.league_selector_rv);
        // Rows bind after layout, so the wait repeats until the holder at adapter position 0
        // exists.
        LeagueSelectorAdapter.ViewHolder row = s.until(() ->
                (LeagueSelectorAdapter.ViewHolder) list.findViewHolderForAdapterPosition(0));
        s.tap(row.tvName);
        // Lets the selector react to the tap before the caller reads its state.
        s.run(1000);
    }
}
