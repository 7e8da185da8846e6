package com.fennenex.commons.commonfragment.interactor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;


import com.fennenex.StartGame;
import com.fennenex.data.Config;
import com.fennenex.data.user.UserManager;

import gameserver.GameServer;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The user refresh, an interactor as the screens run them: the request on the executor's thread, the user
 * stored, the result on the main thread; a failure anywhere in the work becomes a connection error.
 */
@RunWith(RobolectricTestRunner.class)
public class UserRefreshImplTest {

    /** Each callback call as "name" when it ran on the main thread, "name@thread" when not. */
    private final List<String> calls = new CopyOnWriteArrayList<>();
    private UserRefresh.Callback callback;

    @Before
    public void setUp() throws Exception {
        GameServer.start();
        // Requests go to the local game server's services.
        Config.url_services = gameserver.GameServer.baseUrl() + "services/";
        Config.deviceuid = "device-1";
        // As the app's process starts: its manifest's providers (WorkManager, which user updates schedule alarms on).
        StartGame.startProviders();
        callback = (UserRefresh.Callback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{UserRefresh.Callback.class}, (proxy, method, args) -> {
                    // A call off the main looper records its thread's name, which breaks the
                    // tests' exact-name checks.
                    boolean main = Looper.myLooper() == Looper.getMainLooper();
                    calls.add(method.getName() + (main ? "" : "@" + Thread.currentThread().getName())
                            + (method.getName().equals("onConnectionError") ? ":" + args[0] : ""));
                    return null;
                });
    }

    @Test
    public void refreshStoresTheUserAndAnswersOnTheMainThread() throws Exception {
        new UserRefreshImpl().execute(callback);
        await("onUserRefreshed");
        assertTrue(calls.toString(), calls.contains("onUserRefreshed"));
        assertEquals(1001, UserManager.getInstance().getUser().getId());
        assertEquals(3, UserManager.getInstance().getUser().getLevel());
    }

    @Test
    public void aFailureInTheWorkBecomesAConnectionErrorOnTheMainThread() throws Exception {
        // An unreachable server (IOException) and a url the client cannot even build (a runtime exception).
        Config.url_services = "http://127.0.0.1:9/services/";
        new UserRefreshImpl().execute(callback);
        await("onConnectionError:true");
        Config.url_services = "not a url/";
        new UserRefreshImpl().execute(callback);
        // The second failure must add a second call rather than stop at the first.
        await("onConnectionError:true", "onConnectionError:true");
    }

    /**
     * Waits up to 20 seconds, idling the main looper so posted results run, until expected[0] is
     * seen as often as expected has entries; only the first entry is compared, so callers repeat
     * it.
     */
    private void await(String... expected) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end
                && calls.stream().filter(c -> c.equals(expected[0])).count() < expected.length; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The count must match exactly, so a call made twice fails as surely as one never made.
        assertEquals(calls.toString(), expected.length, calls.stream().filter(c -> c.equals(expected[0])).count());
    }
}
