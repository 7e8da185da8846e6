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
 * Dagger binding that constructs {@code DoFtbAccountLoginImpl} and injects its members.
 */
public final class DoFtbAccountLoginImpl$$InjectAdapter extends Binding<DoFtbAccountLoginImpl> implements Provider<DoFtbAccountLoginImpl>, MembersInjector<DoFtbAccountLoginImpl> {
  private Binding<Executor> executor;
  private Binding<MainThread> mainThread;
  private Binding<InteractorImpl> supertype;

  /**
   * The false flag means this binding is not a singleton, so every get() builds a new
   * DoFtbAccountLoginImpl.
   */
  public DoFtbAccountLoginImpl$$InjectAdapter() {
    super("com.fennenex.core.myaccount.interactor.DoFtbAccountLoginImpl", "members/com.fennenex.core.myaccount.interactor.DoFtbAccountLoginImpl", false, DoFtbAccountLoginImpl.class);
  }

  /**
   * Requests the bindings for the constructor parameters and the supertype's members.
   */
  @Override public void attach(Linker linker) {
    // The fields remain null until attach runs, and get() and getDependencies both need them.
    executor = (Binding<Executor>) linker.requestBinding("com.fennenex.executor.Executor", DoFtbAccountLoginImpl.class, getClass().getClassLoader());
    mainThread = (Binding<MainThread>) linker.requestBinding("com.fennenex.executor.MainThread", DoFtbAccountLoginImpl.class, getClass().getClassLoader());
    // The members/ key asks only for field injection into InteractorImpl, not for a way to
    // construct it.
    supertype = (Binding<InteractorImpl>) linker.requestBinding("members/com.fennenex.executor.InteractorImpl", DoFtbAccountLoginImpl.class, getClass().getClassLoader(), false, true);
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
  @Override public DoFtbAccountLoginImpl get() {
    // Supertype fields are injected after the constructor returns, so the constructor cannot use
    // them.
    DoFtbAccountLoginImpl result = new DoFtbAccountLoginImpl(executor.get(), mainThread.get());
    injectMembers(result);
    return result;
  }

  /**
   * Injects the supertype's members into the given instance.
   */
  @Override public void injectMembers(DoFtbAccountLoginImpl object) {
    supertype.injectMembers(object);
  }

}
