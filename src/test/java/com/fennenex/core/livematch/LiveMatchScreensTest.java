/*
 * Checks the live league match opened from the hub's Last match banner. liveMatch() waits for the
 * tactics and last-match requests and for LiveMatchFragment; each test then checks pages, replay
 * controls or the score. Two tests write the match's processed time and flag to the realtime
 * database under Config.lic, then expect a new getLastMatch request and a replay. backToHome
 * presses back until Home after each test that opened a screen.
 */
package com.fennenex.core.livematch;

import com.fennenex.Screen;
import com.fennenex.ScreenTest;
import com.fennenex.core.R;
import com.fennenex.core.home.Home;
import com.fennenex.core.league.league.League;
import com.fennenex.core.league.tacticsdetails.TacticDetails;
import com.fennenex.data.Config;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Test;

/** Live league match: launched from the league hub's banner, its pages, against the stand-in. */
public class LiveMatchScreensTest extends ScreenTest {

    /**
     * Set by liveMatch() and cleared by backToHome, which returns at once while it is null.
     */
    private Screen open;

    /** The hub's banner (Last match) asks for the last match and opens the live match. */
    private Screen liveMatch() throws Exception {
        Screen s = open = Screen.home();
        s.tap(R.id.normal_league_bt_league);
        s.until(() -> s.fragment() instanceof League ? true : null);
        s.request("services/League/getTacticsData");
        s.tap("Last match");
        s.request("services/League/getLastMatch");
        s.until(() -> s.fragment() instanceof LiveMatchFragment ? true : null);
        return s;
    }

    @Test
    public void theLastMatchShowsItsNarrationAndScore() throws Exception {
        Screen s = liveMatch();
        s.sees("End");
        // the match played again: its narration on the live page itself (the summary page beside it lists the goals)
        s.tap("See summary");
        s.tap(R.id.video_controller_iv_play);
        // the goal's scorer on a card over the field
        s.view(R.id.lmlive_cl_goal_layer_tv_footballer_name);
        s.shot("p10_goal");
        android.view.View live = s.view(R.id.lmlive_recyclerview);
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        // Each poll collects matching views into found, and until stops once any "Goal!" text
        // appears in the live list.
        s.until(() -> {
            live.findViewsWithText(found, "Goal!", android.view.View.FIND_VIEWS_WITH_TEXT);
            return found.isEmpty() ? null : true;
        });
        s.shot("p10_live");
    }

    @Test
    public void pagesShowLineUpsRankingAndSummary() throws Exception {
        Screen s = liveMatch();
        s.tap("Line-up");
        s.sees("4-3-3");
        s.shot("p10_lineup");
        s.tap("Ranking");
        s.sees("1st Division");
        s.shot("p10_ranking");
        s.tap("Rewards");
        s.sees("Possession");
        s.shot("p10_summary");
        s.tap(R.id.lmsummary_bt_see_tactic_details);
        s.until(() -> s.fragment() instanceof TacticDetails ? true : null);
        s.sees("Tactic details");
        // The test waits for the intro scene's root to go, so the bar's height is read from the
        // laid-out rows.
        s.until(() -> s.shown(R.id.tactic_details_scene_a_root) == null ? true : null);
        // each tactic's row has its bar under its name
        android.view.View bar = s.view(R.id.tactic_details_tpb_attack_type);
        // A zero height would mean the bar takes no space under its tactic's name.
        org.junit.Assert.assertTrue("the bar is " + bar.getHeight() + " px high", bar.getHeight() > 0);
        s.shot("p10_tactic_details");
    }

    @Test
    public void aMatchProcessedOnTheServerIsLoadedAgain() throws Exception {
        Screen s = liveMatch();
        // The match's data node is keyed by Config.lic and 1001:3007, and both writes below go
        // under it.
        String node = String.format("/league/matches/%s/data/%s:%s/", Config.lic, 1001, 3007);
        s.run(1000);
        // the game's server marks the match processed in the realtime database
        FirebaseDatabase.getInstance().getReference(node + "processed_time").setValue(System.currentTimeMillis() / 1000);
        FirebaseDatabase.getInstance().getReference(node + "processed").setValue(1);
        // The change in the database makes the app ask for the last match again.
        s.request("services/League/getLastMatch");
        // the match is played again; the players' connection shows
        s.sees("Goal!");
        s.sees("Connected");
        // the replay's controls (See summary brings them): stop freezes the film, play starts it again (from the
        // match's live minute, with the score of the home goals at 12', 38' and 57' before it)
        android.view.View page = s.view(R.id.lmlive_recyclerview);
        while (page.findViewById(R.id.lmlive_header_tv_score_left) == null) page = (android.view.View) page.getParent();
        android.widget.TextView time = page.findViewById(R.id.lmlive_header_tv_time);
        android.widget.TextView homeScore = page.findViewById(R.id.lmlive_header_tv_score_left);
        s.tap(R.id.lmlive_tv_check_summary);
        s.tap(R.id.video_controller_iv_stop);
        // The minute read while stopped must be unchanged after three seconds of run time.
        String stopped = time.getText().toString();
        s.run(3000);
        org.junit.Assert.assertEquals(stopped, time.getText().toString());
        s.tap(R.id.video_controller_iv_play);
        // The first character of the time text is dropped and the rest is parsed as the minute.
        int minute = Integer.parseInt(time.getText().toString().substring(1));
        // The expected home score comes from the minute: for example minute 40 gives 2, 57 or
        // later gives 3, and under 12 gives 0.
        org.junit.Assert.assertEquals(String.valueOf(minute >= 57 ? 3 : minute >= 38 ? 2 : minute >= 12 ? 1 : 0), homeScore.getText().toString());
        s.tap(R.id.video_controller_iv_forward);
        s.tap(R.id.video_controller_iv_rewind);
        s.shot("p10_replay");
    }

    @Test
    public void aMatchJoinedMidwayShowsTheScoreSoFar() throws Exception {
        Screen s = liveMatch();
        String node = String.format("/league/matches/%s/data/%s:%s/", Config.lic, 1001, 3007);
        s.run(1000);
        // processed 50 s ago: the film goes on from minute 50, after the home side's goals at 12 and 38
        FirebaseDatabase.getInstance().getReference(node + "processed_time").setValue(System.currentTimeMillis() / 1000 - 50);
        FirebaseDatabase.getInstance().getReference(node + "processed").setValue(1);
        s.request("services/League/getLastMatch");
        android.view.View page = s.view(R.id.lmlive_recyclerview);
        while (page.findViewById(R.id.lmlive_header_tv_score_left) == null) page = (android.view.View) page.getParent();
        android.widget.TextView homeScore = page.findViewById(R.id.lmlive_header_tv_score_left);
        // The score must reach 2, the goals at 12 and 38 but not yet the one at 57.
        s.until(() -> "2".equals(homeScore.getText().toString()) ? true : null);
        // Writing null deletes the match node, so the processed flag is not left behind for later
        // tests.
        FirebaseDatabase.getInstance().getReference(node).setValue(null);
    }

    @After
    public void backToHome() throws Exception {
        if (open == null) return;
        Screen s = open;
        open = null;
        // Back is pressed one step per poll until Home is the current fragment.
        s.until(() -> {
            if (s.fragment() instanceof Home) return true;
            s.back();
            return null;
        });
    }
}
