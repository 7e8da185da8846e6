/*
 * Base for work that folds a server response into shared app state and tells the UI about it.
 * updateData parses the response and runs its steps in a fixed order. User and employees are
 * stored first, and later steps read that state, such as the user's level and planet level-up,
 * back from the singletons. Bits in flags turn off some notices. Each callback call is posted
 * through mainThread and skipped when no callback is set. Exceptions are logged and passed on as
 * connection errors.
 */
package com.fennenex.executor;

import android.os.Bundle;

import com.crashlytics.android.Crashlytics;
import com.fennenex.busevents.badges.UpdateBadgeFansRequestNumber;
import com.fennenex.busevents.badges.UpdateBadgeUnreadNumberMessages;
import com.fennenex.busevents.events.OnFacebookEvent;
import com.fennenex.busevents.finances.UpdateFinancesButtons;
import com.fennenex.busevents.home.UpdateHomeButtons;
import com.fennenex.busevents.navigation.UpdateTabbarColor;
import com.fennenex.busevents.team.UpdateTeamButtons;
import com.fennenex.busevents.usernotifications.OnPlanetUp;
import com.fennenex.connect.ServerResponse;
import com.fennenex.controllers.employees.FMEmployeeManager;
import com.fennenex.controllers.header.HeaderController;
import com.fennenex.core.levelup.LevelUp;
import com.fennenex.core.shop.model.BuyMessage;
import com.fennenex.data.Data;
import com.fennenex.data.specialplanet.SpecialPlanetManager;
import com.fennenex.data.user.UserManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tapjoy.Tapjoy;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class InteractorImpl {

    protected Executor threadExecutor;
    protected MainThread mainThread;
    /**
     * Bit flags: 2 skips the level-up callback, 8 makes connection errors non-finishing, and 0x40
     * skips the buy message. The default 0 lets all of them run.
     */
    protected int flags = 0;
    protected Gson gson;
    /**
     * The callback may stay null. Each posted runnable checks it when it runs, so setting or
     * clearing it after posting still takes effect.
     */
    protected Interactor.Callback callback;

    public InteractorImpl() {
        threadExecutor = ThreadExecutor.getInstance();
        mainThread = new MainThreadImpl();
        gson = new GsonBuilder().create();
    }

    /**
     * Sends the exception to crash logging, prints it, then reports its message, which may be
     * null, as a connection error.
     */
    public void onInteractorException(Exception ex) {
        Crashlytics.logException(ex);
        ex.printStackTrace();
        notifyOnConnectionError(ex.getMessage());
    }

    // NOTIFICACIONES

    protected void notifyOnConnectionError(final String msg) {
        // flag 8 suppresses finishing on connection error
        final boolean canFinish = (flags & 8) != 8;
        // canFinish is computed before posting, so later flag changes do not affect this notice.
        // Example: flags = 10 (8|2) gives 10 & 8 = 8, so canFinish is false.
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null)
                    callback.onConnectionError(canFinish, msg);
            }
        });
    }

    /**
     * The two overloads differ only in the response type handed to the callback.
     */
    protected void notifyStatusServerError(final ServerResponse dataResponse) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null)
                    callback.onStatusServerError(dataResponse);
            }
        });
    }

    protected void notifyStatusServerError(final JSONObject dataJson) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null)
                    callback.onStatusServerError(dataJson);
            }
        });
    }

    // GENERIC DATA UPDATE

    protected void updateData(String data) throws JSONException {
        // Throws JSONException before any step runs if data is not valid JSON. The order matters:
        // updateUser stores the user that updateFacebookEvents, updateLevelUp and
        // updatePlanetLevelUp then read from UserManager.
        JSONObject object = new JSONObject(data);

        updateUser(object);
        updateEmployees(object);
        updateButtons();
        updateAppsFlyer();
        updateFacebookEvents();
        updateLevelUp();
        updateBuyMessage(object);
        updatePlanetLevelUp();
        updateSpecialPlanet(object);
    }

    /**
     * Posts on the event bus straight from the calling thread, with the user's stored level as
     * fb_level.
     */
    private void updateFacebookEvents() {
        if (LevelUp.hasRisenLevel()) {
            int level = UserManager.getInstance().getUser().getLevel();
            Bundle params = new Bundle();
            params.putInt("fb_level", level);
            EventBus.getDefault().post(new OnFacebookEvent(
                    "fb_mobile_level_achieved", params));
        }
    }

    private void updatePlanetLevelUp() {
        // Any non-null planet level-up triggers the callback and two bus events. The bus events
        // are posted at once, not through mainThread.
        if (UserManager.getInstance().getUser().getPlanetLevelUp() != null) {
            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null)
                        callback.launchPlanetLevelUp();
                }
            });

            EventBus.getDefault().post(new UpdateTabbarColor());
            EventBus.getDefault().post(new OnPlanetUp());
        }
    }

    private void updateBuyMessage(JSONObject object) {
        //si contrario no actualizar buy message
        boolean updateBuyMessage = (flags & 0x40) != 0x40;

        // Reads usuario.mensaje, and an empty object means there is nothing to post. Example: with
        // flags = 0x40, 0x40 & 0x40 = 0x40, so updateBuyMessage is false and even a non-empty
        // message is skipped.
        Data data = Data.getInstance(object);
        data = Data.getInstance(data.getJSONObject("usuario").toJSONObject());
        JSONObject buyMessageJson = data.getJSONObject("mensaje").toJSONObject();
        boolean hasBuyMessage = buyMessageJson.length() > 0;

        if (updateBuyMessage && hasBuyMessage) {
            // Built on the calling thread, so the runnable only hands over a finished object.
            final BuyMessage buyMessage = BuyMessage.newInstance(buyMessageJson);

            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null)
                        callback.updateBuyMessage(buyMessage);
                }
            });
        }
    }

    private void updateLevelUp() {
        // Bit 2 disables this step. When it runs, the level is also passed to Tapjoy before the
        // callback is posted.
        boolean updateLevelUp = (flags & 2) != 2;

        if (updateLevelUp && LevelUp.hasRisenLevel()) {
            int level = UserManager.getInstance().getUser().getLevel();
            Tapjoy.setUserLevel(level);

            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null)
                        callback.updateLevelUp();
                }
            });
        }
    }

    private void updateAppsFlyer() {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null)
                    callback.updateAppsFlyer();
            }
        });
    }

    /**
     * Posted to the main thread, and it runs whether or not a callback is set.
     */
    private void updateHeader() {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                HeaderController.getInstance().update();
            }
        });
    }

    /**
     * The three events are posted from the main thread, so default-mode subscribers handle them
     * there.
     */
    private void updateButtons() {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new UpdateHomeButtons());
                EventBus.getDefault().post(new UpdateFinancesButtons());
                EventBus.getDefault().post(new UpdateTeamButtons());
            }
        });
    }

    private void updateEmployees(JSONObject object) {
        FMEmployeeManager.getInstance().storeEmployeesIfAvailable(object);
    }

    /**
     * An empty usuario object ends the step, and the first-login flag, header and badges are then
     * left alone. The Users object is optional, and isFirstLogin counts as true only when it
     * equals 1.
     */
    private void updateUser(JSONObject object) {
        Data data = Data.getInstance(object).getJSONObject("usuario");
        JSONObject json = data.toJSONObject();
        if (json.length() == 0)
            return;

        UserManager.getInstance().updateUser(json);

        data = Data.getInstance(object).getJSONObject("Users");
        json = data.toJSONObject();
        if (json.length() != 0) {
            boolean isFirstLogin = json.optInt("isFirstLogin", 0) == 1;
            UserManager.getInstance().setFirstLogin(isFirstLogin);
        }

        updateHeader();
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new UpdateBadgeUnreadNumberMessages());
                EventBus.getDefault().post(new UpdateBadgeFansRequestNumber());
            }
        });
    }

    private void updateSpecialPlanet(JSONObject object) {
        // New special-planet data is stored only when it is non-empty. The level-up check below
        // reads the manager's current planet whatever this response held, so a stored value of 1
        // posts the callback.
        Data data = Data.getInstance(object).getJSONObject("usuario").getJSONObject("special_planet");
        JSONObject json = data.toJSONObject();
        if (json != null && json.length() > 0) {
            SpecialPlanetManager.getInstance().updateSpecialPlanet(json);
        }

        if (SpecialPlanetManager.getInstance().getSpecialPlanet().getSpecialPlanetLevelUp() == 1) {
            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null)
                        callback.launchWorldCupPlanetLevelUp();
                }
            });
        }
    }
}
