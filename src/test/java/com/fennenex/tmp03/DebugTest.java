package com.fennenex.tmp03;

import android.view.View;
import android.view.ViewGroup;

import com.fennenex.Screen;
import com.fennenex.ScreenTest;
import com.fennenex.core.R;

import org.junit.Test;

public class DebugTest extends ScreenTest {
    static void dump(View v, int x, int y, String ind) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        boolean in = x >= at[0] && x < at[0] + v.getWidth() && y >= at[1] && y < at[1] + v.getHeight();
        if (!in || v.getVisibility() != View.VISIBLE) return;
        String name;
        try { name = v.getId() == View.NO_ID ? "" : v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { name = "?"; }
        System.out.println("DBG " + ind + v.getClass().getSimpleName() + " " + name + " clickable=" + v.isClickable() + " " + at[0] + "," + at[1] + " " + v.getWidth() + "x" + v.getHeight());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), x, y, ind + " ");
    }

    @Test
    public void debug() throws Exception {
        Screen s = Screen.home();
        s.tap(R.id.home_toolbar_fl_daily_tasks);
        View t = s.sees("Friendly matches");
        int[] at = new int[2];
        t.getLocationInWindow(at);
        s.tap(t);
        View row = (View) t.getParent().getParent().getParent();
        View d = row.findViewById(R.id.item_task_tv_description);
        System.out.println("DBG desc " + d.getVisibility() + " shown=" + d.isShown() + " " + ((android.widget.TextView) d).getText() + " attached=" + row.isAttachedToWindow() + " " + d.getHeight());
        s.run(500);
        System.out.println("DBG desc " + d.getVisibility() + " shown=" + d.isShown() + " " + ((android.widget.TextView) d).getText() + " attached=" + row.isAttachedToWindow() + " " + d.getHeight());
        System.out.println("DBG texts " + s.texts());
    }
    static Object field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass())
            try { java.lang.reflect.Field f = c.getDeclaredField(name); f.setAccessible(true); return f.get(o); } catch (NoSuchFieldException e) { }
        return null;
    }

    @Test
    public void debug2() throws Exception {
        Screen.given("daily_bonus", 1);
        Screen s = Screen.home();
        for (int i = 0; i < 4; i++) {
            s.run(500);
            android.view.ViewGroup layers = (android.view.ViewGroup) s.main.findViewById(R.id.layer_generic);
            System.out.println("DBG layers " + (layers == null ? null : layers.getChildCount() + " vis=" + layers.getVisibility()));
            if (layers != null) for (int k = 0; k < layers.getChildCount(); k++) { View c = layers.getChildAt(k); System.out.println("DBG  " + c + " shown=" + c.isShown() + " alpha=" + c.getAlpha() + " anim=" + c.getAnimation()); }
        }
        s.shot("dbg-daily");
    }
}
