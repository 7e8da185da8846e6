package com.fennenex;

import android.widget.AbsSpinner;
import android.widget.TabHost;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAdapterView;
import org.robolectric.shadows.ShadowViewGroup;

/** The host a screen test runs on (see Screen): a phone-sized screen drawn for real, the framework's TabHost and spinners. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {ScreenTest.FrameworkTabHost.class, ScreenTest.FrameworkTabSpec.class,
        ScreenTest.FrameworkAbsSpinner.class})
public abstract class ScreenTest {

    // Being @After on the base class, this runs after every test of each subclass, whether the
    // test passes or fails.
    @After
    public void endScreen() {
        Screen.end();
    }

    /** Robolectric's TabHost stand-in calls the tab listener before any tab exists: the framework's TabHost runs instead. */
    @Implements(TabHost.class)
    public static class FrameworkTabHost extends ShadowViewGroup {
    }

    // TabSpec gets an empty shadow as well, so the real TabSpec code builds the tabs that the real
    // TabHost then takes.
    @Implements(TabHost.TabSpec.class)
    public static class FrameworkTabSpec {
    }

    /** Robolectric's spinner stand-in tells the listener of a programmatic setSelection at once, and the layout then
     *  tells it again: the framework's spinner runs instead, which tells it once, on the layout after the change. */
    @Implements(AbsSpinner.class)
    public static class FrameworkAbsSpinner extends ShadowAdapterView {
    }
}
