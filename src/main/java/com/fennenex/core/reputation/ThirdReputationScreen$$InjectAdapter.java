package com.fennenex.core.reputation;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.reputation.presenter.ThirdReputationScreenPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * This code is generated using dagger's apt plugin. Modifications will be lost
 * the next time the source is compiled.
 */
public final class ThirdReputationScreen$$InjectAdapter extends Binding<ThirdReputationScreen> implements Provider<ThirdReputationScreen>, MembersInjector<ThirdReputationScreen> {
  private Binding<ThirdReputationScreenPresenter> presenter;
  private Binding<CommonFragment> supertype;

  public ThirdReputationScreen$$InjectAdapter() {
    // Registers the screen under its class key and its members key. The false flag marks it as not
    // a singleton.
    super("com.fennenex.core.reputation.ThirdReputationScreen", "members/com.fennenex.core.reputation.ThirdReputationScreen", false, com.fennenex.core.reputation.ThirdReputationScreen.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Resolves the presenter binding on behalf of ThirdReputationScreen, using this adapter's
    // class loader.
    presenter = (Binding<ThirdReputationScreenPresenter>) linker.requestBinding("com.fennenex.core.reputation.presenter.ThirdReputationScreenPresenter", com.fennenex.core.reputation.ThirdReputationScreen.class, getClass().getClassLoader());
    // Requests the CommonFragment members binding so that fields injected in the superclass are
    // also filled.
    supertype = (Binding<CommonFragment>) linker.requestBinding("members/com.fennenex.commons.commonfragment.CommonFragment", com.fennenex.core.reputation.ThirdReputationScreen.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies.
   * Returns the direct dependencies of this binding.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only members-injection dependencies are reported, because construction needs none.
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  /**
   * Invoked to create instances of the type reference by
   * this binding.
   */
  @Override
  public ThirdReputationScreen get() {
    ThirdReputationScreen result = new ThirdReputationScreen();
    injectMembers(result);
    return result;
  }

  /**
   * Copies injectable members to the given object.
   */
  @Override
  public void injectMembers(ThirdReputationScreen object) {
    // Fills this class's own field, then delegates to the superclass members.
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }
}
