/*
 * Passes each distinct root view of the entries from b.a_2.a().c(), in ascending order of f.a, to
 * a caller's delegate along with the wrapped a_2. Entries whose view is null or fails f.c are
 * skipped.
 */
package com.iab.omid.library.smaato.c;

import android.view.View;

import com.iab.omid.library.smaato.d.f;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;

import org.json.JSONObject;

public class c implements a_2 {

    /**
     * Forwarded unchanged as the second argument of every delegate call.
     */
    private final a_2 a;

    public c(a_2 delegate)
    {
        this.a = delegate;
    }

    // Root views of the active ad sessions, ordered by ascending z value
    ArrayList<View> a()
    {
        ArrayList<View> parents = new ArrayList<View>();

        com.iab.omid.library.smaato.b.a_2 sessionManager = com.iab.omid.library.smaato.b.a_2.a();

        if (sessionManager != null) {
            Collection<com.iab.omid.library.smaato.adsession.a_2> adSessions = sessionManager.c();

            // Identity map, so two root views that are equal() but distinct objects are both kept;
            // only the same object is skipped.
            IdentityHashMap<View,View> parentsMap = new IdentityHashMap<View, View>(adSessions.size() * 2 + 3);

            for (com.iab.omid.library.smaato.adsession.a_2 adSession : adSessions) {
                View friendlyView = adSession.c();

                if (friendlyView != null && f.c(friendlyView)) {
                    View rootView = friendlyView.getRootView();

                    if (rootView != null && !parentsMap.containsKey(rootView)) {
                        parentsMap.put(rootView, rootView);

                        float z = f.a(rootView);

                        int i;

                        // Backward insertion sort: stop at the first earlier view whose value is
                        // <= z, so equal values keep arrival order. Example: values [1, 3] and z =
                        // 2 give i = 1 and the list [1, 2, 3].
                        for (i = parents.size(); i > 0; i--) {
                            if (f.a(parents.get(i - 1)) <= z) {
                                break;
                            }
                        }

                        parents.add(i, rootView);
                    }
                }
            }
        }

        return parents;
    }

    @Override
    public JSONObject a(View contentView) {
        return com.iab.omid.library.smaato.d.b.a(0, 0, 0, 0);
    }

    @Override
    public void a(View contentView, JSONObject contentViewRects, a_2.a_3 delegate, boolean isCloseToTopBar) {
        ArrayList<View> parentRootViews = a();

        for (View rootView : parentRootViews) {
            // contentView and isCloseToTopBar are not used; every root view gets the same
            // contentViewRects.
            delegate.a(rootView, a, contentViewRects);
        }
    }
}
