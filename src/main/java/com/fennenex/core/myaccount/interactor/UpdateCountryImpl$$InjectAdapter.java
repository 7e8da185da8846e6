package com.fennenex.core.myaccount.interactor;

import com.fennenex.executor.Executor;
import com.fennenex.executor.InteractorImpl;
import com.fennenex.executor.MainThread;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that constructs {@code UpdateCountryImpl} and injects its members.
 */
public final class UpdateCountryImpl$$InjectAdapter extends Binding<UpdateCountryImpl> implements Provider<UpdateCountryImpl>, MembersInjector<UpdateCountryImpl> {
  private Binding<Executor> executor;
  private Binding<MainThread> mainThread;
  private Binding<InteractorImpl> supertype;

  /**
   * The false flag means this binding is not a singleton, so every get() builds a new
   * UpdateCountryImpl.
   */
  public UpdateCountryImpl$$InjectAdapter() {
    super("com.fennenex.core.myaccount.interactor.UpdateCountryImpl", "members/com.fennenex.core.myaccount.interactor.UpdateCountryImpl", false, UpdateCountryImpl.class);
  }

  /**
   * Requests the bindings for the constructor parameters and the supertype's members.
   */
  @Override public void attach(Linker linker) {
    // These fields are null until attach runs, and get() and getDependencies need them.
    executor = (Binding<Executor>) linker.requestBinding("com.fennenex.executor.Executor", UpdateCountryImpl.class, getClass().getClassLoader());
    mainThread = (Binding<MainThread>) linker.requestBinding("com.fennenex.executor.MainThread", UpdateCountryImpl.class, getClass().getClassLoader());
    // The members/ key asks only for field injection of InteractorImpl, not for its construction.
    supertype = (Binding<InteractorImpl>) linker.requestBinding("members/com.fennenex.executor.InteractorImpl", UpdateCountryImpl.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Reports the bindings this binding depends on.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(executor);
    getBindings.add(mainThread);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns an instance for this binding, with its dependencies injected.
   */
  @Override public UpdateCountryImpl get() {
    // Supertype fields are injected after the constructor returns, so the constructor cannot use
    // them.
    UpdateCountryImpl result = new UpdateCountryImpl(executor.get(), mainThread.get());
    injectMembers(result);
    return result;
  }

  /**
   * Injects the supertype's members into the given instance.
   */
  @Override public void injectMembers(UpdateCountryImpl object) {
    supertype.injectMembers(object);
  }

}
