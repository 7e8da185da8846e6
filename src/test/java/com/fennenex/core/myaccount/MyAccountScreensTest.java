/*
 * Drives the My account, Settings and Reputation screens from the home screen by taps, then checks
 * what the screens show and what reached GameServer. The helpers share one pattern: more opens an
 * item of the More tab, and page switches a My account tab and waits for its pager to settle. sent
 * scans GameServer's request log from a mark that a test takes with GameServer.requests().size()
 * before acting, so only later requests count. pick opens a spinner's private popup to tap an
 * entry, and switchOf reads which drawable a toggle shows. Several tests go back and reopen a
 * screen to check that a change was kept.
 */
package com.fennenex.core.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fennenex.Screen;
import com.fennenex.ScreenTest;
import com.fennenex.core.R;
import com.fennenex.core.leagueselector.LeagueSelector;
import com.fennenex.core.login.login.Login;
import com.fennenex.core.mainactivity.TabId;
import com.fennenex.core.myaccount.utils.WebAppInterface;
import com.fennenex.data.Config;
import com.fennenex.data.user.UserManager;
import com.github.lguipeng.library.animcheckbox.AnimCheckBox;

import gameserver.GameServer;

import java.util.Map;

import org.junit.Test;

/** My account, settings and reputation, from MainActivity by taps against the stand-in. */
public class MyAccountScreensTest extends ScreenTest {

    /** Opens the More tab and taps the item with this label (its round icon takes the tap). */
    private static void more(Screen s, String item) throws Exception {
        // Switches to the More tab first, so this helper works from whichever tab is showing.
        s.tab(TabId.MORE);
        // Goes from the label to its parent row and finds the icon there, so the label must be a
        // direct child of the row holding item_mas_iv_fondo.
        s.tap(((View) s.sees(item).getParent()).findViewById(R.id.item_mas_iv_fondo));
    }

    /** Taps a tab of My account and waits for its page to have slid in. */
    private static void page(Screen s, String tab, int index) throws Exception {
        s.tap(tab);
        androidx.viewpager.widget.ViewPager pager = s.view(R.id.sectionPager);
        // Waits on both the selected item and the scroll offset: index 2 on a 1080-wide pager
        // needs scrollX 2160. The selected item alone changes before the slide ends. Like every
        // until here, the condition gives null, not false, while it is not met.
        s.until(() -> pager.getCurrentItem() == index && pager.getScrollX() == index * pager.getWidth() ? true : null);
    }

    /** Whether a request with this key reached the stand-in after the given point of its log (the test's start). */
    private static boolean sent(int from, String key) {
        java.util.List<Map.Entry<String, Map<String, String>>> log = GameServer.requests();
        // subList(from, size) skips the requests logged before the mark; a mark larger than the
        // log's size makes subList throw IndexOutOfBoundsException.
        for (Map.Entry<String, Map<String, String>> e : log.subList(from, log.size()))
            if (e.getKey().equals(key)) return true;
        return false;
    }

    @Test
    public void optInTurnedOffAndOnAgainAnEmailLinkedAndThePersonalDataHelp() throws Exception {
        Screen s = Screen.home();
        more(s, "My account");
        s.sees("I agree to share my data");
        s.shot("p21-connect");
        s.tap(R.id.inc_micuenta_conectar_acb_optin);
        // The opt-in starts checked, so the first tap sends the string "false", not a boolean.
        assertEquals("false", s.request("services/Users/setOptInLetThirdPartyUseUserData").get("optin_cesion_datos"));
        // opened again, the stand-in's user has it off, and the person turns it back on
        s.back();
        more(s, "My account");
        AnimCheckBox optin = s.view(R.id.inc_micuenta_conectar_acb_optin);
        // Gives the reopened screen 500 before its box is read, so the check sees the state from
        // the reloaded user rather than a default.
        s.run(500);
        assertFalse(optin.isChecked());
        s.tap(optin);
        assertEquals("true", s.request("services/Users/setOptInLetThirdPartyUseUserData").get("optin_cesion_datos"));
        ((EditText) s.view(R.id.inc_micuenta_conectar_et_email_mail)).setText("ann@example.com");
        s.tap(R.id.inc_micuenta_conectar_iv_email_iv_crear);
        assertEquals("ann@example.com", s.request("services/Users/setEmail").get("email"));
        // The linked-OK layout appears only after the setEmail reply, so the email is checked
        // after it.
        s.until(() -> s.shown(R.id.inc_micuenta_conectar_iv_email_rl_vinc_ok) != null ? true : null);
        s.sees("ann@example.com");
        // the opt-in's "see" opens the personal-data help
        s.tap(R.id.inc_micuenta_conectar_tv_optin);
        WebView help = s.view(R.id.help_wv);
        // until hands back the first non-null URL, so this waits until the help WebView has loaded
        // something.
        String url = s.until(() -> shadowOf(help).getLastLoadedUrl());
        // Passes the URL as the message, so a failure prints the address that was loaded.
        assertTrue(url, url.startsWith(Config.gameURL + "ayuda.php?"));
    }

    @Test
    public void connectingWithFacebookWithoutFacebookLeavesItUnlinked() throws Exception {
        Screen s = Screen.home();
        // Marks the log before My account opens, so the assertion at the end counts every request
        // made after this point.
        int from = GameServer.requests().size();
        more(s, "My account");
        s.sees("Connect with Facebook to keep your progress.");
        // Facebook's login screen opens, cannot reach Facebook here and closes: the account stays as it was
        s.tap(R.id.inc_micuenta_conectar_iv_fb_iv_creargo);
        s.run(3000);
        // The Facebook screen closes on its own; the test continues once the main activity is on
        // top again.
        s.until(() -> s.top() == s.main ? true : null);
        s.sees("Connect with Facebook to keep your progress.");
        assertFalse(sent(from, "php/mi_cuenta/conectar"));
    }

    @Test
    public void aGameAccountConnectedThroughItsPage() throws Exception {
        Screen s = Screen.home();
        more(s, "My account");
        s.tap(R.id.inc_micuenta_conectar_iv_ftb_tv_creargo);
        WebView page = s.view(R.id.inc_webview_wv);
        // The first load of the account WebView must be exactly the configured account URL.
        assertEquals(Config.config_url_ftbaccount, s.until(() -> shadowOf(page).getLastLoadedUrl()));
        // the account's page, once the person has signed up there, hands its data to the app
        ((WebAppInterface) shadowOf(page).getJavascriptInterface("Android"))
                .creationSuccess("{\"id_ftb\": 5001, \"email\": \"ann@example.com\"}");
        // A call to creationSuccess on the "Android" interface must lead to a connect request with
        // tipo_login "3", followed by php/graph_ftb.
        Map<String, String> connect = s.request("php/mi_cuenta/conectar");
        assertEquals("3", connect.get("tipo_login"));
        s.request("php/graph_ftb");
        s.sees("Account connected");
        s.until(() -> s.shown(R.id.inc_micuenta_conectar_iv_ftb_rl_vinc_ok) != null ? true : null);
        TextView account = s.view(R.id.inc_micuenta_conectar_tv_ftb_desc_vinc);
        // The description is filled in after the connect, so the test polls until it shows
        // Screen.MANAGER.
        s.until(() -> account.getText().toString().equals(Screen.MANAGER) ? true : null);
    }

    @Test
    public void anEmailThatIsNotValidIsRefused() throws Exception {
        Screen s = Screen.home();
        int from = GameServer.requests().size();
        more(s, "My account");
        ((EditText) s.view(R.id.inc_micuenta_conectar_et_email_mail)).setText("ann.example.com");
        s.tap(R.id.inc_micuenta_conectar_iv_email_iv_crear);
        s.sees("This email address is not valid.");
        assertFalse(sent(from, "services/Users/setEmail"));
    }

    @Test
    public void myDataShowsTheManagerAndChangesTheCountry() throws Exception {
        Screen s = Screen.home();
        int from = GameServer.requests().size();
        more(s, "My account");
        page(s, "My data", 1);
        s.sees(Screen.MANAGER);
        s.sees("FAN1001");
        s.sees("England");
        s.shot("p21-mydata");
        // Opening My data must not send the country; only picking one below may.
        assertFalse("opening sends no country", sent(from, "services/Users/setCountry"));
        s.tap(R.id.inc_micuenta_misdatos_bt_pais);
        pick(s, R.id.inc_micuenta_misdatos_sp_pais, "Spain");
        // The list shows "Spain" but the request carries the code "es".
        assertEquals("es", s.request("services/Users/setCountry").get("pais"));
        TextView country = s.view(R.id.inc_micuenta_misdatos_tv_pais_value);
        s.until(() -> country.getText().toString().equals("Spain") ? true : null);
        // the next user data keeps it
        s.back();
        // Reopening reads the user data again, so "Spain" here shows that the server kept the
        // change.
        more(s, "My account");
        page(s, "My data", 1);
        s.sees("Spain");
    }

    @Test
    public void otherChangesTheLanguageAndOpensThePolicy() throws Exception {
        Screen s = Screen.home();
        int from = GameServer.requests().size();
        more(s, "My account");
        page(s, "Other", 2);
        s.sees("Language:");
        s.shot("p21-other");
        // Opening Other must not send a language; only the pick below may.
        assertFalse("opening sends no language", sent(from, "services/Users/setLanguage"));
        s.tap(R.id.inc_micuenta_misdatos_bt_idioma);
        pick(s, R.id.inc_micuenta_misdatos_sp_idioma, "Español");
        // As with the country, the request carries "es" for the entry "Español".
        assertEquals("es", s.request("services/Users/setLanguage").get("idioma"));
        TextView language = s.view(R.id.inc_micuenta_misdatos_tv_idioma_value);
        s.until(() -> language.getText().toString().equals("Español") ? true : null);
        s.tap(R.id.inc_micuenta_misdatos_bt_politica);
        // The policy button opens the Help fragment; the test matches the fragment's class by its
        // simple name.
        s.until(() -> s.fragment().getClass().getSimpleName().equals("Help") ? true : null);
    }

    @Test
    public void deletingTheAccountGoesBackToLogin() throws Exception {
        Screen s = Screen.home();
        more(s, "My account");
        page(s, "Other", 2);
        s.tap("Delete account");
        s.shot("p21-delete-account");
        s.tap("DELETE");
        s.request("services/Users/delete");
        // Confirming sends services/Users/delete, and the app returns to the Login activity.
        s.waitFor(Login.class);
        // a team picked again, after Home painted its buttons: the confirmation's Change and Confirm keep their blue
        s.tap(R.id.login_bt_play);
        s.waitFor(LeagueSelector.class);
        s.tap("Premier Division");
        s.run(1000);
        s.tap("Hillcrest United");
        s.run(1000);
        s.shot("p21-delete-account-team");
        for (int button : new int[] {R.id.league_selector_tv_confirmation_change, R.id.league_selector_tv_confirmation_confirm})
            assertEquals(0xFF1565C0, ((GradientDrawable) s.view(button).getBackground()).getColor().getDefaultColor());
    }

    @Test
    public void loggingOutOfAConnectedAccountGoesBackToLogin() throws Exception {
        // Set before Screen.home() so that the user starts connected.
        Screen.given("connected_with", 3);
        Screen s = Screen.home();
        more(s, "My account");
        page(s, "Other", 2);
        s.tap("Log out");
        s.request("services/Users/logout");
        // After logout the Login activity must come back with its Play button, which the lookup
        // below requires.
        s.waitFor(Login.class);
        // it loads the configuration again and offers Play
        s.view(R.id.login_bt_play);
    }

    @Test
    public void reputationOfAnotherGameGivesItsBonus() throws Exception {
        Screen s = Screen.home();
        more(s, "My account");
        page(s, "Other", 2);
        s.tap("Reputation");
        s.view(R.id.inc_reputacion_ly_tv_title);
        s.shot("p21-reputation-1");
        s.tap(R.id.inc_reputation_ly_iv_continuar);
        Map<String, String> asked = s.request("php/reputacion");
        // The reputation request must carry the user id 2001 and lic "2".
        assertEquals("2001", asked.get("id_usuario"));
        assertEquals("2", asked.get("lic"));
        s.view(R.id.inc_reputacion_ly_tv_2_title);
        s.sees("1,000,000");
        s.shot("p21-reputation-2");
        s.tap(R.id.inc_reputation_ly_iv_continuar);
        // Collecting must send a non-empty mis_premios.
        assertTrue(s.request("php/usuario_set_reputacion").get("mis_premios").length() > 0);
        s.sees("Rewards already collected");
        s.run(2000);
        s.shot("p21-reputation-3");
        s.tap(R.id.inc_reputacion_ly_3_iv_ball_off);
        // The ball view must disappear after it is tapped.
        s.until(() -> s.shown(R.id.inc_reputacion_ly_3_iv_ball_off) == null ? true : null);
        // the other game's 1,000,000 cash and 20 coins
        s.tab(TabId.HOME);
        // From the comment's amounts, 60 coins and 3,500,000 cash imply 40 coins and 2,500,000
        // cash before the reward.
        s.shows(R.id.cabecera_01_tv_coins, "60");
        s.shows(R.id.cabecera_01_tv_cash, "3,500,000");
    }

    @Test
    public void aReputationRequestThatFailsKeepsTheSession() throws Exception {
        Screen s = Screen.home();
        // The session ticket is saved before the failing request, to compare with a later request.
        String ticket = Config.ticket;
        more(s, "My account");
        page(s, "Other", 2);
        s.tap("Reputation");
        s.view(R.id.inc_reputacion_ly_tv_title);
        // the other game's server has no answer for it
        UserManager.getInstance().getUser().getReputation().setWebservice(GameServer.baseUrl() + "android/reputacion_caida.php");
        s.tap(R.id.inc_reputation_ly_iv_continuar);
        s.request("php/reputacion_caida");
        s.sees("No answer for /android/reputacion_caida.php");
        s.back();
        s.back();
        // the game's own requests still carry the user's session
        more(s, "Settings");
        s.tap(s.view(R.id.ajustes_notificaciones_tg_notif4));
        // The settings request must still carry the ticket saved at the start, so the failed
        // reputation call left the session as it was.
        assertEquals(ticket, s.request("php/ajustes/activar").get("ticket"));
    }

    @Test
    public void settingsTurnNotificationsOffAndKeepThem() throws Exception {
        Screen s = Screen.home();
        more(s, "Settings");
        s.sees("Notifications");
        ImageView energy = s.view(R.id.ajustes_notificaciones_tg_notif1);
        ImageView freeAgents = s.view(R.id.ajustes_notificaciones_tg_notif4);
        // Both switches must first show on from the loaded settings, so the taps below turn them
        // off.
        s.until(() -> switchOf(energy) == R.drawable.switch_on && switchOf(freeAgents) == R.drawable.switch_on ? true : null);
        s.shot("p21-settings");
        s.tap(freeAgents);
        // Only the first toggle's request is checked; turning it off sends estado "0".
        assertEquals("0", s.request("php/ajustes/activar").get("estado"));
        s.tap(energy);
        s.until(() -> switchOf(energy) == R.drawable.switch_off && switchOf(freeAgents) == R.drawable.switch_off ? true : null);
        // opened again, they are still off
        s.back();
        more(s, "Settings");
        ImageView energyAgain = s.view(R.id.ajustes_notificaciones_tg_notif1);
        ImageView freeAgentsAgain = s.view(R.id.ajustes_notificaciones_tg_notif4);
        // Views found again after reopening, since the ones from before the back belong to the
        // closed screen.
        s.until(() -> switchOf(energyAgain) == R.drawable.switch_off && switchOf(freeAgentsAgain) == R.drawable.switch_off ? true : null);
    }

    private static int switchOf(ImageView toggle) {
        // Gives the resource id the drawable was created from, or 0 when there is none, so a
        // missing drawable matches neither switch_on nor switch_off.
        return toggle.getDrawable() == null ? 0 : shadowOf(toggle.getDrawable()).getCreatedFromResId();
    }

    /** Picks an entry of the dropdown a spinner's button opened. */
    private static void pick(Screen s, int spinner, String entry) throws Exception {
        // the dropdown of the app's (AppCompat) spinner, in its own popup window
        java.lang.reflect.Field popup = androidx.appcompat.widget.AppCompatSpinner.class.getDeclaredField("mPopup");
        popup.setAccessible(true);
        Object dropdown = popup.get(s.view(spinner));
        // isShowing and getListView are found by name on the popup's runtime class; until waits
        // for the popup to show and returns its list.
        ListView list = s.until(() -> (Boolean) dropdown.getClass().getMethod("isShowing").invoke(dropdown)
                ? (ListView) dropdown.getClass().getMethod("getListView").invoke(dropdown) : null);
        // Waits until the first row has a width, so a tap lands on rows that have been laid out.
        s.until(() -> list.getChildCount() > 0 && list.getChildAt(0).getWidth() > 0 ? true : null);
        // Only rows that exist as child views are searched, and the text must match exactly;
        // otherwise the AssertionError below is thrown.
        for (int i = 0; i < list.getChildCount(); i++)
            if (((android.widget.TextView) list.getChildAt(i)).getText().toString().equals(entry)) {
                s.tap(list.getChildAt(i));
                return;
            }
        throw new AssertionError("no " + entry + " in the dropdown");
    }
}
