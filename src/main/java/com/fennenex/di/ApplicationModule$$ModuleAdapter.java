/*
 * Registers the four provide methods of ApplicationModule with the Dagger 1 object graph, wrapping
 * each one in a Binding that also acts as a Provider. getBindings adds one adapter per key to the
 * group. Only the EmployeeParser adapter has a dependency, which it looks up in attach and reports
 * in getDependencies before get can use it; the other three call their module method directly.
 * INJECTS names the types whose members the graph may inject.
 */
package com.fennenex.di;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

public final class ApplicationModule$$ModuleAdapter extends ModuleAdapter<ApplicationModule> {
  /**
   * Holds one "members/" key for each of the fourteen classes in the injects list of
   * ApplicationModule. The prefix marks a members-injection key rather than a provided type.
   */
  private static final String[] INJECTS = { "members/com.fennenex.core.login.login.Login", "members/com.fennenex.core.login.signupanimation.SignUpAnimationActivity", "members/com.fennenex.core.dialogs.dialogbuilder.AbstractDialogBuilder", "members/com.fennenex.core.dialogs.dialogbuilder.BuyBuilder", "members/com.fennenex.core.dialogs.dialogbuilder.BasicBuilder", "members/com.fennenex.core.dialogs.dialogbuilder.SimpleBuilder", "members/com.fennenex.core.dialogs.dialogbuilder.ShareFancodeBuilder", "members/com.fennenex.core.myaccount.ConnectFragment", "members/com.fennenex.core.myaccount.MyDataFragment", "members/com.fennenex.core.myaccount.MoreFragment", "members/com.fennenex.core.levelup.LevelUp", "members/com.fennenex.core.leagueselector.LeagueSelector", "members/com.fennenex.core.dialogs.dialogbuilder.OfferRewardBuilder", "members/com.fennenex.core.dialogs.dialogbuilder.SellRewardBuilder" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  /**
   * Empty, so this module pulls in no other modules.
   */
  private static final Class<?>[] INCLUDES = {
   };

  public ApplicationModule$$ModuleAdapter() {
    super(com.fennenex.di.ApplicationModule.class, INJECTS, STATIC_INJECTIONS,
        false /*overrides*/,
        INCLUDES,
        false /*complete*/,
        true /*library*/);
  }

  @Override
  public void getBindings(BindingsGroup map, ApplicationModule module) {
    // This plain "android.content.Context" key carries no qualifier, so it does not clash with the
    // "@...ActivityContext()/android.content.Context" key of ActivityModule. An unqualified
    // Context request resolves here.
    map.contributeProvidesBinding("android.content.Context", new ProvideApplicationContextProvidesAdapter(module));
    map.contributeProvidesBinding("com.fennenex.data.employees.validator.EmployeeParser", new ProvideEmployeePresenceValidatorProvidesAdapter(module));
    map.contributeProvidesBinding("com.fennenex.controllers.employees.EmployeeManager", new ProvideEmployeeManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.fennenex.imagedownloader.ImageDownloader", new ProvideImageDownloaderLibProvidesAdapter(module));
  }

  public static final class ProvideImageDownloaderLibProvidesAdapter extends ProvidesBinding<com.fennenex.imagedownloader.ImageDownloader> implements Provider<com.fennenex.imagedownloader.ImageDownloader> {
    private final ApplicationModule module;

    public ProvideImageDownloaderLibProvidesAdapter(ApplicationModule module) {
      // The second argument is true to match @Singleton on provideImageDownloaderLib, so the
      // downloader returned by the first get is kept for later requests.
      super("com.fennenex.imagedownloader.ImageDownloader", true, "com.fennenex.di.ApplicationModule", "provideImageDownloaderLib");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public com.fennenex.imagedownloader.ImageDownloader get() {
      return module.provideImageDownloaderLib();
    }
  }

  public static final class ProvideEmployeeManagerProvidesAdapter extends ProvidesBinding<com.fennenex.controllers.employees.EmployeeManager> implements Provider<com.fennenex.controllers.employees.EmployeeManager> {
    private final ApplicationModule module;

    public ProvideEmployeeManagerProvidesAdapter(ApplicationModule module) {
      // The second argument is false because provideEmployeeManager has no @Singleton. Every
      // request calls the module method again and receives whatever FMEmployeeManager.getInstance
      // returns.
      super("com.fennenex.controllers.employees.EmployeeManager", false, "com.fennenex.di.ApplicationModule", "provideEmployeeManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public com.fennenex.controllers.employees.EmployeeManager get() {
      return module.provideEmployeeManager();
    }
  }

  public static final class ProvideEmployeePresenceValidatorProvidesAdapter extends ProvidesBinding<com.fennenex.data.employees.validator.EmployeeParser> implements Provider<com.fennenex.data.employees.validator.EmployeeParser> {
    private final ApplicationModule module;
    /**
     * Null until attach runs. get dereferences it, so linking must come first.
     */
    private Binding<com.fennenex.data.employees.validator.FMEmployeeParser> employeePresenceValidator;

    public ProvideEmployeePresenceValidatorProvidesAdapter(ApplicationModule module) {
      // The bound key is the interface EmployeeParser, while the method name passed for messages
      // is provideEmployeePresenceValidator. This binding is not a singleton, so each request asks
      // the FMEmployeeParser binding again.
      super("com.fennenex.data.employees.validator.EmployeeParser", false, "com.fennenex.di.ApplicationModule", "provideEmployeePresenceValidator");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Requests the concrete FMEmployeeParser binding and names ApplicationModule as the
      // requester.
      employeePresenceValidator = (Binding<com.fennenex.data.employees.validator.FMEmployeeParser>) linker.requestBinding("com.fennenex.data.employees.validator.FMEmployeeParser", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(employeePresenceValidator);
    }

    @Override
    public com.fennenex.data.employees.validator.EmployeeParser get() {
      return module.provideEmployeePresenceValidator(employeePresenceValidator.get());
    }
  }

  public static final class ProvideApplicationContextProvidesAdapter extends ProvidesBinding<android.content.Context> implements Provider<android.content.Context> {
    private final ApplicationModule module;

    public ProvideApplicationContextProvidesAdapter(ApplicationModule module) {
      // The second argument is true to match @Singleton on provideApplicationContext.
      super("android.content.Context", true, "com.fennenex.di.ApplicationModule", "provideApplicationContext");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public android.content.Context get() {
      return module.provideApplicationContext();
    }
  }
}
