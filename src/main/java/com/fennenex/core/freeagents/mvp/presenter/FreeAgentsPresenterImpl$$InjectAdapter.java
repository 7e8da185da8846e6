/*
 * Acts as the Dagger binding that builds FreeAgentsPresenterImpl. The linker first calls attach,
 * which resolves bindings for the three interactors and for the members of BasePresenterImpl.
 * getDependencies reports those bindings to Dagger. get then calls the presenter's constructor
 * with one instance of each interactor, and injectMembers fills the fields declared in the
 * superclass. attach must run before get or injectMembers, because until then every binding field
 * is null.
 */
package com.fennenex.core.freeagents.mvp.presenter;

import com.fennenex.core.freeagents.mvp.interactor.BidForAPlayer;
import com.fennenex.core.freeagents.mvp.interactor.BuyPlayer;
import com.fennenex.core.freeagents.mvp.interactor.LoadFreeAgents;
import com.fennenex.presenter.BasePresenterImpl;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class FreeAgentsPresenterImpl$$InjectAdapter extends Binding<FreeAgentsPresenterImpl> implements Provider<FreeAgentsPresenterImpl>, MembersInjector<FreeAgentsPresenterImpl> {
  private Binding<LoadFreeAgents> loadFreeAgents;
  private Binding<BidForAPlayer> bidForAPlayer;
  private Binding<BuyPlayer> buyPlayer;
  private Binding<BasePresenterImpl> supertype;

  public FreeAgentsPresenterImpl$$InjectAdapter() {
    // The first key is used when an instance is requested, the second when only members are
    // injected. false marks the binding as not a singleton, so each get builds a new presenter.
    super("com.fennenex.core.freeagents.mvp.presenter.FreeAgentsPresenterImpl", "members/com.fennenex.core.freeagents.mvp.presenter.FreeAgentsPresenterImpl", false, FreeAgentsPresenterImpl.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each interactor is looked up by its fully qualified key, with the presenter class given as
    // the type that requires it.
    loadFreeAgents = (Binding<LoadFreeAgents>) linker.requestBinding("com.fennenex.core.freeagents.mvp.interactor.LoadFreeAgents", FreeAgentsPresenterImpl.class, getClass().getClassLoader());
    bidForAPlayer = (Binding<BidForAPlayer>) linker.requestBinding("com.fennenex.core.freeagents.mvp.interactor.BidForAPlayer", FreeAgentsPresenterImpl.class, getClass().getClassLoader());
    buyPlayer = (Binding<BuyPlayer>) linker.requestBinding("com.fennenex.core.freeagents.mvp.interactor.BuyPlayer", FreeAgentsPresenterImpl.class, getClass().getClassLoader());
    // The two trailing flags are mustHaveInjections false and library true, so linking does not
    // fail when BasePresenterImpl has no injectable members.
    supertype = (Binding<BasePresenterImpl>) linker.requestBinding("members/com.fennenex.presenter.BasePresenterImpl", FreeAgentsPresenterImpl.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(loadFreeAgents);
    getBindings.add(bidForAPlayer);
    getBindings.add(buyPlayer);
    injectMembersBindings.add(supertype);
  }

  @Override
  public FreeAgentsPresenterImpl get() {
    // Constructor injection comes first, and member injection of the superclass follows, so the
    // superclass fields are set before the instance is returned.
    FreeAgentsPresenterImpl result = new FreeAgentsPresenterImpl(loadFreeAgents.get(), bidForAPlayer.get(), buyPlayer.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(FreeAgentsPresenterImpl object) {
    supertype.injectMembers(object);
  }
}
