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
 * Dagger binding that constructs {@code DeleteAccountImpl} and injects its members.
 */
public final class DeleteAccountImpl$$InjectAdapter extends Binding<DeleteAccountImpl> implements Provider<DeleteAccountImpl>, MembersInjector<DeleteAccountImpl> {
  private Binding<Executor> executor;
  private Binding<MainThread> mainThread;
  private Binding<InteractorImpl> supertype;

  /**
   * The false flag marks the binding as not a singleton, so every get() builds a new
   * DeleteAccountImpl.
   */
  public DeleteAccountImpl$$InjectAdapter() {
    super("com.fennenex.core.myaccount.interactor.DeleteAccountImpl", "members/com.fennenex.core.myaccount.interactor.DeleteAccountImpl", false, DeleteAccountImpl.class);
  }

  /**
   * Requests the bindings for the constructor parameters and the supertype's members.
   */
  @Override public void attach(Linker linker) {
    // These fields stay null until attach runs, and get() and getDependencies both need them.
    executor = (Binding<Executor>) linker.requestBinding("com.fennenex.executor.Executor", DeleteAccountImpl.class, getClass().getClassLoader());
    mainThread = (Binding<MainThread>) linker.requestBinding("com.fennenex.executor.MainThread", DeleteAccountImpl.class, getClass().getClassLoader());
    // The members/ key asks only for field injection of InteractorImpl, not for a way to construct
    // it.
    supertype = (Binding<InteractorImpl>) linker.requestBinding("members/com.fennenex.executor.InteractorImpl", DeleteAccountImpl.class, getClass().getClassLoader(), false, true);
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
  @Override public DeleteAccountImpl get() {
    // Supertype members are injected after the constructor returns, so the constructor cannot use
    // them.
    DeleteAccountImpl result = new DeleteAccountImpl(executor.get(), mainThread.get());
    injectMembers(result);
    return result;
  }

  /**
   * Injects the supertype's members into the given instance.
   */
  @Override public void injectMembers(DeleteAccountImpl object) {
    supertype.injectMembers(object);
  }

}
