// Stand-in for DebugDrawer (io.palaima.debugdrawer): no drawer view; it holds its modules and passes the activity's lifecycle to them.
package io.palaima.debugdrawer;

import android.app.Activity;

import io.palaima.debugdrawer.base.DebugModule;

public class DebugDrawer {
    private final DebugModule[] modules;

    private DebugDrawer(DebugModule[] modules) {
        this.modules = modules;
    }

    public void onStart() {
        for (DebugModule module : modules) module.onStart();
    }

    public void onResume() {
        for (DebugModule module : modules) module.onResume();
    }

    public void onPause() {
        for (DebugModule module : modules) module.onPause();
    }

    public void onStop() {
        for (DebugModule module : modules) module.onStop();
    }

    public static class Builder {
        private DebugModule[] modules = new DebugModule[0];

        /**
         * The activity is ignored, so build attaches no drawer, unlike DebugDrawer, which adds its
         * drawer to the activity.
         */
        public Builder(Activity activity) {
        }

        public Builder modules(DebugModule... modules) {
            this.modules = modules;
            return this;
        }

        public DebugDrawer build() {
            return new DebugDrawer(modules);
        }
    }
}
