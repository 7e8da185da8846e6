package com.iab.omid.library.smaato.c;

import android.view.View;

import org.json.JSONObject;

/**
 * Node processor of the view-tree walk: gives a view's state as JSON and hands the views under it
 * to an iteration handler.
 */
public interface a_2 {

    JSONObject a(View view);

    void a(View view, JSONObject state, a_3 handler, boolean isCloseToTopBar);

    /**
     * Receives each child view with the processor for it and the parent's state.
     */
    interface a_3 {
        void a(View view, a_2 processor, JSONObject parentState);
    }
}
