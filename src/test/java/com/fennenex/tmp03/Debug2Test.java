package com.fennenex.tmp03;

import com.fennenex.Screen;
import com.fennenex.ScreenTest;

import org.junit.Test;

public class Debug2Test extends ScreenTest {
    @Test
    public void a() throws Exception {
        Screen.home();
    }

    @Test
    public void b() throws Exception {
        Screen s = Screen.start();
        for (int i = 0; i < 20; i++) {
            s.run(500);
            System.out.println("DBG " + s.main.getCurrentFragment() + " visible=" + (s.main.getCurrentFragment() == null ? "-" : s.main.getCurrentFragment().isVisible() + " added=" + s.main.getCurrentFragment().isAdded()) + " top=" + s.top());
        }
        s.shot("dbg2");
    }
}
