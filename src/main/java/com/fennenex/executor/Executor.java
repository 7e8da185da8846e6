/*
 * Runs a given interactor; each implementation picks the thread it runs on.
 */
package com.fennenex.executor;

public interface Executor {
	void run(Interactor interactor);
}
