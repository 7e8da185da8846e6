// Stand-in for DebugDrawer's TimberModule (io.palaima.debugdrawer.timber): the drawer has no view here, so the log module has nothing to show and its lifecycle calls do nothing.
package io.palaima.debugdrawer.timber;

import io.palaima.debugdrawer.base.DebugModule;

public class TimberModule implements DebugModule {
    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }
}
