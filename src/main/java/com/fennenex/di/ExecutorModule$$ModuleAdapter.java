/*
 * Registers ExecutorModule's two provider methods with a Dagger 1 object graph. getBindings gives
 * the graph one binding per method, keyed by the provided type's fully qualified name. Each
 * binding's get calls back into the module instance it was built with.
 */
package com.fennenex.di;

import com.fennenex.executor.Executor;
import com.fennenex.executor.MainThread;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class ExecutorModule$$ModuleAdapter extends ModuleAdapter<ExecutorModule> {
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public ExecutorModule$$ModuleAdapter() {
    // The flags match ExecutorModule's annotation: overrides is false, complete is true and
    // library is true. INJECTS, STATIC_INJECTIONS and INCLUDES stay empty because the module
    // declares none.
    super(ExecutorModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public ExecutorModule newModule() {
    return new ExecutorModule();
  }

  @Override
  public void getBindings(BindingsGroup map, ExecutorModule module) {
    map.contributeProvidesBinding("com.fennenex.executor.Executor", new ProvideExecutorProvidesAdapter(module));
    map.contributeProvidesBinding("com.fennenex.executor.MainThread", new ProvideMainThreadProvidesAdapter(module));
  }

  public static final class ProvideExecutorProvidesAdapter extends ProvidesBinding<Executor>
      implements Provider<Executor> {
    private final ExecutorModule module;

    public ProvideExecutorProvidesAdapter(ExecutorModule module) {
      // The true marks the binding as a singleton, matching @Singleton on provideExecutor, so the
      // graph reuses the first result it gets. The key string must equal the key injection sites
      // use for Executor, or lookups will miss this binding.
      super("com.fennenex.executor.Executor", true, "com.fennenex.di.ExecutorModule", "provideExecutor");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Executor get() {
      return module.provideExecutor();
    }
  }

  public static final class ProvideMainThreadProvidesAdapter extends ProvidesBinding<MainThread>
      implements Provider<MainThread> {
    private final ExecutorModule module;

    public ProvideMainThreadProvidesAdapter(ExecutorModule module) {
      super("com.fennenex.executor.MainThread", true, "com.fennenex.di.ExecutorModule", "provideMainThread");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public MainThread get() {
      return module.provideMainThread();
    }
  }
}
