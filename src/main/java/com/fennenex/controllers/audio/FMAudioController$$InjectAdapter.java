package com.fennenex.controllers.audio;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manager for reading injectable members and creating instances of {@code FMAudioController}.
 *
 * <p>This class contains unchecked casts from {@link dagger.internal.Binding} supertypes to more
 * specific types. These will always be safe, but cannot be expressed in Java's type system.
 */
@SuppressWarnings("unchecked")
public final class FMAudioController$$InjectAdapter extends Binding<FMAudioController>
        implements Provider<FMAudioController> {
  /**
   * Dagger binding for the activity-scoped Context, which is filled in by attach.
   */
  private Binding<Context> context;

  /**
   * The false flag marks the binding as not a singleton, so each get builds a new controller.
   */
  public FMAudioController$$InjectAdapter() {
    super(
            "com.fennenex.controllers.audio.FMAudioController", "members/com.fennenex.controllers.audio.FMAudioController",
            false, FMAudioController.class);
  }

  @Override public void attach(Linker linker) {
    // The key must match the ActivityContext qualifier on the constructor parameter, or linking
    // fails.
    context = (Binding<Context>) linker.requestBinding(
        "@com.fennenex.di.qualifiers.ActivityContext()/android.content.Context",
        FMAudioController.class, getClass().getClassLoader());
  }

  /**
   * Only the constructor needs the context, so there are no member-injection dependencies.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
  }

  /**
   * Must only be called after attach has linked the context binding.
   */
  @Override public FMAudioController get() {
    return new FMAudioController(
        context.get());
  }
}
