/*
 * Dagger binding for LoadFreeAgentsImpl whose single dependency is the members binding of
 * InteractorImpl, obtained in attach. get creates the object with its no-argument constructor and
 * then injectMembers hands it to that superclass binding, so fields declared in InteractorImpl are
 * injected before execute runs.
 */
package com.fennenex.core.freeagents.mvp.interactor;

import com.fennenex.executor.InteractorImpl;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class LoadFreeAgentsImpl$$InjectAdapter extends Binding<LoadFreeAgentsImpl> implements Provider<LoadFreeAgentsImpl>, MembersInjector<LoadFreeAgentsImpl> {
  private Binding<InteractorImpl> supertype;

  public LoadFreeAgentsImpl$$InjectAdapter() {
    super("com.fennenex.core.freeagents.mvp.interactor.LoadFreeAgentsImpl", "members/com.fennenex.core.freeagents.mvp.interactor.LoadFreeAgentsImpl", false, LoadFreeAgentsImpl.class);
  }

  @Override
  public void attach(Linker linker) {
    // The members/ key requests a binding that only fills fields, not one that constructs an
    // InteractorImpl.
    supertype = (Binding<InteractorImpl>) linker.requestBinding("members/com.fennenex.executor.InteractorImpl", LoadFreeAgentsImpl.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public LoadFreeAgentsImpl get() {
    LoadFreeAgentsImpl result = new LoadFreeAgentsImpl();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LoadFreeAgentsImpl object) {
    supertype.injectMembers(object);
  }

}
