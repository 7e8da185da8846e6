/*
 * Dagger binding for FirstReputationScreen. attach asks the linker for the presenter binding and
 * the member binding of CommonFragment. get builds a new screen and injects it, and injectMembers
 * fills the presenter and then runs CommonFragment's own injection. attach must run before get or
 * injectMembers, since both binding fields stay null until then.
 */
package com.fennenex.core.reputation;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.reputation.presenter.FirstReputationScreenPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Used for field and method injection.
 */
public final class FirstReputationScreen$$InjectAdapter extends Binding<FirstReputationScreen> implements Provider<FirstReputationScreen>, MembersInjector<FirstReputationScreen> {
  private Binding<FirstReputationScreenPresenter> presenter;
  private Binding<CommonFragment> supertype;

  public FirstReputationScreen$$InjectAdapter() {
    // Registers both the provider key and the "members/" key for this class, so the screen can be
    // constructed or just have its fields injected.
    super("com.fennenex.core.reputation.FirstReputationScreen", "members/com.fennenex.core.reputation.FirstReputationScreen", false, FirstReputationScreen.class);
  }

  /**
   * Links the presenter and supertype bindings through the linker.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    presenter = (Binding<FirstReputationScreenPresenter>) linker.requestBinding("com.fennenex.core.reputation.presenter.FirstReputationScreenPresenter", FirstReputationScreen.class, getClass().getClassLoader());
    // The "members/" key requests only field injection of the superclass, not a way to construct
    // it.
    supertype = (Binding<CommonFragment>) linker.requestBinding("members/com.fennenex.commons.commonfragment.CommonFragment", FirstReputationScreen.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Reports the bindings needed for member injection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public FirstReputationScreen get() {
    // Relies on the public no-argument constructor, which Android fragments need anyway.
    FirstReputationScreen result = new FirstReputationScreen();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(FirstReputationScreen object) {
    // The subclass field is set first, then the superclass's injected fields are filled.
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }

}
