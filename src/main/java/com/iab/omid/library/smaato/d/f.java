package com.iab.omid.library.smaato.d;

import android.view.View;

/**
 * View helpers of the measurement tree.
 */
public final class f {

    private f() {
    }

    /**
     * The view's z (elevation plus translation); 0 below API 21.
     */
    public static float a(View view) {
        // View.getZ exists from API 21, so the check keeps older devices from calling it.
        return android.os.Build.VERSION.SDK_INT >= 21 ? view.getZ() : 0f;
    }

    /**
     * Whether the view is attached to a window and shown.
     */
    public static boolean c(View view) {
        // A detached view has no window token; isShown also requires every ancestor to be visible.
        return view.getWindowToken() != null && view.isShown();
    }
}
