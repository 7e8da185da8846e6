/*
 * Dagger binding that creates and fills FreeAgents objects. attach must run first: it asks the
 * linker for the presenter binding and for a members-only binding of CommonFragment, and both stay
 * null until then. get calls the no-argument constructor and then injectMembers. injectMembers
 * sets the presenter field and passes the same object to the superclass binding, so inherited
 * fields are filled too.
 */
package com.fennenex.core.freeagents;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.freeagents.mvp.presenter.FreeAgentsPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class FreeAgents$$InjectAdapter extends Binding<FreeAgents> implements Provider<FreeAgents>, MembersInjector<FreeAgents> {
  private Binding<FreeAgentsPresenter> presenter;

  private Binding<CommonFragment> supertype;

  public FreeAgents$$InjectAdapter() {
    super("com.fennenex.core.freeagents.FreeAgents", "members/com.fennenex.core.freeagents.FreeAgents", false, FreeAgents.class);
  }

  @Override
  public void attach(Linker linker) {
    presenter = (Binding<FreeAgentsPresenter>) linker.requestBinding("com.fennenex.core.freeagents.mvp.presenter.FreeAgentsPresenter", FreeAgents.class, getClass().getClassLoader());
    supertype = (Binding<CommonFragment>) linker.requestBinding("members/com.fennenex.commons.commonfragment.CommonFragment", FreeAgents.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings go in the members set and none in the get set, because construction needs
    // nothing and they are used only to fill fields.
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public FreeAgents get() {
    FreeAgents result = new FreeAgents();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(FreeAgents object) {
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }

}
