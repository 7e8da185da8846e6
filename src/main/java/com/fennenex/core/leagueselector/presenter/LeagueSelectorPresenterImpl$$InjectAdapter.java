/*
 * Lets the dependency graph build LeagueSelectorPresenterImpl. attach resolves bindings by key
 * string for the SelectTeam constructor argument and for BasePresenterImpl members, and
 * getDependencies reports both to the graph. get then builds the presenter with the resolved
 * SelectTeam and runs member injection. attach must run before get or injectMembers, because both
 * binding fields stay null until it does.
 */
package com.fennenex.core.leagueselector.presenter;

import com.fennenex.core.login.login.interactor.SelectTeam;
import com.fennenex.presenter.BasePresenterImpl;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class LeagueSelectorPresenterImpl$$InjectAdapter extends Binding<LeagueSelectorPresenterImpl>
    implements Provider<LeagueSelectorPresenterImpl>, MembersInjector<LeagueSelectorPresenterImpl> {

  private Binding<SelectTeam> selectTeamInteractor;
  private Binding<BasePresenterImpl> supertype;

  public LeagueSelectorPresenterImpl$$InjectAdapter() {
    // The first key is the provide key, the second the members key, and false marks the binding as
    // not a singleton, so each get builds a new presenter.
    super("com.fennenex.core.leagueselector.presenter.LeagueSelectorPresenterImpl", "members/com.fennenex.core.leagueselector.presenter.LeagueSelectorPresenterImpl", false,
        LeagueSelectorPresenterImpl.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    selectTeamInteractor = (Binding<SelectTeam>) linker.requestBinding("com.fennenex.core.login.login.interactor.SelectTeam", LeagueSelectorPresenterImpl.class, getClass().getClassLoader());
    supertype = (Binding<BasePresenterImpl>) linker.requestBinding("members/com.fennenex.presenter.BasePresenterImpl", LeagueSelectorPresenterImpl.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(selectTeamInteractor);
    // The base class is only member-injected into an existing object and is never built as an
    // instance, so it goes in the members set.
    injectMembersBindings.add(supertype);
  }

  @Override
  public LeagueSelectorPresenterImpl get() {
    LeagueSelectorPresenterImpl result = new LeagueSelectorPresenterImpl(selectTeamInteractor.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LeagueSelectorPresenterImpl object) {
    // Only the superclass fields are filled here; this class's own dependency already arrived
    // through the constructor in get.
    supertype.injectMembers(object);
  }

}
