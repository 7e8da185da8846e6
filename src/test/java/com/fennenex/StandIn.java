package com.fennenex;

import static org.junit.Assert.assertNotNull;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.fennenex.commons.commonfragment.interactor.UserRefresh;
import com.fennenex.commons.commonfragment.interactor.UserRefreshImpl;
import com.fennenex.controllers.alarm.AlarmController;
import com.fennenex.core.R;
import com.fennenex.core.login.login.interactor.DoAnonymousSignUp;
import com.fennenex.core.login.login.interactor.DoAnonymousSignUpImpl;
import com.fennenex.core.login.login.interactor.LoadGameConfiguration;
import com.fennenex.core.login.login.interactor.LoadGameConfigurationImpl;
import com.fennenex.core.login.login.model.LoadGameConfigurationResponse;
import com.fennenex.data.Config;
import com.fennenex.data.user.UserManager;

import gameserver.GameServer;

import org.robolectric.RuntimeEnvironment;

/** The game-server stand-in with the addresses LauncherPresenterImpl gives, and a signed-in user. */
public final class StandIn {

    /**
     * Holds only static helpers and is never instantiated.
     */
    private StandIn() {
    }

    /**
     * Starts the stand-in, loads the configuration and signs up as Login does (FTBConfig/getConfiguration,
     * Users/anonymousSignUp), then loads the user as a refresh does (Users/refresh) and the alarm settings as Login does.
     */
    public static void signIn() {
        signIn(true);
    }

    /** The user signs in; a new one's first start (his tutorial, that day's bonus) is behind him. */
    public static void signIn(boolean newUser) {
        // On a device the merged manifest's startup provider sets WorkManager up (alarms are scheduled on it).
        Configuration work = new Configuration.Builder().build();
        // Set up before the sign-up because the alarm settings loaded at the end schedule on this
        // WorkManager.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(RuntimeEnvironment.getApplication(), work,
                new WorkManagerTaskExecutor(work.getTaskExecutor()), true));
        GameServer.start();
        // Another process's stand-in on the port would answer with its own data and state.
        assertNotNull("127.0.0.1:" + GameServer.PORT + " is held by another process, not this test run's stand-in",
                System.getProperty("gameserver.running"));
        String server = "http://" + GameServer.HOST + ":" + GameServer.PORT + "/";
        Config.url_services = server + "8.51/services/";
        Config.gameURL = server + "android/";
        Config.ticket = "1:1001-stand-in";
        Config.deviceuid = "robolectric";
        Config.img_prefix = RuntimeEnvironment.getApplication().getString(R.string.img_cab);
        // This must come after the Config fields above, because configure() passes
        // Config.deviceuid and Config.img_prefix.
        configure();
        Calls<DoAnonymousSignUp.AnonymousSignUpCallback> signedUp = Calls.of(DoAnonymousSignUp.AnonymousSignUpCallback.class);
        new DoAnonymousSignUpImpl().execute(signedUp.proxy);
        signedUp.await("onAnonymousSignUpComplete");
        // signIn() always passes true.
        if (newUser) {
            // What his first start after the sign-up left: the new player's tutorial done, that day's bonus collected,
            // its points update and news read.
            GameServer.state("tutorial", java.util.List.of());
            // This state is set only after the sign-up has completed, and the refresh below then
            // loads the user with it.
            GameServer.state("daily_bonus", 0);
            GameServer.state("points_changes", 0);
            GameServer.state("news", 0);
            // The app's own tutorial record is cleared too, so it agrees with the server state
            // above.
            com.fennenex.core.tutorial.TutorialManager.getInstance().clear();
        }
        Calls<UserRefresh.Callback> refreshed = Calls.of(UserRefresh.Callback.class);
        new UserRefreshImpl().execute(refreshed.proxy);
        refreshed.await("onUserRefreshed");
        // What Login does before it opens MainActivity: the user's alarm settings.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // apply() updates the in-memory preferences at once, so loadSharedPref below already sees
        // last_user_id.
        prefs.edit().putInt("last_user_id", UserManager.getInstance().getUser().getId()).apply();
        AlarmController.getInstance().loadSharedPref(prefs);
        AlarmController.getInstance().loadJson();
    }

    /** Loads the game configuration as Login does (FTBConfig/getConfiguration). */
    public static LoadGameConfigurationResponse configure() {
        Calls<LoadGameConfiguration.LoadGameConfigurationCallback> configured =
                Calls.of(LoadGameConfiguration.LoadGameConfigurationCallback.class);
        // "360x640" is the tests' w360dp-h640dp screen, and "8.51" matches the version in
        // Config.url_services.
        new LoadGameConfigurationImpl().execute(configured.proxy, 1, Config.deviceuid, "robolectric", "8.51",
                "robolectric", "360x640", "0", "0", Config.img_prefix);
        // The first callback argument is the response; it is returned so a test can check the
        // configuration.
        return (LoadGameConfigurationResponse) configured.await("onConfigurationLoaded")[0];
    }
}
