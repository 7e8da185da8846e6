/*
 * Dagger binding for BuyPlayerImpl: attach requests the members-only binding of InteractorImpl,
 * get constructs the object with its no-argument constructor, and injectMembers passes it to that
 * binding so fields declared in InteractorImpl receive their injected values. attach must run
 * before get or injectMembers, since the binding is null until then.
 */
package com.fennenex.core.freeagents.mvp.interactor;

import com.fennenex.executor.InteractorImpl;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class BuyPlayerImpl$$InjectAdapter extends Binding<BuyPlayerImpl> implements Provider<BuyPlayerImpl>, MembersInjector<BuyPlayerImpl> {
  private Binding<InteractorImpl> supertype;

  public BuyPlayerImpl$$InjectAdapter() {
    super("com.fennenex.core.freeagents.mvp.interactor.BuyPlayerImpl", "members/com.fennenex.core.freeagents.mvp.interactor.BuyPlayerImpl", false, BuyPlayerImpl.class);
  }

  @Override
  public void attach(Linker linker) {
    supertype = (Binding<InteractorImpl>) linker.requestBinding("members/com.fennenex.executor.InteractorImpl", BuyPlayerImpl.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public BuyPlayerImpl get() {
    BuyPlayerImpl result = new BuyPlayerImpl();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(BuyPlayerImpl object) {
    supertype.injectMembers(object);
  }

}
