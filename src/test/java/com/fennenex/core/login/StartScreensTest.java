package com.fennenex.core.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;

import com.fennenex.Screen;
import com.fennenex.ScreenTest;
import com.fennenex.core.R;
import com.fennenex.core.login.login.Login;
import com.fennenex.lib.services.UpdateCacheService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** P01 start jobs from Launcher: the game configuration and its images, the login menus. */
public class StartScreensTest extends ScreenTest {

    @Test
    public void theConfigurationsImageListIsHandedToTheImageCacheJob() throws Exception {
        Screen s = Screen.launch();
        Login login = s.waitFor(Login.class);
        s.request("services/FTBConfig/getConfiguration");

        JobInfo job = s.until(() -> ((JobScheduler) RuntimeEnvironment.getApplication()
                .getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(UpdateCacheService.JOB_ID));
        assertEquals(UpdateCacheService.class.getName(), job.getService().getClassName());
    }
}
