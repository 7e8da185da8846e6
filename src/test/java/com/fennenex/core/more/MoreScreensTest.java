/*
 * UI tests of the More tab's screens: each starts from the home screen, taps through as a person
 * would, and checks both what is shown and the requests the GameServer receives. s.until keeps
 * polling while its lambda returns null and hands back the first non-null result, which is why
 * every condition ends in ? true : null. s.request(key) returns the parameters of a request with
 * that key. The log from GameServer.requests() lets a test prove a request was never sent.
 */
package com.fennenex.core.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.fennenex.Screen;
import com.fennenex.ScreenTest;
import com.fennenex.core.R;
import com.fennenex.core.mainactivity.TabId;
import com.fennenex.data.Config;

import gameserver.GameServer;

import org.junit.Test;

/** The More menu: messages, support, help and the points table, from MainActivity by taps against the stand-in. */
public class MoreScreensTest extends ScreenTest {

    /** Opens the More tab and taps the item with this label (its round icon takes the tap). */
    private static void more(Screen s, String item) throws Exception {
        // s.sees returns the label's TextView; its parent is the menu item, which is searched by
        // id for the icon.
        s.tab(TabId.MORE);
        s.tap(((View) s.sees(item).getParent()).findViewById(R.id.item_mas_iv_fondo));
    }

    /** A finger drawn from the row's right end to its left, which opens a swipe row. */
    private static void swipeLeft(Screen s, View row) throws Exception {
        // Waits until the transition overlay is neither visible nor animating, so the gesture
        // starts only after that overlay is out of the way.
        View overlay = s.main.findViewById(R.id.all_transicion);
        s.until(() -> overlay.getVisibility() != View.VISIBLE && overlay.getAnimation() == null ? true : null);
        int[] at = new int[2];
        row.getLocationInWindow(at);
        // Vertical centre of the row in window coordinates. Every event uses this y, so the finger
        // moves only sideways.
        float y = at[1] + row.getHeight() / 2f;
        View root = row.getRootView();
        // All events share t as their down time, which ties them into one gesture.
        long t = SystemClock.uptimeMillis();
        // Finger down 20 px inside the row's right edge.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + row.getWidth() - 20, y, 0));
        // Ten moves, 100 ms of clock apart, each a fifteenth of the row width further left. For a
        // 300 px row at x 0, the finger goes down at 280, steps 20 px per move, and makes its last
        // move at 280 - 10 * 20 = 80.
        for (int i = 1; i <= 10; i++) {
            s.run(100);
            root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    at[0] + row.getWidth() - 20 - i * row.getWidth() / 15f, y, 0));
        }
        // The finger lifts at a third of the width, which is 100 on that 300 px row.
        root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                at[0] + row.getWidth() / 3f, y, 0));
        // Gives the row time to finish opening before the caller taps its delete button.
        s.run(500);
    }

    /**
     * Support loads its content, and the forum icon hands the forum address to the system. A
     * question is then answered in the FAQ, and a filled contact form is sent with its subject and
     * email as parameters.
     */
    @Test
    public void supportOpensTheForumAnswersAQuestionAndSendsATicket() throws Exception {
        Screen s = Screen.home();
        more(s, "Support");
        s.request("php/soporte");
        s.shot("p20-support");
        s.tap(R.id.item_soporte_01_iv_foro);
        // s.system collects what the app handed to the system; the wait lasts until the first one
        // arrives.
        s.until(() -> s.system.isEmpty() ? null : true);
        assertEquals(Config.config_url_ftb_foro, s.system.get(0).getDataString());
        // The forum address must be served from the GameServer's base URL.
        assertTrue(Config.config_url_ftb_foro.startsWith(GameServer.baseUrl()));
        s.tap("Getting started");
        s.tap("How do I play a match?");
        s.sees("Go to Home and press Play match.");
        s.shot("p20-support-faq");
        s.tap(R.id.item_soporte_02_contacto_iv_contacta);
        ((EditText) s.view(R.id.item_soporte_03_et_email)).setText("ann@example.com");
        ((EditText) s.view(R.id.item_soporte_03_et_asunto)).setText("Line-up");
        ((EditText) s.view(R.id.item_soporte_03_et_descripcion)).setText("My line-up is not kept");
        s.shot("p20-support-form");
        s.tap(R.id.item_soporte_03_tv_enviar);
        // The form's fields arrive as this request's parameters.
        java.util.Map<String, String> ticket = s.request("php/zendesk");
        assertEquals("Line-up", ticket.get("subject"));
        assertEquals("ann@example.com", ticket.get("email"));
        s.sees("Your message has been sent.");
        s.shot("p20-support-sent");
    }

    /**
     * The first back leaves Support for the More fragment, and only the second reaches the quit
     * question. So leaving Support must take exactly one back.
     */
    @Test
    public void supportLeftWithBackLetsTheNextBackAskToQuit() throws Exception {
        Screen s = Screen.home();
        more(s, "Support");
        s.request("php/soporte");
        s.sees("Getting started");
        s.back();
        s.until(() -> s.fragment() instanceof com.fennenex.core.more.More ? true : null);
        s.back();
        s.sees("Quit the game?");
    }

    /**
     * Opening a message sends its id to setReadMessage, and the unread count falls from 1 to 0.
     * The new-message marker and the More badge then go away, and a fresh list from the server
     * still shows none unread.
     */
    @Test
    public void aMessageOpenedIsRead() throws Exception {
        Screen s = Screen.home();
        s.tab(TabId.MORE);
        assertEquals("1", ((TextView) s.view(R.id.item_mas_tv_badge)).getText().toString());
        s.shot("p20-more");
        more(s, "Messages");
        s.sees("1 unread messages");
        s.sees("League round played");
        s.tap("Welcome!");
        assertEquals("801", s.request("services/Mensajes/setReadMessage").get("id_mensaje"));
        s.sees("Set your line-up and play your first friendly match.");
        // The list is hidden while the message viewer is shown.
        s.until(() -> s.shown(R.id.messages_rv) == null ? true : null);
        s.shot("p20-message");
        s.back();
        s.sees("0 unread messages");
        s.until(() -> s.shown(R.id.item_messages_new) == null ? true : null);
        s.tab(TabId.MORE);
        s.until(() -> s.shown(R.id.item_mas_tv_badge) == null ? true : null);
        // the next list from the stand-in keeps it read
        more(s, "Messages");
        s.request("services/Mensajes/getData");
        s.sees("0 unread messages");
    }

    /**
     * Deletes one message by swiping its row, one from the viewer, and the rest with delete-all.
     * It then checks that the empty list is still empty after reopening.
     */
    @Test
    public void messagesDeletedOneByOneThenAll() throws Exception {
        Screen s = Screen.home();
        more(s, "Messages");
        // Three parents up from the title's TextView is the swipeable row itself, the view that
        // swipeLeft measures and drags across.
        View row = (View) s.sees("New fan").getParent().getParent().getParent();
        swipeLeft(s, row);
        s.tap(row.findViewById(R.id.item_messages_tv_delete));
        assertEquals("803", s.request("services/Mensajes/deleteMessage").get("id_mensaje"));
        // Waits for the title to leave the screen's texts, so the next step works on the updated
        // list.
        s.until(() -> s.texts().contains("New fan") ? null : true);
        // from the viewer
        s.tap("League round played");
        s.tap(R.id.message_bt_delete);
        assertEquals("802", s.request("services/Mensajes/deleteMessage").get("id_mensaje"));
        s.until(() -> s.texts().contains("League round played") ? null : true);
        s.sees("Welcome!");
        s.tap(R.id.messages_bt_delete_all);
        s.tap("Yes");
        s.request("services/Mensajes/truncate");
        s.sees("No messages");
        s.shot("p20-messages-none");
        // the stand-in keeps them deleted
        s.back();
        more(s, "Messages");
        s.request("services/Mensajes/getData");
        s.sees("No messages");
    }

    /**
     * Each message's go button opens a different screen, matched by the fragment's simple class
     * name. The welcome message leads to Matches, and the league message leads to League, which
     * then fetches league data.
     */
    @Test
    public void aMessagesGoOpensItsScreenTheLeaguesToo() throws Exception {
        Screen s = Screen.home();
        more(s, "Messages");
        s.tap("Welcome!");
        s.tap(R.id.message_bt_go);
        s.until(() -> s.fragment().getClass().getSimpleName().equals("Matches") ? true : null);
        // a message of the league goes to the league hub
        more(s, "Messages");
        s.tap("League round played");
        s.tap(R.id.message_bt_go);
        s.until(() -> s.fragment().getClass().getSimpleName().equals("League") ? true : null);
        s.request("services/League/getData");
    }

    @Test
    public void helpShowsTheGamesHelpPageAndCloses() throws Exception {
        Screen s = Screen.home();
        more(s, "Help");
        WebView page = s.view(R.id.help_wv);
        // Polls the help WebView until it has loaded a URL, then requires the game's help page
        // with a query string.
        String url = s.until(() -> shadowOf(page).getLastLoadedUrl());
        assertTrue(url, url.startsWith(Config.gameURL + "ayuda.php?"));
        s.shot("p20-help");
        s.tap(R.id.iv_close);
        s.until(() -> s.fragment() instanceof More ? true : null);
    }

    @Test
    public void thePointsTableShowsEachRuleWithItsPoints() throws Exception {
        Screen s = Screen.home();
        more(s, "Points table");
        TextView starting = s.sees("Starting");
        // The value cell is the second child of the row that holds the rule's label, so Starting
        // must read +2.
        TextView points = (TextView) ((android.view.ViewGroup) starting.getParent()).getChildAt(1);
        assertEquals("+2", points.getText().toString());
        s.sees("Clean sheet");
        s.sees("Sent off");
        s.shot("p20-points");
        s.tap(R.id.iv_close);
        // Waits for the table's first text view to be gone after the close tap.
        s.until(() -> s.shown(R.id.tabla_de_puntos_tv_01) == null ? true : null);
    }

    /**
     * Newspaper fetches its data and shows an article title. Team file fetches user data and lands
     * on the FichaEquipo fragment with the team name.
     */
    @Test
    public void theMoreTabOpensTheNewspaperAndTheTeamFile() throws Exception {
        Screen s = Screen.home();
        more(s, "Newspaper");
        s.request("services/Newspaper/getData");
        s.sees("Transfer window is open");
        s.shot("p20-newspaper");
        s.back();
        more(s, "Team file");
        s.request("services/Users/getData");
        s.until(() -> s.fragment().getClass().getSimpleName().equals("FichaEquipo") ? true : null);
        s.sees("Riverside Rovers");
    }

    @Test
    public void aTicketWithAnEmptyFieldIsNotSent() throws Exception {
        Screen s = Screen.home();
        // Log size taken before anything is tapped, so only this test's requests are checked.
        int from = GameServer.requests().size();
        more(s, "Support");
        s.tap("Account");
        s.tap(R.id.item_soporte_02_contacto_iv_contacta);
        ((EditText) s.view(R.id.item_soporte_03_et_email)).setText("ann@example.com");
        ((EditText) s.view(R.id.item_soporte_03_et_asunto)).setText("Team name");
        // The description is left empty, so sending must show the fill-in message instead.
        s.tap(R.id.item_soporte_03_tv_enviar);
        s.sees("Please fill in all fields.");
        java.util.List<java.util.Map.Entry<String, java.util.Map<String, String>>> log = GameServer.requests();
        // None of the requests since the start may be php/zendesk.
        for (java.util.Map.Entry<String, java.util.Map<String, String>> r : log.subList(from, log.size()))
            assertTrue("no ticket", !r.getKey().equals("php/zendesk"));
    }
}
