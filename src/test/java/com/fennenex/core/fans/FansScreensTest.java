/*
 * Walks the More tab into the fans section, sends fan codes, collects the fans prize and copies
 * the fan code to the clipboard. Every test starts through fans(), which waits for the fans list
 * and the user's own code before it returns. Server replies are awaited with request(), and their
 * fields are checked where the test sends values.
 */
package com.fennenex.core.fans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.fennenex.Screen;
import com.fennenex.ScreenTest;
import com.fennenex.core.R;
import com.fennenex.core.mainactivity.TabId;

import org.junit.Test;

/** Friends and fans, reached from MainActivity by taps against the game-server stand-in. */
public class FansScreensTest extends ScreenTest {

    /** More tab, Fans: the user's fans and fan code (Social/getFans). */
    private static Screen fans() throws Exception {
        Screen s = Screen.home();
        s.tab(TabId.MORE);
        more(s, "Fans");
        s.request("services/Social/getFans");
        // The user's own code showing means the list has loaded from the reply.
        s.sees("FAN1001");
        return s;
    }

    /** An item of the More menu: its background takes the tap. */
    private static void more(Screen s, String item) throws Exception {
        // The menu item's label is not what takes the tap; its sibling background does, and it is
        // found through the label's parent.
        s.tap(((View) s.sees(item).getParent()).findViewById(R.id.item_mas_iv_fondo));
    }

    private static void send(Screen s, String code) throws Exception {
        EditText input = s.view(R.id.fans_section_et_input);
        // The field is tapped before its text is set, as a person would do, so it has focus when
        // the code is entered.
        s.tap(input);
        input.setText(code);
        s.tap(R.id.fans_section_bt_send);
    }

    @Test
    public void fanAddedByTheirCode() throws Exception {
        Screen s = fans();
        s.shot("fans");
        send(s, "FAN2002");
        assertEquals("FAN2002", s.request("services/Social/addFan").get("fan_code"));
        // The fan count after the add.
        s.sees("5");
        // Leaving and opening Fans again fetches the list anew, so the second 5 shows that the
        // count was kept by the server.
        s.back();
        more(s, "Fans");
        s.request("services/Social/getFans");
        s.sees("5");
    }

    @Test
    public void unknownFanCodeIsRefused() throws Exception {
        Screen s = fans();
        send(s, "NOPE123");
        s.request("services/Social/addFan");
        s.sees("No team has this fan code.");
        s.shot("fans_refused");
    }

    @Test
    public void prizeCollected() throws Exception {
        Screen s = fans();
        s.tap("PRIZES");
        // Lets the prizes page settle before Collect is tapped.
        s.run(1000);
        s.tap("Collect");
        assertEquals("4", s.request("services/Social/collectPrize").get("fans_prize_amount"));
        // Waits until no Collect text is left, meaning the collected prize's button is gone.
        s.until(() -> s.texts().contains("Collect") ? null : true);
        s.shot("fans_prize_collected");
        s.tab(TabId.HOME);
        s.sees("2,700,000");
    }

    @Test
    public void fanCodeShared() throws Exception {
        Screen s = fans();
        s.tap(R.id.fans_section_iv_share);
        s.sees("Share your code");
        s.shot("fans_share");
        s.tap("Copy");
        ClipboardManager clipboard = (ClipboardManager) s.main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text must contain the user's fan code.
        assertTrue(String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()).contains("FAN1001"));
    }
}
