/*
 * Builds and fills MoreFragment instances for a Dagger 1 object graph. attach must run first,
 * because it resolves the MorePresenter binding and the members binding for InjectionFragment, and
 * both get() and injectMembers read those fields. get() constructs a new fragment on each call and
 * then runs injectMembers on it.
 */
package com.fennenex.core.myaccount;

import com.fennenex.core.myaccount.presenter.MorePresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class MoreFragment$$InjectAdapter extends Binding<MoreFragment> implements Provider<MoreFragment>, MembersInjector<MoreFragment> {
  private Binding<MorePresenter> morePresenter;
  private Binding<InjectionFragment> supertype;

  /**
   * The first key serves get() and the second serves injectMembers. NOT_SINGLETON means the graph
   * does not cache the fragment.
   */
  public MoreFragment$$InjectAdapter() {
    super("com.fennenex.core.myaccount.MoreFragment", "members/com.fennenex.core.myaccount.MoreFragment", NOT_SINGLETON, MoreFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings({"unchecked", "deprecation"})
  @Override
  public void attach(Linker linker) {
    morePresenter = (Binding<MorePresenter>) linker.requestBinding("com.fennenex.core.myaccount.presenter.MorePresenter", MoreFragment.class, getClass().getClassLoader());
    supertype = (Binding<InjectionFragment>) linker.requestBinding("members/com.fennenex.core.myaccount.InjectionFragment", MoreFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies at run time.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are listed only as member-injection dependencies, since the no-argument
    // constructor needs nothing in getBindings.
    injectMembersBindings.add(morePresenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public MoreFragment get() {
    MoreFragment result = new MoreFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MoreFragment object) {
    object.morePresenter = morePresenter.get();
    supertype.injectMembers(object);
  }

}
