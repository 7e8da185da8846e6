/*
 * Dagger binding for BidForAPlayerImpl whose only dependency is the members binding of
 * InteractorImpl, requested in attach. get builds the object with its no-argument constructor,
 * then injectMembers passes it to that superclass binding so fields declared in InteractorImpl get
 * their injected values before execute is called.
 */
package com.fennenex.core.freeagents.mvp.interactor;

import com.fennenex.executor.InteractorImpl;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class BidForAPlayerImpl$$InjectAdapter extends Binding<BidForAPlayerImpl> implements Provider<BidForAPlayerImpl>, MembersInjector<BidForAPlayerImpl> {
  private Binding<InteractorImpl> supertype;

  public BidForAPlayerImpl$$InjectAdapter() {
    super("com.fennenex.core.freeagents.mvp.interactor.BidForAPlayerImpl", "members/com.fennenex.core.freeagents.mvp.interactor.BidForAPlayerImpl", false, BidForAPlayerImpl.class);
  }

  @Override
  public void attach(Linker linker) {
    // The members/ key asks for a binding that only fills fields, not one that constructs an
    // InteractorImpl.
    supertype = (Binding<InteractorImpl>) linker.requestBinding("members/com.fennenex.executor.InteractorImpl", BidForAPlayerImpl.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public BidForAPlayerImpl get() {
    BidForAPlayerImpl result = new BidForAPlayerImpl();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(BidForAPlayerImpl object) {
    supertype.injectMembers(object);
  }

}
