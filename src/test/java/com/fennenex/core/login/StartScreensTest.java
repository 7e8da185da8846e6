package com.fennenex.core.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;

import com.facebook.FacebookActivity;

import com.fennenex.Screen;
import com.fennenex.ScreenTest;
import com.fennenex.core.R;
import com.fennenex.core.leagueselector.LeagueSelector;
import com.fennenex.core.login.login.Login;
import com.fennenex.core.myaccount.utils.WebAppInterface;
import com.fennenex.lib.services.UpdateCacheService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** P01 start jobs from Launcher: the game configuration and its images, the login menus. */
public class StartScreensTest extends ScreenTest {

    @Test
    public void launcherLoadsTheServerConfigurationAndLoginHandsItsImageListToTheImageCacheJob() throws Exception {
        Screen s = Screen.launch();
        Login login = s.waitFor(Login.class);
        // Launcher's server configuration, then Login's game configuration.
        assertNotNull(s.request("services/FTBConfig/getUrl").get("lic"));
        s.request("services/FTBConfig/getConfiguration");

        JobInfo job = s.until(() -> ((JobScheduler) RuntimeEnvironment.getApplication()
                .getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(UpdateCacheService.JOB_ID));
        assertEquals(UpdateCacheService.class.getName(), job.getService().getClassName());
    }

    @Test
    public void logInOffersFacebookAndTheGameAccountAndFacebooksLoginScreenOpens() throws Exception {
        Screen s = Screen.launch();
        Login login = s.waitFor(Login.class);
        List<Class<?>> created = new ArrayList<>();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) { created.add(a.getClass()); }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) { }
        });

        s.tap(R.id.login_cb_account);
        s.view(R.id.login_bt_ftb);
        s.shot("p01-login-second-menu");
        s.tap(R.id.login_bt_facebook);
        // The SDK's own login screen opens; it cannot reach Facebook here and reports back to Login.
        s.until(() -> created.contains(FacebookActivity.class) && s.top() == login ? login : null);
        s.view(R.id.login_bt_facebook);
    }

    @Test
    public void theGameAccountPageSignsUpThenTheLeagueIsChosen() throws Exception {
        Screen s = Screen.launch();
        Login login = s.waitFor(Login.class);
        s.tap(R.id.login_cb_account);
        s.tap(R.id.login_bt_ftb);

        WebView page = s.view(R.id.login_welcome_wv);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("ftbaccount/"));
        // The account page, once the person has created the account, calls the app's bridge.
        WebAppInterface bridge = (WebAppInterface) shadowOf(page).getJavascriptInterface("Android");
        bridge.creationSuccess("{\"email\":\"ann@example.com\",\"id\":77}");

        assertTrue(s.request("services/Users/ftbAccountSignUp").toString().contains("ann@example.com"));
        s.waitFor(LeagueSelector.class);
    }
}
