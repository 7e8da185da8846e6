/*
 * Implements MainThread with one Handler bound to the main looper, so every runnable runs on the
 * UI thread, whichever thread posted it.
 */
package com.fennenex.executor;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts runnables to the main looper.
 */
public class MainThreadImpl implements MainThread {

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    @Override
    public void postDelayed(Runnable runnable, int delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    @Override
    public void removeCallbacks(Runnable runnable) {
        // Only runnables still waiting in this handler's queue are dropped; one that is already
        // running carries on.
        handler.removeCallbacks(runnable);
    }
}
