/*
 * Drives the app's start under Robolectric against Screen's scripted server: Launcher and Login
 * loading the configuration, the image-cache job filling and pruning the image cache, the login
 * menus with Facebook and game-account sign-up, push notifications and tokens, campaign
 * attribution and the crash report. The image-cache tests rely on DeviceJobScheduler, which
 * records every work item enqueued for a job in its static WORK map, and on runJob, which creates
 * the job's service, binds it and starts the job with a callback that hands that recorded work out
 * oldest first. The tests advance by waiting on server requests, activities and views through
 * Screen.
 */
package com.fennenex.core.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.app.job.IJobCallback;
import android.app.job.IJobService;
import android.app.job.JobParameters;
import android.app.job.JobWorkItem;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.os.RemoteException;
import android.os.IBinder;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.facebook.internal.CallbackManagerImpl;

import com.fennenex.Screen;
import com.fennenex.ScreenTest;
import com.fennenex.core.R;
import com.fennenex.core.crashreport.CrashReport;
import com.fennenex.core.leagueselector.LeagueSelector;
import com.fennenex.core.login.login.Login;
import com.fennenex.core.myaccount.utils.WebAppInterface;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.data.Config;
import com.fennenex.fmfootball2015.FCMMessageService;
import com.google.firebase.messaging.RemoteMessage;
import com.fennenex.lib.services.UpdateCacheService;
import com.fennenex.lib.utils.Md5FtbFileNameGenerator;

import java.io.File;
import java.lang.reflect.Method;
import java.security.Permission;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

/** Start jobs from Launcher: the game configuration and its images, the login menus. */
public class StartScreensTest extends ScreenTest {

    @Test
    @org.robolectric.annotation.Config(shadows = DeviceJobScheduler.class)
    public void launcherLoadsTheServerConfigurationAndLoginHandsItsImageListToTheImageCacheJob() throws Exception {
        Screen s = Screen.launch();
        Login login = s.waitFor(Login.class);
        // Launcher's server configuration, then Login's game configuration.
        assertNotNull(s.request("services/FTBConfig/getUrl").get("lic"));
        s.request("services/FTBConfig/getConfiguration");

        // getPendingJob returns null until the image-cache job is scheduled, which keeps the wait
        // going; the found JobInfo is what the wait returns.
        JobInfo job = s.until(() -> ((JobScheduler) RuntimeEnvironment.getApplication()
                .getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(UpdateCacheService.JOB_ID));
        // runJob builds whatever service class the job names, so this pins that class to
        // UpdateCacheService.
        assertEquals(UpdateCacheService.class.getName(), job.getService().getClassName());

        // The device runs the job: its images land in the cache the app's image loader reads, then it asks for updates.
        runJob(job);
        // The getMedia request shows the running job asked the server for updates after its
        // initial list.
        s.request("services/DownloadMedia/getMedia");
        // The cached file is named by the Md5FtbFileNameGenerator hash of the image's full CDN URL
        // under the cache directory, the name the image loader looks up, so any change in the URL
        // gives another file.
        File shield = new File(Config.ruta_images_cache + new Md5FtbFileNameGenerator().generate(Config.cdn.getUrl("shield_101.png")));
        // Waits for content, not mere existence, so a file created but still empty does not pass.
        s.until(() -> shield.length() > 0 ? shield : null);
    }

    @Test
    @org.robolectric.annotation.Config(shadows = DeviceJobScheduler.class)
    public void anImageListedWithoutItsExtensionIsCachedWhereTheImageCacheJobDeletesIt() throws Exception {
        Screen s = Screen.start();
        Context app = RuntimeEnvironment.getApplication();
        // The URL here has no extension, so the hash, and so the file, is that of the bare name;
        // the loop checks both the download and the delete use this same name.
        File shield = new File(Config.ruta_images_cache + new Md5FtbFileNameGenerator().generate(Config.cdn.getUrl("shield_101")));
        // the server's list as Login hands it on: the shield downloaded, then deleted
        for (String operation : new String[] {"1", "0"}) {
            // enqueueWork goes through JobScheduler.enqueue, which DeviceJobScheduler records in
            // WORK under JOB_ID, so the runJob below can dequeue this intent.
            UpdateCacheService.enqueueWork(app, new Intent(app, UpdateCacheService.class)
                    .putExtra("cachePathExtra", Config.ruta_images_cache).putExtra("cdnUrlExtra", Config.cdn.getCdnBaseUrl())
                    .putExtra("gameUrlExtra", Config.url_services).putExtra("imagePreExtra", app.getString(R.string.img_cab))
                    .putExtra("nameGeneratorExtra", 1).putExtra("initialList", "shield_101:" + operation)
                    .putExtra("initialTimestamp", "2026-12-01").putExtra("initialPriority", "1"));
            // (the job as JobIntentService schedules it: its scheduler, kept from an earlier test of this JVM, is not this app's)
            runJob(new JobInfo.Builder(UpdateCacheService.JOB_ID, new ComponentName(app, UpdateCacheService.class)).setOverrideDeadline(0).build());
            // Compares exists() with the expected state: true after "1", false after "0".
            s.until(() -> shield.exists() == operation.equals("1") ? shield : null);
        }
    }

    /** The device's job scheduler, which keeps the work enqueued for a job (Robolectric's drops it) for the job's run. */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class DeviceJobScheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        /**
         * Work items per job id in enqueue order; static so runJob's callback can reach them
         * without the shadow instance, and items never dequeued stay for a later run of the same
         * id.
         */
        static final Map<Integer, List<JobWorkItem>> WORK = new HashMap<>();

        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem work) {
            // Every access to WORK, here and in runJob's dequeueWork, locks the map so an enqueue
            // and a dequeue cannot interleave.
            synchronized (WORK) {
                WORK.computeIfAbsent(job.getId(), id -> new ArrayList<>()).add(work);
            }
            // The parent's enqueue still runs, so the job also becomes pending and getPendingJob
            // finds it.
            return super.enqueue(job, work);
        }
    }

    /** Runs a pending job as the system does: binds its service and starts the job, handing it its queued work. */
    private static void runJob(JobInfo job) throws Exception {
        // Creates the service named by the job's component, whatever its class; asSubclass throws
        // if that class is not a Service.
        Service service = Robolectric.buildService(Class.forName(job.getService().getClassName()).asSubclass(Service.class))
                .create().get();
        // The binder onBind returns is the job engine; IJobService.Stub.asInterface wraps it so
        // startJob can be called on it.
        IBinder engine = service.onBind(new Intent().setComponent(job.getService()));
        IJobCallback callback = new IJobCallback.Stub() {
            // Removes and returns the oldest recorded item for the id; an id with no items, or
            // none left, yields null, which tells the service its queue is done.
            @Override public JobWorkItem dequeueWork(int id) {
                synchronized (DeviceJobScheduler.WORK) {
                    List<JobWorkItem> queue = DeviceJobScheduler.WORK.getOrDefault(id, new ArrayList<>());
                    return queue.isEmpty() ? null : queue.remove(0);
                }
            }
            // Reporting every completion as accepted lets the service move on to its next item;
            // the callbacks below accept and ignore their calls.
            @Override public boolean completeWork(int id, int workId) { return true; }
            @Override public void jobFinished(int id, boolean reschedule) { }
            @Override public void acknowledgeStartMessage(int id, boolean ongoing) { }
            @Override public void acknowledgeStopMessage(int id, boolean reschedule) { }
            @Override public void acknowledgeGetTransferredDownloadBytesMessage(int id, int workId, long bytes) { }
            @Override public void acknowledgeGetTransferredUploadBytesMessage(int id, int workId, long bytes) { }
            @Override public void updateEstimatedNetworkBytes(int id, JobWorkItem w, long down, long up) { }
            @Override public void updateTransferredNetworkBytes(int id, JobWorkItem w, long down, long up) { }
            @Override public void setNotification(int id, int notificationId, Notification n, int policy) { }
        };
        // The service reaches its work through the callback binder passed here, with the job's id
        // and extras.
        IJobService.Stub.asInterface(engine).startJob(new JobParameters(callback.asBinder(), null, job.getId(), job.getExtras(),
                job.getTransientExtras(), job.getClipData(), job.getClipGrantFlags(), false, false, false, null, null, null));
    }

    @Test
    public void logInOffersFacebookAndTheGameAccountAndFacebooksLoginScreenOpens() throws Exception {
        Screen s = Screen.launch();
        Login login = s.waitFor(Login.class);
        // Records the class of each activity created from now on, so the wait below can tell
        // whether FacebookActivity opened.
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

        // The checkbox is tapped only once laid out with a size; the tap opens the second menu
        // with the game-account and Facebook buttons.
        s.tap(laidOut(s, R.id.login_cb_account));
        s.view(R.id.login_bt_ftb);
        s.shot("p01-login-second-menu");
        s.tap(R.id.login_bt_facebook);
        // The SDK's own login screen opens; it cannot reach Facebook here and reports back to Login.
        s.until(() -> created.contains(FacebookActivity.class) && s.top() == login ? login : null);
        // Login is still on the second menu after the failed Facebook attempt.
        s.view(R.id.login_bt_facebook);
    }

    @Test
    public void aGeneralPushWhileTheAppIsClosedIsANotificationWhoseTapOpensTheAppOnItsMessage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // accion GENERICO marks a general message: message is its body and ticker becomes the
        // notification's title, as checked below.
        RemoteMessage push = new RemoteMessage.Builder("stand-in@fcm.googleapis.com").addData("accion", "GENERICO")
                .addData("message", "The transfer window closes tonight").addData("ticker", "News").build();
        // The push goes straight to the service's onMessageReceived while no activity is running.
        Robolectric.buildService(FCMMessageService.class).create().get().onMessageReceived(push);

        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("News", shown.extras.getString(Notification.EXTRA_TITLE));
        // The last of the content intent's saved intents is the one a tap delivers; it launches
        // the app below.
        Intent[] tap = shadowOf(shown.contentIntent).getSavedIntents();
        // a signed-in user's device
        Screen.given("signed_up", 1);
        Screen.given("franchise", 101);
        Screen.given("league", 1);
        Screen.given("manager_name", Screen.MANAGER);
        Screen s = Screen.launch(tap[tap.length - 1]);

        s.waitFor(MainActivity.class);
        s.sees("The transfer window closes tonight");
        s.shot("p01-notification-opened");
    }

    @Test
    public void theDevicesPushTokenReachesTheServerFromTheStartAndWhenHandedToThePushService() throws Exception {
        Screen s = Screen.launch();
        // Binds Play services' registration intent to a handler replying with this token, so the
        // app's Firebase registration obtains it.
        playServicesToken("device-token-1");
        // Launcher, once it has the server's address
        assertEquals("device-token-1", s.request("services/FTBConfig/registerDeviceToken").get("devicetoken"));
        s.waitFor(Login.class);
        s.view(R.id.login_bt_play);

        // onNewToken with the token sends it again in a second registerDeviceToken request.
        Robolectric.buildService(FCMMessageService.class).create().get().onNewToken("device-token-1");
        assertEquals("device-token-1", s.request("services/FTBConfig/registerDeviceToken").get("devicetoken"));
    }

    @Test
    public void anInstallFromACampaignIsStoredWhenMainActivityOpens() throws Exception {
        // AppsFlyer's servers answer the listener the app registered as it started: the install came from a campaign.
        for (java.lang.reflect.Field listener : com.appsflyer.AppsFlyerLib.class.getDeclaredFields()) {
            // Every static field of AppsFlyerLib typed as the conversion listener gets the
            // non-organic data, as AppsFlyer's answer would; get(null) needs the field static and
            // already set by the app's start.
            if (listener.getType() != com.appsflyer.AppsFlyerConversionListener.class) continue;
            listener.setAccessible(true);
            ((com.appsflyer.AppsFlyerConversionListener) listener.get(null)).onInstallConversionDataLoaded(
                    java.util.Map.of("af_status", "Non-organic", "campaign", "summer_cup"));
        }
        Screen s = Screen.start();
        // Finding the campaign name in appsflyer_data shows the stored conversion data reached the
        // server once MainActivity opened.
        assertTrue(s.request("services/Metrics/storeCampaign").get("appsflyer_data").contains("summer_cup"));
    }

    /** Google Play services answers the app's push-token requests (Firebase's registration) with the device's token. */
    private static void playServicesToken(String token) {
        // Each registration request gets a reply echoing its arg1, so the requester can match it,
        // with the token under registration_id inside a data bundle; returning true marks the
        // message handled.
        Handler registration = new Handler(Looper.getMainLooper(), request -> {
            Bundle result = new Bundle();
            result.putString("registration_id", token);
            Message reply = Message.obtain();
            reply.arg1 = request.arg1;
            reply.getData().putBundle("data", result);
            try {
                request.replyTo.send(reply);
            } catch (RemoteException e) {
                // A failed reply fails the test at once instead of leaving the registration
                // waiting.
                throw new AssertionError(e);
            }
            return true;
        });
        // A bindService for the REGISTER intent aimed at the gms package receives this Messenger's
        // binder, so its requests reach the handler above.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.google.android.c2dm.intent.REGISTER").setPackage("com.google.android.gms"),
                new ComponentName("com.google.android.gms", "com.google.android.gms.gcm.GcmService"),
                new Messenger(registration).getBinder());
    }

    @Test
    public void aCrashShowsTheCrashReportWhoseContinueStartsTheAppAgain() throws Exception {
        Screen s = Screen.launch();
        s.waitFor(Login.class);
        s.request("services/FTBConfig/getUrl");

        // An exception nothing catches reaches the app's crash handler, which ends the process (here, the test's
        // host keeps the JVM) once it has started the crash report.
        SecurityManager none = System.getSecurityManager();
        // The crash handler's System.exit now throws instead of ending the JVM; checkPermission
        // allows everything else, including putting the old manager back.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission permission) { }
            @Override public void checkExit(int status) { throw new SecurityException("the process ends"); }
        });
        try {
            // Nothing on this thread catches the exception, so it goes to the uncaught-exception
            // handler; join waits until that handler has run.
            Thread crash = new Thread(() -> { throw new IllegalStateException("Something broke"); });
            crash.start();
            crash.join();
        } finally {
            // Restored in finally so later tests run under the original manager even if join
            // throws.
            System.setSecurityManager(none);
        }

        s.waitFor(CrashReport.class);
        s.sees("Press Continue to start again.");
        s.shot("p01-crash-report");
        s.tap(R.id.crash_report_bt_continue);
        // Continue starts over from Launcher, which asks for getUrl again before Login shows.
        s.request("services/FTBConfig/getUrl");
        s.waitFor(Login.class);
        s.view(R.id.login_bt_play);
    }

    /** The shown view with this id once laid out (the first menu shows after the configuration and the cover). */
    private static View laidOut(Screen s, int id) throws Exception {
        // A view present but not yet measured would not take a tap, so this waits for non-zero
        // width and height.
        return s.until(() -> {
            View v = s.shown(id);
            return v != null && v.getWidth() > 0 && v.getHeight() > 0 ? v : null;
        });
    }

    @Test
    public void facebooksLoginSignsUpThenTheLeagueIsChosen() throws Exception {
        Screen s = Screen.launch();
        Login login = s.waitFor(Login.class);
        List<Intent> facebook = new ArrayList<>();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Keeps the intent of each FacebookActivity, which carries the login request needed to
            // build its result.
            @Override public void onActivityCreated(Activity a, Bundle b) { if (a instanceof FacebookActivity) facebook.add(a.getIntent()); }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) { }
        });
        s.tap(laidOut(s, R.id.login_cb_account));
        s.tap(R.id.login_bt_facebook);
        s.until(() -> !facebook.isEmpty() && s.top() == login ? login : null);

        // Facebook's login screen as it ends once the person has logged in at Facebook: the SDK's result with a token.
        Parcelable request = facebook.get(0).getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        AccessToken token = new AccessToken("stand-in-token", FacebookSdk.getApplicationId(), "4242",
                Config.getFBDefaultPermisions(), null, null, AccessTokenSource.WEB_VIEW, null, null, null);
        // LoginClient.Result.createTokenResult is not public, so reflection reaches it to build
        // the success result the SDK expects from the original request and the token.
        Method tokenResult = Class.forName("com.facebook.login.LoginClient$Result").getDeclaredMethod("createTokenResult",
                Class.forName("com.facebook.login.LoginClient$Request"), AccessToken.class);
        tokenResult.setAccessible(true);
        // The result goes under the extra key LoginFragment reads back.
        Intent result = new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) tokenResult.invoke(null, request, token));
        // Delivered as Login's activity result for the SDK's login request code, so Login's
        // callback manager routes it to the Facebook login callback.
        shadowOf(login).callOnActivityResult(CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(), Activity.RESULT_OK, result);

        // Facebook's profile is out of reach here: the sign-up goes with the device alone
        s.request("services/Users/facebookSignUp");
        // The sign-up is followed by LeagueSelector, where the league is chosen.
        s.waitFor(LeagueSelector.class);
    }

    @Test
    public void theGameAccountPageSignsUpThenTheLeagueIsChosen() throws Exception {
        Screen s = Screen.launch();
        Login login = s.waitFor(Login.class);
        s.tap(laidOut(s, R.id.login_cb_account));
        s.tap(R.id.login_bt_ftb);

        WebView page = s.view(R.id.login_welcome_wv);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("ftbaccount/"));
        // The account page, once the person has created the account, calls the app's bridge.
        WebAppInterface bridge = (WebAppInterface) shadowOf(page).getJavascriptInterface("Android");
        // The page's JavaScript reaches the app through the interface registered as "Android";
        // this calls it with the created account's JSON.
        bridge.creationSuccess("{\"email\":\"ann@example.com\",\"id\":77}");

        // The sign-up request carries the email from the JSON handed to the bridge.
        assertTrue(s.request("services/Users/ftbAccountSignUp").toString().contains("ann@example.com"));
        s.waitFor(LeagueSelector.class);
    }
}
