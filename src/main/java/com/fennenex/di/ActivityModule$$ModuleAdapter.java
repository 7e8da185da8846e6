/*
 * Registers the four provide methods of ActivityModule with the Dagger 1 object graph. Each method
 * is wrapped in an adapter that is both a Binding and a Provider. getBindings creates one adapter
 * per method and keys it by a string that joins an optional qualifier annotation to the bound
 * type. During linking the Linker calls attach on each adapter whose method takes a parameter, so
 * the adapter can look up the binding of the concrete type it needs, and getDependencies reports
 * that binding back to the graph. get may run only after attach, because it reads the dependency
 * through the field that attach fills and then passes the result to the module method.
 */
package com.fennenex.di;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

public final class ActivityModule$$ModuleAdapter extends ModuleAdapter<ActivityModule> {
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { CommonFragmentDescendantInjects.class,
   };

  /**
   * Tells the framework several things about the module: it has no injects entries or static
   * injections, it includes CommonFragmentDescendantInjects, and it does not override other
   * bindings. It is also incomplete, so it may depend on bindings declared elsewhere, and it is a
   * library, so bindings nobody uses are not reported.
   */
  public ActivityModule$$ModuleAdapter() {
    super(com.fennenex.di.ActivityModule.class, INJECTS, STATIC_INJECTIONS,
        false /*overrides*/,
        INCLUDES,
        false /*complete*/,
        true /*library*/);
  }

  @Override
  public void getBindings(BindingsGroup map, ActivityModule module) {
    // The qualifier prefix keeps the keys distinct. The two HeaderAnimator keys differ only in
    // "@...MainHeader()/" versus "@...SecondaryHeader()/", so both can sit in the same group, and
    // a request gets one of them only by carrying the matching qualifier.
    map.contributeProvidesBinding("@com.fennenex.di.qualifiers.ActivityContext()/android.content.Context", new ProvideActivityContextProvidesAdapter(module));
    map.contributeProvidesBinding("@com.fennenex.di.qualifiers.MainHeader()/com.fennenex.commons.commonfragment.animators.HeaderAnimator", new ProvideMainHeaderAnimatorProvidesAdapter(module));
    map.contributeProvidesBinding("@com.fennenex.di.qualifiers.SecondaryHeader()/com.fennenex.commons.commonfragment.animators.HeaderAnimator", new ProvideSecondaryHeaderAnimatorProvidesAdapter(module));
    map.contributeProvidesBinding("com.fennenex.controllers.audio.AudioController", new ProvideAudioControllerProvidesAdapter(module));
  }

  public static final class ProvideAudioControllerProvidesAdapter extends ProvidesBinding<com.fennenex.controllers.audio.AudioController> implements Provider<com.fennenex.controllers.audio.AudioController> {
    private final ActivityModule module;
    /**
     * Null until attach runs. get dereferences it, so linking must happen before the first
     * request.
     */
    private Binding<com.fennenex.controllers.audio.FMAudioController> controller;

    public ProvideAudioControllerProvidesAdapter(ActivityModule module) {
      // The second argument is true to match @Singleton on provideAudioController, so the
      // framework keeps the first AudioController it builds. The last two arguments name the
      // module and method, for messages.
      super("com.fennenex.controllers.audio.AudioController", true, "com.fennenex.di.ActivityModule", "provideAudioController");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Asks the linker for the concrete FMAudioController binding. It names ActivityModule as the
      // requester and uses this class's loader to find that type's binding.
      controller = (Binding<com.fennenex.controllers.audio.FMAudioController>) linker.requestBinding("com.fennenex.controllers.audio.FMAudioController", ActivityModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting controller here lets the graph reach FMAudioController when it links or checks
      // the whole dependency tree.
      getBindings.add(controller);
    }

    @Override
    public com.fennenex.controllers.audio.AudioController get() {
      // Resolves the FMAudioController first, then lets the module return it typed as
      // AudioController.
      return module.provideAudioController(controller.get());
    }
  }

  public static final class ProvideSecondaryHeaderAnimatorProvidesAdapter extends ProvidesBinding<com.fennenex.commons.commonfragment.animators.HeaderAnimator> implements Provider<com.fennenex.commons.commonfragment.animators.HeaderAnimator> {
    private final ActivityModule module;
    private Binding<com.fennenex.commons.commonfragment.animators.SecondaryHeaderAnimator> headerAnimator;

    public ProvideSecondaryHeaderAnimatorProvidesAdapter(ActivityModule module) {
      super("@com.fennenex.di.qualifiers.SecondaryHeader()/com.fennenex.commons.commonfragment.animators.HeaderAnimator", true, "com.fennenex.di.ActivityModule", "provideSecondaryHeaderAnimator");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Follows the same pattern as the audio adapter, but the dependency is
      // SecondaryHeaderAnimator and the result is bound under the SecondaryHeader qualifier.
      headerAnimator = (Binding<com.fennenex.commons.commonfragment.animators.SecondaryHeaderAnimator>) linker.requestBinding("com.fennenex.commons.commonfragment.animators.SecondaryHeaderAnimator", ActivityModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(headerAnimator);
    }

    @Override
    public com.fennenex.commons.commonfragment.animators.HeaderAnimator get() {
      return module.provideSecondaryHeaderAnimator(headerAnimator.get());
    }
  }

  public static final class ProvideMainHeaderAnimatorProvidesAdapter extends ProvidesBinding<com.fennenex.commons.commonfragment.animators.HeaderAnimator> implements Provider<com.fennenex.commons.commonfragment.animators.HeaderAnimator> {
    private final ActivityModule module;
    private Binding<com.fennenex.commons.commonfragment.animators.MainHeaderAnimator> headerAnimator;

    public ProvideMainHeaderAnimatorProvidesAdapter(ActivityModule module) {
      super("@com.fennenex.di.qualifiers.MainHeader()/com.fennenex.commons.commonfragment.animators.HeaderAnimator", true, "com.fennenex.di.ActivityModule", "provideMainHeaderAnimator");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Requests MainHeaderAnimator so that get can hand it to provideMainHeaderAnimator. A
      // missing binding for that type surfaces during linking, not at first use.
      headerAnimator = (Binding<com.fennenex.commons.commonfragment.animators.MainHeaderAnimator>) linker.requestBinding("com.fennenex.commons.commonfragment.animators.MainHeaderAnimator", ActivityModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(headerAnimator);
    }

    @Override
    public com.fennenex.commons.commonfragment.animators.HeaderAnimator get() {
      return module.provideMainHeaderAnimator(headerAnimator.get());
    }
  }

  /**
   * Needs no attach or getDependencies override, because provideActivityContext takes no
   * parameters.
   */
  public static final class ProvideActivityContextProvidesAdapter extends ProvidesBinding<Context> implements Provider<Context> {
    private final ActivityModule module;

    public ProvideActivityContextProvidesAdapter(ActivityModule module) {
      // The second argument is false here, unlike the other three adapters, so each request calls
      // provideActivityContext again. That method still returns the same stored Context every
      // time.
      super("@com.fennenex.di.qualifiers.ActivityContext()/android.content.Context", false, "com.fennenex.di.ActivityModule", "provideActivityContext");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Context get() {
      return module.provideActivityContext();
    }
  }
}
