package com.fennenex.core.jobs;

import static org.junit.Assert.assertEquals;

import com.fennenex.Screen;
import com.fennenex.ScreenTest;
import com.fennenex.core.R;
import com.fennenex.core.jobs.jobrunning.JobRunning;
import com.fennenex.core.mainactivity.TabId;

import java.util.Map;

import org.junit.Test;

/** P16 Finances tab and jobs, reached from MainActivity by taps against the game-server stand-in. */
public class JobsScreensTest extends ScreenTest {

    private static Screen jobs() throws Exception {
        Screen s = Screen.home();
        s.tab(TabId.FINANCES);
        s.tap(R.id.finances_bt_jobs);
        s.request("services/Jobs/getData");
        s.sees("Sponsor photo shoot");
        return s;
    }

    @Test
    public void fixedJobStartsFromItsPreview() throws Exception {
        Screen s = jobs();
        s.tap(R.id.jobs_ll_job_1);
        s.sees("Changes");
        s.shot("job_preview");
        s.tap(R.id.inc_job_preview_iv_ok);
        Map<String, String> p = s.request("services/Jobs/doJob");
        assertEquals("1", p.get("type"));
        s.until(() -> s.fragment() instanceof JobRunning ? true : null);
        s.shot("job_running");
    }
}
