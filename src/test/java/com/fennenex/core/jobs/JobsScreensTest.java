/*
 * Drives the Finances tab's jobs flow through the app's own screens. Each test taps views on a
 * Screen, waits for the app's requests to the game server, checks the fragment and texts that
 * follow, and saves screenshots. jobs() and running() are shared openers that later tests extend,
 * so changing their steps moves every test built on them. Two tests set server state first,
 * through Screen.given before Home opens or GameServer.state while a job runs, so that they start
 * from a job that is already ending. Money checks read the home header at the end, so each
 * expected total depends on every reward collected earlier in the same test.
 */
package com.fennenex.core.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fennenex.Screen;
import com.fennenex.ScreenTest;
import com.fennenex.core.R;
import com.fennenex.core.hireemployee.HireEmployee;
import com.fennenex.core.jobs.jobareas.JobAreas;
import com.fennenex.core.jobs.jobpromotion.JobPromotion;
import com.fennenex.core.jobs.jobrunning.JobRunning;
import com.fennenex.core.jobs.jobselector.Jobs;
import com.fennenex.core.jobs.jobvariablerunning.JobVariableRunning;
import com.fennenex.core.mainactivity.TabId;

import gameserver.GameServer;

import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Finances tab and jobs, reached from MainActivity by taps against the game-server stand-in. */
public class JobsScreensTest extends ScreenTest {

    /** Finances tab, Jobs: the four jobs of Jobs/getData. */
    private static Screen jobs() throws Exception {
        Screen s = Screen.home();
        s.tab(TabId.FINANCES);
        s.tap(R.id.finances_bt_jobs);
        // The Jobs/getData request is awaited before the list is checked, so callers get a screen
        // whose job rows are already filled.
        s.request("services/Jobs/getData");
        s.sees("Sponsor photo shoot");
        s.shot("jobs");
        return s;
    }

    /** The first job, started from its preview: its lined-up players swapped, then Jobs/doJob. */
    private static Screen running() throws Exception {
        Screen s = jobs();
        s.tap(R.id.jobs_ll_job_1);
        s.sees("Changes");
        s.tap(R.id.inc_job_preview_iv_ok);
        // until polls its lambda until it returns something other than null, so "? true : null"
        // keeps waiting until the current fragment is JobRunning.
        s.until(() -> s.fragment() instanceof JobRunning ? true : null);
        // A one-hour job that has just started counts down as 00:59:ss, so only the hour and
        // minute part is matched.
        s.sees("00:59:");
        // the first sight of a running job offers a video that speeds it up
        s.sees("Watch a video to speed up");
        return s;
    }

    @Test
    public void fixedJobStartsFromItsPreview() throws Exception {
        Screen s = jobs();
        s.tap(R.id.jobs_ll_job_1);
        s.sees("Changes");
        s.shot("job_preview");
        s.tap(R.id.inc_job_preview_iv_ok);
        // lined-up Alex and Mark go to the bench for idle players of their positions
        String lineUp = s.request("services/Roster/setLineUp").get("alineacion");
        // The sent line-up is the assertion message, so a failure prints it; the line-up must
        // contain 5016 and must no longer contain 5013.
        assertTrue(lineUp, lineUp.contains("5016") && !lineUp.contains("5013"));
        Map<String, String> p = s.request("services/Jobs/doJob");
        // The first row's doJob carries type 1, where the third row's carries type 3 together with
        // a stretch.
        assertEquals("1", p.get("type"));
        s.until(() -> s.fragment() instanceof JobRunning ? true : null);
        s.sees("100,000");
        s.sees("00:59:");
        s.shot("job_running");
    }

    @Test
    public void runningJobIsSpedUpByAVideo() throws Exception {
        Screen s = running();
        s.tap("Watch video");
        s.request("services/Advertisements/registerJobAccelRewardVideoWatched");
        s.request("services/Jobs/accelerateJob");
        // After the rewarded video is registered and accelerateJob is answered, the hour left
        // drops to about half, read as 00:29:.
        s.sees("00:29:");
        s.shot("job_running_accelerated");
    }

    @Test
    public void runningJobIsCancelled() throws Exception {
        Screen s = running();
        // The first Cancel closes the video offer that running() left open; the running screen's
        // own cancel button then opens the confirmation that OK accepts.
        s.tap("Cancel");
        s.tap(R.id.job_running_iv_cancel);
        s.tap("OK");
        s.request("services/Jobs/cancelJob");
        s.until(() -> s.fragment() instanceof Jobs ? true : null);
        s.sees("Youth clinic");
    }

    @Test
    public void runningJobFinishedWithCoinsIsCollectedAndPromoted() throws Exception {
        Screen s = running();
        s.tap("Cancel");
        s.sees("12");
        // The price uses the seconds left when the dialog opens: 3,599 s divided by the divisor
        // 300 is 11.99, shown as 11.
        s.tap(R.id.job_running_iv_ok);
        // a coin per 300 s left, rounded down
        s.sees("Finish now for 11?");
        s.tap("OK");
        s.request("services/Jobs/buyJob");
        s.until(() -> s.fragment() instanceof JobPromotion ? true : null);
        s.shot("job_promotion");
        // The first tap on promote sends finishJob; the second, after that reply, moves on to
        // JobAreas.
        s.tap(R.id.job_promotion_iv_promote);
        s.request("services/Jobs/finishJob");
        s.tap(R.id.job_promotion_iv_promote);
        s.until(() -> s.fragment() instanceof JobAreas ? true : null);
        s.shot("job_areas");
        // the finance director allows two areas: Collect shows once two are chosen
        s.tap(R.id.job_areas_area_1);
        s.tap(R.id.job_areas_area_2);
        // Five seconds of run time let Collect appear after the second area is chosen, before the
        // screenshot and the tap.
        s.run(5000);
        s.shot("job_areas_chosen");
        s.tap(R.id.job_areas_iv_collect);
        // Areas 1 and 2 are sent zero-based, as "[0,1]".
        assertEquals("[0,1]", s.request("services/Jobs/promoteJob").get("areas"));
        s.tap(R.id.job_areas_iv_collect);
        s.until(() -> s.fragment() instanceof Jobs ? true : null);
        s.sees("Youth clinic");
        // the 11 coins paid; the job's 10 coins and 100,000 cash, the areas' 5 coins and 50,000 cash
        s.tab(TabId.HOME);
        // The totals fit a start of 40 coins and 2,500,000 cash: 40 − 11 + 10 + 5 = 44, and
        // 2,500,000 + 100,000 + 50,000 = 2,650,000.
        s.shows(R.id.cabecera_01_tv_coins, "44");
        s.shows(R.id.cabecera_01_tv_cash, "2,650,000");
    }

    @Test
    public void variableJobRunsForTheChosenAmountAndIsCancelled() throws Exception {
        Screen s = jobs();
        s.tap(R.id.jobs_ll_job_3);
        s.sees("2 hours");
        s.shot("job_variable");
        s.tap(R.id.inc_job_variable_iv_ok);
        Map<String, String> p = s.request("services/Jobs/doJob");
        assertEquals("3", p.get("type"));
        // Accepting the preview as it stands sends stretch 1; the running screen then counts down
        // from under two hours (01:59:) for 20,000.
        assertEquals("1", p.get("stretch"));
        s.until(() -> s.fragment() instanceof JobVariableRunning ? true : null);
        s.sees("20,000");
        s.sees("01:59:");
        s.tap("Cancel");
        // Cancel dismisses the video offer, and three seconds of run time let the screen settle
        // before its screenshot.
        s.run(3000);
        s.shot("job_variable_running");
        s.tap(R.id.job_variable_running_iv_cancel);
        s.tap("OK");
        s.request("services/Jobs/cancelJob");
        s.until(() -> s.fragment() instanceof Jobs ? true : null);
        s.sees("Charity match");
    }

    @Test
    public void finishedVariableJobIsCollected() throws Exception {
        Screen s = jobs();
        s.tap(R.id.jobs_ll_job_3);
        s.tap(R.id.inc_job_variable_iv_ok);
        s.request("services/Jobs/doJob");
        s.until(() -> s.fragment() instanceof JobVariableRunning ? true : null);
        // two hours on, the video offered on the running job takes off what is left
        GameServer.state("job_end", System.currentTimeMillis() / 1000);
        s.tap("Watch video");
        s.request("services/Jobs/accelerateJob");
        s.tap(R.id.job_variable_running_iv_collect);
        s.request("services/Jobs/finishJob");
        s.until(() -> s.fragment() instanceof Jobs ? true : null);
        s.sees("Sponsor photo shoot");
        s.tab(TabId.HOME);
        // This is the 2,500,000 starting cash plus the variable job's 20,000.
        s.sees("2,520,000");
    }

    @Test
    public void financesTabOpensTheFinanceDirectorsHiring() throws Exception {
        Screen s = Screen.home();
        s.tab(TabId.FINANCES);
        s.sees("Hire finance director");
        s.shot("finances");
        s.tap(R.id.finances_bt_hire_employe);
        s.until(() -> s.fragment() instanceof HireEmployee ? true : null);
        // the hired director's stamp, then the next one's Hire
        s.run(2000);
        s.shot("hire_employee");
    }

    @Test
    public void jobFinishedWhileAwayIsCollectedFromTheFinancesTab() throws Exception {
        // the user's earlier play left the first job running; it ended a minute ago
        Screen.given("job", Map.of("type", 1, "name", "Sponsor photo shoot", "duration", 3600, "id_name_img", 1,
                "divisor", 300, "players", List.of(5008, 5013), "stretch", List.of(),
                "bonus", List.of(Map.of("tipo", 1, "cantidad", 10), Map.of("tipo", 2, "cantidad", 100000)),
                "areas", List.of(Map.of("tipo", 1, "cantidad", 5))));
        Screen.given("job_type", 1);
        Screen.given("job_status", 1);
        Screen.given("job_end", System.currentTimeMillis() / 1000 - 60);
        Screen s = Screen.home();
        s.tab(TabId.FINANCES);
        s.tap(R.id.finances_bt_jobs);
        s.until(() -> s.fragment() instanceof JobPromotion ? true : null);
        s.sees("Collect");
        s.tap(R.id.job_promotion_iv_promote);
        s.request("services/Jobs/finishJob");
        s.sees("Promote");
        s.tab(TabId.HOME);
        // Only finishJob is sent, not promoteJob, so the cash rises by the job's 100,000 alone,
        // from 2,500,000 to 2,600,000.
        s.sees("2,600,000");
    }
}
