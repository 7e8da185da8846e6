package com.iab.omid.library.smaato.d;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON helpers of the measurement tree.
 */
public final class b {

    private b() {
    }

    /**
     * A view state: its rect as x, y, width and height.
     */
    public static JSONObject a(int x, int y, int width, int height) {
        JSONObject state = new JSONObject();
        try {
            state.put("x", x);
            state.put("y", y);
            state.put("width", width);
            state.put("height", height);
        } catch (JSONException e) {
            // The keys are non-null literals, so put should not throw here; the catch only handles
            // the checked exception.
            e.printStackTrace();
        }
        return state;
    }
}
