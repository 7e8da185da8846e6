/*
 * Supplies the Executor and MainThread objects to the Dagger graph, each as a single instance for
 * the whole graph.
 */
package com.fennenex.di;

import com.fennenex.executor.Executor;
import com.fennenex.executor.MainThread;
import com.fennenex.executor.MainThreadImpl;
import com.fennenex.executor.ThreadExecutor;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module(
        library = true
)
public class ExecutorModule {

    @Provides
    @Singleton
    Executor provideExecutor(){
        return ThreadExecutor.getInstance();
    }

    @Provides
    @Singleton
    MainThread provideMainThread(){
        // Because of @Singleton, this constructor runs once per graph, not once per injection.
        return new MainThreadImpl();
    }
}
