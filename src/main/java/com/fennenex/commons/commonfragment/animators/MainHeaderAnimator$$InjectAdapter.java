/*
 * Lets the Dagger 1 object graph build MainHeaderAnimator. attach resolves the activity-qualified
 * Context and the BaseHeaderAnimator members binding, and getDependencies reports both for graph
 * validation. get builds the animator with that Context and then runs member injection. attach
 * must run before get or injectMembers, since both bindings start unset.
 */
package com.fennenex.commons.commonfragment.animators;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * This class is a dependency injector helper. It should not be used directly.
 */
public final class MainHeaderAnimator$$InjectAdapter extends Binding<MainHeaderAnimator>
    implements Provider<MainHeaderAnimator>, MembersInjector<MainHeaderAnimator> {
  private Binding<Context> activityContext;
  private Binding<BaseHeaderAnimator> supertype;

  public MainHeaderAnimator$$InjectAdapter() {
    // The binding is keyed by class name for provision and by a members/ prefix for member
    // injection. False marks it as not a singleton, so each get makes a new instance.
    super("com.fennenex.commons.commonfragment.animators.MainHeaderAnimator", "members/com.fennenex.commons.commonfragment.animators.MainHeaderAnimator", false, MainHeaderAnimator.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    activityContext = (Binding<Context>) linker.requestBinding("@com.fennenex.di.qualifiers.ActivityContext()/android.content.Context", MainHeaderAnimator.class, getClass().getClassLoader());
    supertype = (Binding<BaseHeaderAnimator>) linker.requestBinding("members/com.fennenex.commons.commonfragment.animators.BaseHeaderAnimator", MainHeaderAnimator.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(activityContext);
    injectMembersBindings.add(supertype);
  }

  @Override
  public MainHeaderAnimator get() {
    MainHeaderAnimator result = new MainHeaderAnimator(activityContext.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MainHeaderAnimator object) {
    // Only the superclass's members are injected here, because the constructor has already
    // received the Context.
    supertype.injectMembers(object);
  }

}
