package com.fennenex.core.mainactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TabHost;
import android.widget.TextView;

import com.fennenex.Screen;
import com.fennenex.ScreenTest;
import com.fennenex.core.R;
import com.fennenex.core.home.Home;

import org.junit.Test;

/** P02 app shell from the start: the tabs, the header, back and the exit dialog. */
public class ShellScreensTest extends ScreenTest {

    @Test
    public void theTabsShowTheirWholeLabelsAndBackOnHomeAsksToQuit() throws Exception {
        Screen s = Screen.home();
        TabHost host = s.main.getTabHost();
        for (int i = 0; i < host.getTabWidget().getTabCount(); i++) {
            TextView label = host.getTabWidget().getChildTabViewAt(i).findViewById(R.id.title);
            assertEquals(label.getText() + " on one line", 1, label.getLineCount());
            assertTrue(label.getText() + " whole",
                    label.getPaint().measureText(label.getText().toString()) <= label.getWidth());
        }
        s.shot("p02-home");

        s.back();
        s.sees("Quit the game?");
        s.shot("p02-exit");
        s.tap("Cancel");
        s.until(() -> s.fragment() instanceof Home && s.texts().stream().noneMatch(t -> t.contains("Quit the game?")) ? s : null);
    }
}
