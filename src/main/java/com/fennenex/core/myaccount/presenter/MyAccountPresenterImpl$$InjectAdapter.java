/*
 * Builds MyAccountPresenterImpl for Dagger. The ChangeTeamName interactor goes in through the
 * constructor, and fields declared in BasePresenterImpl are filled afterwards through that class's
 * members binding. attach resolves both bindings. getDependencies lists the interactor as a
 * get-time dependency and the supertype as a members dependency. get constructs the presenter and
 * injects its members before returning it.
 */
package com.fennenex.core.myaccount.presenter;

import com.fennenex.core.myaccount.interactor.ChangeTeamName;
import com.fennenex.presenter.BasePresenterImpl;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class MyAccountPresenterImpl$$InjectAdapter extends Binding<MyAccountPresenterImpl> implements Provider<MyAccountPresenterImpl>, MembersInjector<MyAccountPresenterImpl> {
  private Binding<ChangeTeamName> changeTeamName;
  private Binding<BasePresenterImpl> supertype;

  public MyAccountPresenterImpl$$InjectAdapter() {
    super("com.fennenex.core.myaccount.presenter.MyAccountPresenterImpl", "members/com.fennenex.core.myaccount.presenter.MyAccountPresenterImpl", false, com.fennenex.core.myaccount.presenter.MyAccountPresenterImpl.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    changeTeamName = (Binding<ChangeTeamName>) linker.requestBinding("com.fennenex.core.myaccount.interactor.ChangeTeamName", com.fennenex.core.myaccount.presenter.MyAccountPresenterImpl.class, getClass().getClassLoader());
    // The "members/" key asks for BasePresenterImpl's field injector rather than a provider, so
    // inherited fields can be injected into an object this class built.
    supertype = (Binding<BasePresenterImpl>) linker.requestBinding("members/com.fennenex.presenter.BasePresenterImpl", com.fennenex.core.myaccount.presenter.MyAccountPresenterImpl.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(changeTeamName);
    injectMembersBindings.add(supertype);
  }

  @Override
  public MyAccountPresenterImpl get() {
    com.fennenex.core.myaccount.presenter.MyAccountPresenterImpl result = new com.fennenex.core.myaccount.presenter.MyAccountPresenterImpl(changeTeamName.get());
    // Members are injected before the object is returned, so get never hands out a presenter whose
    // inherited fields are still unset.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.fennenex.core.myaccount.presenter.MyAccountPresenterImpl object) {
    supertype.injectMembers(object);
  }

}
