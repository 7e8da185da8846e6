/*
 * Lets the Dagger 1 object graph build SecondaryHeaderAnimator. attach looks up the
 * activity-qualified Context and the BaseHeaderAnimator members binding, and getDependencies hands
 * both to the graph so it can check them. get calls the constructor with the Context and then
 * injects members. Neither get nor injectMembers works until attach has filled both bindings.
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
public final class SecondaryHeaderAnimator$$InjectAdapter extends Binding<SecondaryHeaderAnimator>
    implements Provider<SecondaryHeaderAnimator>, MembersInjector<SecondaryHeaderAnimator> {
  private Binding<Context> activityContext;
  private Binding<BaseHeaderAnimator> supertype;

  public SecondaryHeaderAnimator$$InjectAdapter() {
    // One key serves provision and the members/-prefixed key serves member injection. The false
    // flag means the binding is not a singleton, so every get returns a fresh animator.
    super("com.fennenex.commons.commonfragment.animators.SecondaryHeaderAnimator", "members/com.fennenex.commons.commonfragment.animators.SecondaryHeaderAnimator", false, SecondaryHeaderAnimator.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    activityContext = (Binding<Context>) linker.requestBinding("@com.fennenex.di.qualifiers.ActivityContext()/android.content.Context", SecondaryHeaderAnimator.class, getClass().getClassLoader());
    supertype = (Binding<BaseHeaderAnimator>) linker.requestBinding("members/com.fennenex.commons.commonfragment.animators.BaseHeaderAnimator", SecondaryHeaderAnimator.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(activityContext);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SecondaryHeaderAnimator get() {
    SecondaryHeaderAnimator result = new SecondaryHeaderAnimator(activityContext.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SecondaryHeaderAnimator object) {
    // Delegates entirely to the BaseHeaderAnimator members binding, since the Context arrives
    // through the constructor.
    supertype.injectMembers(object);
  }

}
