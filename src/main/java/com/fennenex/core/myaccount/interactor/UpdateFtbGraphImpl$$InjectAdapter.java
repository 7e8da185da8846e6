/*
 * Lets Dagger build UpdateFtbGraphImpl. attach looks up bindings for the Executor and MainThread
 * constructor arguments and for the members of InteractorImpl. getDependencies reports those
 * bindings to the graph. get calls the constructor, then injects the inherited members. attach
 * must run before get or injectMembers, because the three binding fields stay null until it does.
 */
package com.fennenex.core.myaccount.interactor;

import com.fennenex.executor.Executor;
import com.fennenex.executor.InteractorImpl;
import com.fennenex.executor.MainThread;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class UpdateFtbGraphImpl$$InjectAdapter extends Binding<UpdateFtbGraphImpl> implements Provider<UpdateFtbGraphImpl>, MembersInjector<UpdateFtbGraphImpl> {
  private Binding<Executor> executor;
  private Binding<MainThread> mainThread;
  private Binding<InteractorImpl> supertype;

  public UpdateFtbGraphImpl$$InjectAdapter() {
    // Registers both the provider key and the members key under the class name. NOT_SINGLETON
    // means each get call builds a fresh instance.
    super("com.fennenex.core.myaccount.interactor.UpdateFtbGraphImpl", "members/com.fennenex.core.myaccount.interactor.UpdateFtbGraphImpl", NOT_SINGLETON, UpdateFtbGraphImpl.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    executor = (Binding<Executor>) linker.requestBinding("com.fennenex.executor.Executor", UpdateFtbGraphImpl.class, getClass().getClassLoader());
    mainThread = (Binding<MainThread>) linker.requestBinding("com.fennenex.executor.MainThread", UpdateFtbGraphImpl.class, getClass().getClassLoader());
    supertype = (Binding<InteractorImpl>) linker.requestBinding("members/com.fennenex.executor.InteractorImpl", UpdateFtbGraphImpl.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(executor);
    getBindings.add(mainThread);
    injectMembersBindings.add(supertype);
  }

  @Override public UpdateFtbGraphImpl get() {
    // Members injection runs right after construction, so the fields declared on InteractorImpl
    // are filled before the object is handed out.
    UpdateFtbGraphImpl result = new UpdateFtbGraphImpl(executor.get(), mainThread.get());
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(UpdateFtbGraphImpl object) {
    supertype.injectMembers(object);
  }
}
