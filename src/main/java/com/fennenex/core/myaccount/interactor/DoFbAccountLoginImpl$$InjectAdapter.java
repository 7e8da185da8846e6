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
 * Dagger binding that constructs {@code DoFbAccountLoginImpl} and injects its members.
 */
public final class DoFbAccountLoginImpl$$InjectAdapter extends Binding<DoFbAccountLoginImpl> implements Provider<DoFbAccountLoginImpl>, MembersInjector<DoFbAccountLoginImpl> {
  private Binding<Executor> executor;
  private Binding<MainThread> mainThread;
  private Binding<InteractorImpl> supertype;

  /**
   * The false flag means this binding is not a singleton, so each get() returns a new
   * DoFbAccountLoginImpl.
   */
  public DoFbAccountLoginImpl$$InjectAdapter() {
    super("com.fennenex.core.myaccount.interactor.DoFbAccountLoginImpl", "members/com.fennenex.core.myaccount.interactor.DoFbAccountLoginImpl", false, DoFbAccountLoginImpl.class);
  }

  /**
   * Requests the bindings for the constructor parameters and the supertype's members.
   */
  @Override public void attach(Linker linker) {
    // The fields are null until attach runs, and get() and getDependencies rely on them.
    executor = (Binding<Executor>) linker.requestBinding("com.fennenex.executor.Executor", DoFbAccountLoginImpl.class, getClass().getClassLoader());
    mainThread = (Binding<MainThread>) linker.requestBinding("com.fennenex.executor.MainThread", DoFbAccountLoginImpl.class, getClass().getClassLoader());
    // The members/ key requests only field injection for InteractorImpl, not construction.
    supertype = (Binding<InteractorImpl>) linker.requestBinding("members/com.fennenex.executor.InteractorImpl", DoFbAccountLoginImpl.class, getClass().getClassLoader(), false, true);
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
  @Override public DoFbAccountLoginImpl get() {
    // Supertype fields are injected after construction, so the public constructor cannot read
    // them.
    DoFbAccountLoginImpl result = new DoFbAccountLoginImpl(executor.get(), mainThread.get());
    injectMembers(result);
    return result;
  }

  /**
   * Injects the supertype's members into the given instance.
   */
  @Override public void injectMembers(DoFbAccountLoginImpl object) {
    supertype.injectMembers(object);
  }

}
