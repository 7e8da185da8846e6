/*
 * Caches child views found under a root view by id, holding the root and every cached child only
 * through weak references.
 */
package com.fennenex.lib.core;

import android.util.SparseArray;
import android.view.View;

import java.lang.ref.WeakReference;

public class Views {

    private SparseArray<WeakReference<View>> data;
    private WeakReference<View> rootReference;

    public Views(View rootView) {
        data = new SparseArray<>();
        data.clear();

        rootReference = null;
        if (rootView == null) return;
        this.rootReference = new WeakReference<>(rootView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T get(int id) {
        // A cached entry is returned even after its view has been collected, which yields null
        // with no fresh lookup.
        if (data.get(id) != null) return (T) data.get(id).get();
        if (!hasView()) return null;

        View target = rootReference.get().findViewById(id);
        // A miss is not cached, so the next call for that id searches the root again.
        if (target != null) data.put(id, new WeakReference<>(target));
        return (T) target;
    }

    public View getRootView() {
        if (!hasView()) return null;
        return rootReference.get();
    }

    private boolean hasView() {
        return rootReference != null && rootReference.get() != null;
    }

    public void put(int resourceId, View view) {
        if (view == null) return;
        data.put(resourceId, new WeakReference<>(view));
    }
}
