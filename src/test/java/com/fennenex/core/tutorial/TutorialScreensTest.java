package com.fennenex.core.tutorial;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.fennenex.Screen;
import com.fennenex.ScreenTest;
import com.fennenex.core.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** P22 tutorials: a pending sequence starts from Home's start-up steps, against the stand-in. */
public class TutorialScreensTest extends ScreenTest {

    private static Map<String, Object> sequence(int id, String... texts) {
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("id", id);
        s.put("type_employee", 1);
        s.put("min_level", 1);
        s.put("cash", 0);
        s.put("coins", 2);
        s.put("exp", 5);
        s.put("done", 0);
        List<Object> steps = new java.util.ArrayList<>();
        for (String t : texts) steps.add(Map.of("face", 1, "type", 0, "text", t, "tabbar", 0));
        s.put("steps", steps);
        return s;
    }

    /** Continues the league results the start puts first, until the tutorial's message shows. */
    private static View tutorialMessage(Screen s) throws Exception {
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
        s.tap(R.id.tutorial_employee_tv_skip);
        s.shot("p22-tutorial-skip");
        s.sees("Do you want to skip the tutorial?");
        s.tap("OK");
        assertEquals("2", s.request("services/Tutorial/skipSequence").get("id"));
    }

    @Test
    public void matchesTutorialStepsThroughToDone() throws Exception {
        Screen.given("tutorial", List.of(sequence(2, "Welcome to friendly matches.", "Pick a rival and play.")));
        Screen s = Screen.start();
        tutorialMessage(s);
        s.sees("Welcome to friendly matches.");
        s.tap(R.id.tutorial_employee_iv_arrow_right);
        s.sees("Pick a rival and play.");
        s.tap(R.id.tutorial_employee_iv_arrow_right);
        assertEquals("2", s.request("services/Tutorial/markSequenceAsDone").get("id"));
    }

    @Test
    public void planetInfoTutorialFromTheStartOpensPlanetInfoThenHome() throws Exception {
        // a device that has not shown it yet
        Screen.givenPreference("preferences_has_to_show", true);
        Screen s = Screen.start();
        View button = s.until(() -> {
            View next = s.shown(R.id.league_match_result_bt_continue);
            if (next == null) next = s.shown(R.id.league_season_result_bt_continue);
            if (next != null) s.tap(next);
            return s.shown(R.id.planet_info_tutorial_iv_button);
        });
        s.sees("Tap Green Planet");
        s.run(1000);
        s.shot("p22-planet-info-tutorial");
        s.back();
        s.tap(button);
        s.request("services/Users/getRequirementsPlanet");
        s.tap(R.id.iv_close);
        s.toHome();
    }

    @Test
    public void introTutorialSendsItsBeginMetricAndStepsThroughToDone() throws Exception {
        Screen.given("tutorial", List.of(sequence(0, "Welcome, manager.", "Your club awaits.")));
        Screen s = Screen.start();
        tutorialMessage(s);
        s.sees("Welcome, manager.");
        assertEquals("begins_tutorial", s.request("services/Metrics/storeMetric").get("eventName"));
        s.shot("p22-tutorial-intro");
        s.tap(R.id.tutorial_employee_iv_arrow_right);
        s.sees("Your club awaits.");
        s.tap(R.id.tutorial_employee_iv_arrow_right);
        assertEquals("0", s.request("services/Tutorial/markSequenceAsDone").get("id"));
        s.toHome();
    }
}
