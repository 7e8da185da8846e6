// Stand-in for DebugDrawer's DebugModule (io.palaima.debugdrawer.base): a drawer module that follows the activity's lifecycle.
package io.palaima.debugdrawer.base;

/**
 * Only the lifecycle calls; DebugDrawer's own interface also has view and open or close callbacks.
 */
public interface DebugModule {
    void onStart();

    void onResume();

    void onPause();

    void onStop();
}
