/*
 * Drives the Friends page through the real UI with Screen, then checks what reached GameServer by
 * counting or reading its recorded requests. friends() is the shared start: Home, the Finances tab
 * and the Friends button, then a wait for the Social/getHelps request and the Facebook connect
 * button. The two Facebook tests assert that their taps sent nothing further. The helps test
 * accepts every request, checks the processRequest parameters, backs out of Facebook's dialog and
 * reopens the list to find it empty.
 */
package com.fennenex.core.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.FacebookActivity;
import com.fennenex.Screen;
import com.fennenex.ScreenTest;
import com.fennenex.core.R;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.core.mainactivity.TabId;

import gameserver.GameServer;

import java.util.Map;

import org.junit.Test;

/** Friends, reached from the Finances tab by taps against the game-server stand-in (no Facebook here). */
public class FriendsScreensTest extends ScreenTest {

    /** Finances tab, Friends: the page for a user not connected to Facebook, and the helps (Social/getHelps). */
    private static Screen friends() throws Exception {
        Screen s = Screen.home();
        s.tab(TabId.FINANCES);
        s.tap(R.id.finances_bt_friends);
        // Waiting for this request means every test starts with the helps already loaded.
        s.request("services/Social/getHelps");
        s.sees("Connect with Facebook");
        return s;
    }

    /**
     * Counts the recorded requests with exactly this key. Comparing a count taken before an action
     * with one taken after shows whether the action sent one, whatever loading sent earlier.
     */
    private static int count(String key) {
        int n = 0;
        for (Map.Entry<String, Map<String, String>> r : GameServer.requests())
            if (r.getKey().equals(key)) n++;
        return n;
    }

    @Test
    public void connectingWithoutFacebookLeavesTheUserNotConnected() throws Exception {
        Screen s = friends();
        s.shot("friends");
        // Counted before the tap, because loading the page may already have asked for the friends'
        // info.
        int asked = count("services/Social/getFriendsInfo");
        // Facebook's login screen opens, cannot reach Facebook and closes: the login's error is let be
        s.tap("Connect with Facebook");
        s.run(2000);
        s.sees("Connect with Facebook");
        // One more second, so that any request sent after the login screen closed is recorded
        // before the count is compared.
        s.run(1000);
        assertEquals(asked, count("services/Social/getFriendsInfo"));
    }

    @Test
    public void invitingWithoutFacebookSendsNoInvitation() throws Exception {
        Screen s = friends();
        s.tap("Invite friends");
        s.run(2000);
        s.sees("Invite friends");
        s.run(1000);
        // An absolute zero rather than a before-count: no inviteFriends request may appear at any
        // point in the test.
        assertEquals(0, count("services/Social/inviteFriends"));
    }

    @Test
    public void allHelpsAccepted() throws Exception {
        Screen s = friends();
        s.tap("HELP");
        s.tap("Select all");
        s.shot("helps_all");
        s.tap("OK");
        // Select all checked every help; the request must carry 701 in recoger and include 2002 in
        // recoger_otros. The assertion's message is that parameter, so a failure shows what was
        // sent.
        Map<String, String> p = s.request("services/Social/processRequest");
        assertEquals("701", p.get("recoger"));
        assertTrue(p.get("recoger_otros"), p.get("recoger_otros").contains("2002"));
        // the friends are told through Facebook's request dialog, which cannot reach Facebook here
        s.until(() -> s.top() instanceof FacebookActivity ? true : null);
        // Leaving Facebook's activity returns to MainActivity, where the confirmation is shown.
        s.back();
        s.until(() -> s.top() instanceof MainActivity ? true : null);
        s.sees("Requests accepted");
        s.shot("helps_accepted");
        // HELP reopened: neither the accepted gift (2 hours ago) nor the accepted request (1 day ago) is listed
        s.tap("OK");
        s.back();
        // Friends is opened again and its getHelps is awaited, so the list shown is the one
        // fetched after processRequest.
        s.tap(R.id.finances_bt_friends);
        s.request("services/Social/getHelps");
        s.tap("HELP");
        s.sees("No requests");
        s.shot("helps_none");
        // The message is every text on screen, so a failure shows what was still listed.
        assertTrue(s.texts().toString(), !s.texts().contains("2 hours") && !s.texts().contains("1 day"));
    }
}
