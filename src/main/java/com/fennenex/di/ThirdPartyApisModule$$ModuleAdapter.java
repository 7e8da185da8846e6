/*
 * Registers ThirdPartyApisModule's only binding, WizzoController, with a Dagger 1 graph. The
 * adapter has no dependencies, so it overrides neither attach nor getDependencies, and get calls
 * the module's provide method directly. Because the binding is flagged IS_SINGLETON, the graph
 * calls get once and shares the result.
 */
package com.fennenex.di;

import com.fennenex.controllers.eventtrackers.WizzoController;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class ThirdPartyApisModule$$ModuleAdapter extends ModuleAdapter<ThirdPartyApisModule> {
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public ThirdPartyApisModule$$ModuleAdapter() {
    super(com.fennenex.di.ThirdPartyApisModule.class, INJECTS, STATIC_INJECTIONS,
        false /*overrides*/,
        INCLUDES,
        false /*complete*/,
        true /*library*/);
  }

  @Override public ThirdPartyApisModule newModule() {
    return new ThirdPartyApisModule();
  }

  @Override public void getBindings(BindingsGroup map, ThirdPartyApisModule module) {
    // The key must equal the one passed to super in the adapter's constructor.
    map.contributeProvidesBinding("com.fennenex.controllers.eventtrackers.WizzoController", new ProvideWizzoControllerProvidesAdapter(module));
  }

  /**
   * @see ThirdPartyApisModule#provideWizzoController()
   */
  public static final class ProvideWizzoControllerProvidesAdapter
      extends ProvidesBinding<WizzoController>
      implements Provider<WizzoController> {
    private final ThirdPartyApisModule module;

    public ProvideWizzoControllerProvidesAdapter(ThirdPartyApisModule module) {
      super("com.fennenex.controllers.eventtrackers.WizzoController", IS_SINGLETON, "com.fennenex.di.ThirdPartyApisModule", "provideWizzoController");
      this.module = module;
      setLibrary(true);
    }

    @Override 
    public WizzoController get() {
      // Returns whatever WizzoControllerImpl.getInstance yields; the singleton flag means this
      // runs once per graph.
      return module.provideWizzoController();
    }
  }
}
