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
 * Dagger binding that constructs {@code DoLogoutImpl} and injects its members.
 */
public final class DoLogoutImpl$$InjectAdapter extends Binding<DoLogoutImpl> implements Provider<DoLogoutImpl>, MembersInjector<DoLogoutImpl> {
  private Binding<Executor> executor;
  private Binding<MainThread> mainThread;
  private Binding<InteractorImpl> supertype;

  /**
   * The false flag marks the binding as not a singleton, so each get() creates a new DoLogoutImpl.
   */
  public DoLogoutImpl$$InjectAdapter() {
    super("com.fennenex.core.myaccount.interactor.DoLogoutImpl", "members/com.fennenex.core.myaccount.interactor.DoLogoutImpl", false, DoLogoutImpl.class);
  }

  /**
   * Requests the bindings for the constructor parameters and the supertype's members.
   */
  @Override public void attach(Linker linker) {
    // The fields stay null until attach runs, and get() and getDependencies depend on them.
    executor = (Binding<Executor>) linker.requestBinding("com.fennenex.executor.Executor", DoLogoutImpl.class, getClass().getClassLoader());
    mainThread = (Binding<MainThread>) linker.requestBinding("com.fennenex.executor.MainThread", DoLogoutImpl.class, getClass().getClassLoader());
    // The members/ key requests only field injection for InteractorImpl, not construction.
    supertype = (Binding<InteractorImpl>) linker.requestBinding("members/com.fennenex.executor.InteractorImpl", DoLogoutImpl.class, getClass().getClassLoader(), false, true);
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
  @Override public DoLogoutImpl get() {
    // Supertype fields are injected after construction, so the constructor cannot rely on them.
    DoLogoutImpl result = new DoLogoutImpl(executor.get(), mainThread.get());
    injectMembers(result);
    return result;
  }

  /**
   * Injects the supertype's members into the given instance.
   */
  @Override public void injectMembers(DoLogoutImpl object) {
    supertype.injectMembers(object);
  }

}
