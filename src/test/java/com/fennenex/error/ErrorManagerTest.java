/*
 * Covers ErrorManager's two jobs. The static isError sorts a server status into error or not, for
 * both a raw JSONObject and a ServerResponse. processError turns a status, with its titulo and
 * mensaje, into a layer on the screen host. The host is a dynamic proxy of BaseBehavior that
 * records every layer given to setLayer and flags reiniciar, so each case can assert exactly one
 * layer, or none, and inspect its views. The CDN, the image downloader and the Lang strings are
 * set up first because the dialogs read them while they are built.
 */
package com.fennenex.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fennenex.connect.ServerResponse;
import com.fennenex.core.R;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.core.dialogs.dialogbuilder.noresourcesbuilder.NoCoinsBuilder;
import com.fennenex.core.dialogs.dialogbuilder.noresourcesbuilder.NoEnergyBuilder;
import com.fennenex.data.Cdn;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.interfaces.BaseBehavior;
import com.fennenex.lib.data.LayoutIds;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Server statuses: which count as errors, and what each puts on the screen host. */
@RunWith(RobolectricTestRunner.class)
public class ErrorManagerTest {

    /**
     * Layers in the order setLayer received them. It is cleared before each status so that counts
     * belong to a single call.
     */
    private final List<View> layers = new ArrayList<>();
    /**
     * Set by the proxy when ErrorManager calls reiniciar on the host.
     */
    private boolean restarted;
    private ErrorManager errorManager;

    @Before
    public void host() throws Exception {
        // A real, set-up Activity gives the inflated layers a context and an Application.
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final FrameLayout container = new FrameLayout(activity);
        // The screen host as the error types use it: its context, its container and its layers.
        BaseBehavior host = (BaseBehavior) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{BaseBehavior.class}, (proxy, method, args) -> {
                    // Dispatch goes by method name only. The default returns 0 for int methods
                    // because a proxy that returns null for a primitive return type throws
                    // NullPointerException; every other unlisted method returns null.
                    switch (method.getName()) {
                        case "setLayer": layers.add((View) args[0]); return null;
                        case "reiniciar": restarted = true; return null;
                        case "getActivity": return activity;
                        case "getMApplicationContext": return activity.getApplication();
                        case "getParentViewContainer": return container;
                        default: return method.getReturnType() == int.class ? 0 : null;
                    }
                });
        errorManager = new ErrorManager(host);
        // Errors come after the configuration has loaded, which sets the image server.
        Config.cdn = new Cdn(gameserver.GameServer.baseUrl() + "cdn/", "xhdpi");
        ImageDownloaderProvider.get().initialize(activity.getApplication());
        // Holds only the strings these cases read: the three no-resource messages under "error"
        // and the Info title under "alertas", which status 99 uses.
        new Lang(new JSONObject("{\"error\":{\"msg_ko_escudos\":\"no coins\",\"msg_ko_dinero\":\"no cash\","
                + "\"msg_ko_energia\":\"no energy\"},\"alertas\":{\"info\":\"Info\"}}"), "1");
    }

    @Test
    public void successAndInformationStatusesAreNoErrorsAndEveryOtherIs() throws Exception {
        // Success and information statuses. Each one is checked both as a JSON body and as a
        // ServerResponse, so the two overloads must agree.
        for (int ok : new int[]{0, 99, -8, 604, 605, 608, 609, 611, 613}) {
            assertFalse("status " + ok, ErrorManager.isError(new JSONObject().put("status", ok)));
            assertFalse("status " + ok, ErrorManager.isError(response(ok)));
        }
        // Every other status counts as an error, including negatives and unlisted values such as
        // 12345.
        for (int error : new int[]{1, 2, 3, 4, -1, -5, -7, -100, 606, 607, 610, 612, 614, 12345}) {
            assertTrue("status " + error, ErrorManager.isError(new JSONObject().put("status", error)));
            assertTrue("status " + error, ErrorManager.isError(response(error)));
        }
        // The overloads differ on missing input. A null JSONObject counts as an error, while a
        // null ServerResponse or a freshly constructed one does not.
        assertTrue(ErrorManager.isError((JSONObject) null));
        assertFalse(ErrorManager.isError((ServerResponse) null));
        assertFalse(ErrorManager.isError(new ServerResponse()));
    }

    @Test
    public void eachErrorStatusRaisesItsOwnScreen() throws Exception {
        // Statuses 3 and 2 share the no-coins layout but show different Lang messages. The message
        // helper also checks the layout id.
        assertEquals("no coins", message(process(3, "", ""), NoCoinsBuilder.SAFE_LAYOUT_ID));
        assertEquals("no cash", message(process(2, "", ""), NoCoinsBuilder.SAFE_LAYOUT_ID));
        assertEquals("no energy", message(process(4, "", ""), NoEnergyBuilder.SAFE_LAYOUT_ID));

        // Status -1 inflates the maintenance layout and shows the server's mensaje in its message
        // text.
        View closed = process(-1, "", "Back at noon");
        assertEquals(LayoutIds.getInstance().getSafeLayoutId(R.layout.mantenimiento), closed.getId());
        assertEquals("Back at noon", ((TextView) closed.findViewById(R.id.mantenimiento_tv_mensaje)).getText().toString());
        // Status -7 uses the same maintenance layout but shows the obsolete block and hides the
        // plain message. The mensaje goes into the obsolete text instead.
        View obsolete = process(-7, "", "");
        assertEquals(View.VISIBLE, obsolete.findViewById(R.id.mantenimiento_ll_obsoleto).getVisibility());
        assertEquals(View.GONE, obsolete.findViewById(R.id.mantenimiento_tv_mensaje).getVisibility());
        assertEquals("Update to keep playing", ((TextView) process(-7, "", "Update to keep playing")
                .findViewById(R.id.mantenimiento_tv_obsoleto_mensaje)).getText().toString());

        // Status 1 raises the basic dialog with both the server's titulo and mensaje. Statuses
        // 606, 777 and -100 fall back to the same basic dialog.
        View custom = process(1, "Title", "Message");
        assertEquals("Message", message(custom, BasicBuilder.SAFE_LAYOUT_ID));
        assertEquals("Title", ((TextView) custom.findViewById(R.id.inc_basic_dialog_tv_title)).getText().toString());
        assertEquals("Roster full", message(process(606, "", "Roster full"), BasicBuilder.SAFE_LAYOUT_ID));
        assertEquals("Unknown", message(process(777, "T", "Unknown"), BasicBuilder.SAFE_LAYOUT_ID));
        assertEquals("Try later", message(process(-100, "Error", "Try later"), BasicBuilder.SAFE_LAYOUT_ID));
        // Status 99 is not an error for isError, yet it still raises a basic dialog. With an empty
        // titulo, its title comes from Lang's alertas.info.
        View info = process(99, "", "Done");
        assertEquals("Info", ((TextView) info.findViewById(R.id.inc_basic_dialog_tv_title)).getText().toString());

        // Session out restarts; a new version is only noted; success shows nothing.
        layers.clear();
        errorManager.processError(new JSONObject().put("status", -5));
        assertTrue(restarted);
        errorManager.processError(new JSONObject().put("status", -8).put("mensaje", "v9"));
        // Status -8 adds no layer. Its mensaje ends up in Config.outdatedData.
        assertEquals("v9", Config.outdatedData.getMessage());
        errorManager.processError(new JSONObject().put("status", 0));
        errorManager.processError(new JSONObject().put("status", 608));
        errorManager.processError(new JSONObject().put("status", 611).put("mensaje", ""));
        // Statuses -5, -8, 0, 608 and 611 together left the recorded layers empty.
        assertTrue(layers.isEmpty());
    }

    /**
     * Processes one status and fails unless it produced exactly one layer, which it returns.
     */
    private View process(int status, String title, String message) throws Exception {
        layers.clear();
        errorManager.processError(new JSONObject().put("status", status).put("titulo", title).put("mensaje", message));
        assertEquals("one layer for status " + status, 1, layers.size());
        return layers.get(0);
    }

    /**
     * Checks first that the layer is the expected builder's layout, so that a right message in the
     * wrong dialog still fails.
     */
    private static String message(View layer, int layerId) {
        assertEquals(layerId, layer.getId());
        return ((TextView) layer.findViewById(R.id.inc_basic_dialog_tv_message)).getText().toString();
    }

    /**
     * A ServerResponse whose only field set is the status, for the isError overload.
     */
    private static ServerResponse response(int status) {
        ServerResponse response = new ServerResponse();
        response.setStatus(status);
        return response;
    }
}
