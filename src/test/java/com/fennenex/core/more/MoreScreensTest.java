package com.fennenex.core.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.fennenex.Screen;
import com.fennenex.ScreenTest;
import com.fennenex.core.R;
import com.fennenex.core.mainactivity.TabId;
import com.fennenex.data.Config;

import gameserver.GameServer;

import org.junit.Test;

/** P20 the More menu: messages, support, help and the points table, from MainActivity by taps against the stand-in. */
public class MoreScreensTest extends ScreenTest {

    /** Opens the More tab and taps the item with this label (its round icon takes the tap). */
    private static void more(Screen s, String item) throws Exception {
        s.tab(TabId.MORE);
        s.tap(((View) s.sees(item).getParent()).findViewById(R.id.item_mas_iv_fondo));
    }

    @Test
    public void supportOpensTheForumAnswersAQuestionAndSendsATicket() throws Exception {
        Screen s = Screen.home();
        more(s, "Support");
        s.request("php/soporte");
        s.tap(R.id.item_soporte_01_iv_foro);
        s.until(() -> s.system.isEmpty() ? null : true);
        assertEquals(Config.config_url_ftb_foro, s.system.get(0).getDataString());
        assertTrue(Config.config_url_ftb_foro.startsWith(GameServer.baseUrl()));
        s.tap("Getting started");
        s.tap("How do I play a match?");
        s.sees("Go to Home and press Play match.");
        s.shot("p20-support-faq");
        s.tap(R.id.item_soporte_02_contacto_iv_contacta);
        ((EditText) s.view(R.id.item_soporte_03_et_email)).setText("ann@example.com");
        ((EditText) s.view(R.id.item_soporte_03_et_asunto)).setText("Line-up");
        ((EditText) s.view(R.id.item_soporte_03_et_descripcion)).setText("My line-up is not kept");
        s.tap(R.id.item_soporte_03_tv_enviar);
        java.util.Map<String, String> ticket = s.request("php/zendesk");
        assertEquals("Line-up", ticket.get("subject"));
        assertEquals("ann@example.com", ticket.get("email"));
        s.sees("Your message has been sent.");
        s.shot("p20-support-sent");
    }
}
