/*
 * Posts, delays and cancels runnables on the main thread.
 */
package com.fennenex.executor;

public interface MainThread {
	void post(Runnable runnable);

	void postDelayed(Runnable runnable, int delayMillis);

	void removeCallbacks(Runnable runnable);
}
