/*
 * Runs each interactor on a lazily created, process-wide cached pool that reuses idle threads and
 * starts new ones as needed. Exceptions are handed back to the interactor that threw them.
 */
package com.fennenex.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared background pool that runs interactors off the main thread.
 */
public class ThreadExecutor implements Executor {

    private static ThreadExecutor instance;

    private final ExecutorService pool = Executors.newCachedThreadPool();

    private ThreadExecutor() {
    }

    public static synchronized ThreadExecutor getInstance() {
        if (instance == null)
            instance = new ThreadExecutor();
        return instance;
    }

    @Override
    public void run(final Interactor interactor) {
        pool.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    interactor.run();
                } catch (Exception ex) {
                    // This callback runs on the pool thread, so any UI work it triggers must be
                    // posted to the main thread.
                    interactor.onInteractorException(ex);
                }
            }
        });
    }
}
