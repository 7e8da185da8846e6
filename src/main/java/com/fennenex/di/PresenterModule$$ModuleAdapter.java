/*
 * Registers PresenterModule's eleven presenter bindings with a Dagger 1 object graph, each keyed
 * by the fully qualified name of a presenter interface. getBindings creates one nested adapter per
 * interface. The graph's linker first calls attach on each adapter to resolve the binding for the
 * matching Impl class, then getDependencies to report that binding for validation, and finally
 * get. get builds the Impl through its binding and passes it through the module's provide method.
 * The five adapters for the myaccount and hireemployee packages are flagged IS_SINGLETON and the
 * other six NOT_SINGLETON, so only the first five return one shared value per graph.
 */
package com.fennenex.di;

import com.fennenex.core.freeagents.mvp.presenter.FreeAgentsPresenter;
import com.fennenex.core.freeagents.mvp.presenter.FreeAgentsPresenterImpl;
import com.fennenex.core.hireemployee.presenter.HireEmployeePresenter;
import com.fennenex.core.hireemployee.presenter.HireEmployeePresenterImpl;
import com.fennenex.core.leagueselector.presenter.LeagueSelectorPresenter;
import com.fennenex.core.leagueselector.presenter.LeagueSelectorPresenterImpl;
import com.fennenex.core.login.login.presenter.LoginPresenter;
import com.fennenex.core.login.login.presenter.LoginPresenterImpl;
import com.fennenex.core.myaccount.presenter.ConnectPresenter;
import com.fennenex.core.myaccount.presenter.ConnectPresenterImpl;
import com.fennenex.core.myaccount.presenter.MorePresenter;
import com.fennenex.core.myaccount.presenter.MorePresenterImpl;
import com.fennenex.core.myaccount.presenter.MyAccountPresenter;
import com.fennenex.core.myaccount.presenter.MyAccountPresenterImpl;
import com.fennenex.core.myaccount.presenter.MyDataPresenter;
import com.fennenex.core.myaccount.presenter.MyDataPresenterImpl;
import com.fennenex.core.reputation.presenter.FirstReputationScreenPresenter;
import com.fennenex.core.reputation.presenter.FirstReputationScreenPresenterImpl;
import com.fennenex.core.reputation.presenter.SecondReputationScreenPresenter;
import com.fennenex.core.reputation.presenter.SecondReputationScreenPresenterImpl;
import com.fennenex.core.reputation.presenter.ThirdReputationScreenPresenter;
import com.fennenex.core.reputation.presenter.ThirdReputationScreenPresenterImpl;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger 1 uses this class instead of reflection on PresenterModule, both to learn the module's
 * settings and to obtain its bindings.
 */
public final class PresenterModule$$ModuleAdapter extends ModuleAdapter<PresenterModule> {
  /**
   * All three arrays are empty: the module declares no injection entry points, requests no static
   * injection and includes no other modules, so anything its bindings need must come from
   * elsewhere in the graph.
   */
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public PresenterModule$$ModuleAdapter() {
    // complete false lets the bindings request keys the module does not provide, here every Impl
    // class. library true keeps the graph from reporting this module's unused bindings as errors.
    // Both flags mirror the @dagger.Module attributes on PresenterModule.
    super(com.fennenex.di.PresenterModule.class, INJECTS, STATIC_INJECTIONS,
        false /*overrides*/,
        INCLUDES,
        false /*complete*/,
        true /*library*/);
  }

  /**
   * PresenterModule has no fields, so a fresh instance is all each adapter needs to call its
   * provide method on.
   */
  @Override public PresenterModule newModule() {
    return new PresenterModule();
  }

  /**
   * Each key string here must equal the key the matching adapter passes to super. Both must be the
   * exact fully qualified interface name, so moving or renaming an interface without editing these
   * strings leaves it bound under the old name.
   */
  @Override public void getBindings(BindingsGroup map, PresenterModule module) {
    map.contributeProvidesBinding("com.fennenex.core.hireemployee.presenter.HireEmployeePresenter", new ProvideHireEmployeePresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.fennenex.core.myaccount.presenter.MyAccountPresenter", new ProvideMyAccountPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.fennenex.core.myaccount.presenter.ConnectPresenter", new ProvideConnectPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.fennenex.core.myaccount.presenter.MyDataPresenter", new ProvideMyDataPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.fennenex.core.myaccount.presenter.MorePresenter", new ProvideMorePresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.fennenex.core.reputation.presenter.FirstReputationScreenPresenter", new ProvideFirstReputationScreenPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.fennenex.core.reputation.presenter.SecondReputationScreenPresenter", new ProvideSecondReputationScreenPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.fennenex.core.reputation.presenter.ThirdReputationScreenPresenter", new ProvideThirdReputationScreenPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.fennenex.core.login.login.presenter.LoginPresenter", new ProvideLoginPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.fennenex.core.freeagents.mvp.presenter.FreeAgentsPresenter", new ProvideFreeAgentsPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.fennenex.core.leagueselector.presenter.LeagueSelectorPresenter", new ProvideLeagueSelectorPresenterProvidesAdapter(module));
  }

  /**
   * @see PresenterModule#provideLeagueSelectorPresenter(LeagueSelectorPresenterImpl)
   */
  public static final class ProvideLeagueSelectorPresenterProvidesAdapter
      extends ProvidesBinding<LeagueSelectorPresenter>
      implements Provider<LeagueSelectorPresenter> {
    /**
     * Module instance shared by every adapter built in one getBindings call; get delegates to it.
     */
    private final PresenterModule module;
    /**
     * Binding for the concrete Impl class, null until attach runs; get dereferences it, so get
     * before linking would throw a NullPointerException.
     */
    private Binding<LeagueSelectorPresenterImpl> presenter;

    public ProvideLeagueSelectorPresenterProvidesAdapter(PresenterModule module) {
      // The arguments are the provided key, the scope flag, the module class name and the provide
      // method name; Dagger uses the last two only to name the binding's source. With
      // NOT_SINGLETON, every injection calls get again.
      super("com.fennenex.core.leagueselector.presenter.LeagueSelectorPresenter", NOT_SINGLETON, "com.fennenex.di.PresenterModule", "provideLeagueSelectorPresenter");
      this.module = module;
      // Exempts this single binding from the unused-binding check, matching library true on the
      // module.
      setLibrary(true);
    }

    @Override 
    public void attach(Linker linker) {
      // Resolves the Impl class by its fully qualified name. PresenterModule.class is passed as
      // the requester, so a missing binding is reported against this module, and this adapter's
      // class loader is used to load the class. The module never provides the Impl itself, so the
      // linker must be able to resolve it from outside this module.
      presenter = (Binding<LeagueSelectorPresenterImpl>) linker.requestBinding("com.fennenex.core.leagueselector.presenter.LeagueSelectorPresenterImpl", PresenterModule.class, getClass().getClassLoader());
    }

    @Override 
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Declares the Impl binding as a dependency of get so graph validation can catch missing or
      // circular bindings; nothing is added to the members-injection set.
      getBindings.add(presenter);
    }

    @Override 
    public LeagueSelectorPresenter get() {
      // Obtains the Impl from its binding and hands it to the module, which returns it unchanged,
      // typed as the interface. Whether two calls yield the same object depends on the Impl
      // binding's own scope.
      return module.provideLeagueSelectorPresenter(presenter.get());
    }
  }

  /**
   * @see PresenterModule#provideFreeAgentsPresenter(FreeAgentsPresenterImpl)
   */
  public static final class ProvideFreeAgentsPresenterProvidesAdapter
      extends ProvidesBinding<FreeAgentsPresenter>
      implements Provider<FreeAgentsPresenter> {
    private final PresenterModule module;
    private Binding<FreeAgentsPresenterImpl> presenter;

    public ProvideFreeAgentsPresenterProvidesAdapter(PresenterModule module) {
      // Unscoped like the league selector adapter: each FreeAgentsPresenter injection goes back
      // through the FreeAgentsPresenterImpl binding.
      super("com.fennenex.core.freeagents.mvp.presenter.FreeAgentsPresenter", NOT_SINGLETON, "com.fennenex.di.PresenterModule", "provideFreeAgentsPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override 
    public void attach(Linker linker) {
      // The key names the mvp.presenter package, which the key in the super call and in
      // getBindings also use; all three must stay identical.
      presenter = (Binding<FreeAgentsPresenterImpl>) linker.requestBinding("com.fennenex.core.freeagents.mvp.presenter.FreeAgentsPresenterImpl", PresenterModule.class, getClass().getClassLoader());
    }

    @Override 
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(presenter);
    }

    @Override 
    public FreeAgentsPresenter get() {
      // Fails with a NullPointerException if attach has not run, since presenter is still null.
      return module.provideFreeAgentsPresenter(presenter.get());
    }
  }

  /**
   * @see PresenterModule#provideLoginPresenter(LoginPresenterImpl)
   */
  public static final class ProvideLoginPresenterProvidesAdapter
      extends ProvidesBinding<LoginPresenter>
      implements Provider<LoginPresenter> {
    private final PresenterModule module;
    private Binding<LoginPresenterImpl> presenter;

    public ProvideLoginPresenterProvidesAdapter(PresenterModule module) {
      // The key keeps the doubled login.login package segment exactly as the interface's package,
      // matching the getBindings entry.
      super("com.fennenex.core.login.login.presenter.LoginPresenter", NOT_SINGLETON, "com.fennenex.di.PresenterModule", "provideLoginPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override 
    public void attach(Linker linker) {
      // If LoginPresenterImpl cannot be resolved, linking fails here, before any LoginPresenter is
      // handed out.
      presenter = (Binding<LoginPresenterImpl>) linker.requestBinding("com.fennenex.core.login.login.presenter.LoginPresenterImpl", PresenterModule.class, getClass().getClassLoader());
    }

    @Override 
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(presenter);
    }

    @Override 
    public LoginPresenter get() {
      // A new call for every injection, because this binding is NOT_SINGLETON.
      return module.provideLoginPresenter(presenter.get());
    }
  }

  /**
   * @see PresenterModule#provideThirdReputationScreenPresenter(ThirdReputationScreenPresenterImpl)
   */
  public static final class ProvideThirdReputationScreenPresenterProvidesAdapter
      extends ProvidesBinding<ThirdReputationScreenPresenter>
      implements Provider<ThirdReputationScreenPresenter> {
    private final PresenterModule module;
    private Binding<ThirdReputationScreenPresenterImpl> presenter;

    public ProvideThirdReputationScreenPresenterProvidesAdapter(PresenterModule module) {
      // The three reputation screen adapters are all unscoped, so each screen receives whatever
      // its own Impl binding yields on every request.
      super("com.fennenex.core.reputation.presenter.ThirdReputationScreenPresenter", NOT_SINGLETON, "com.fennenex.di.PresenterModule", "provideThirdReputationScreenPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override 
    public void attach(Linker linker) {
      // Requests ThirdReputationScreenPresenterImpl under its full name; a mismatch with the real
      // class name only surfaces when the graph links.
      presenter = (Binding<ThirdReputationScreenPresenterImpl>) linker.requestBinding("com.fennenex.core.reputation.presenter.ThirdReputationScreenPresenterImpl", PresenterModule.class, getClass().getClassLoader());
    }

    @Override 
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(presenter);
    }

    @Override 
    public ThirdReputationScreenPresenter get() {
      // Delegates with the resolved Impl; no caching happens in this adapter.
      return module.provideThirdReputationScreenPresenter(presenter.get());
    }
  }

  /**
   * @see PresenterModule#provideSecondReputationScreenPresenter(SecondReputationScreenPresenterImpl)
   */
  public static final class ProvideSecondReputationScreenPresenterProvidesAdapter
      extends ProvidesBinding<SecondReputationScreenPresenter>
      implements Provider<SecondReputationScreenPresenter> {
    private final PresenterModule module;
    private Binding<SecondReputationScreenPresenterImpl> presenter;

    public ProvideSecondReputationScreenPresenterProvidesAdapter(PresenterModule module) {
      // Unscoped, and its key must match the one used in getBindings.
      super("com.fennenex.core.reputation.presenter.SecondReputationScreenPresenter", NOT_SINGLETON, "com.fennenex.di.PresenterModule", "provideSecondReputationScreenPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override 
    public void attach(Linker linker) {
      // The Second screen's Impl is resolved independently of the other reputation screens, so the
      // three screens never share a binding.
      presenter = (Binding<SecondReputationScreenPresenterImpl>) linker.requestBinding("com.fennenex.core.reputation.presenter.SecondReputationScreenPresenterImpl", PresenterModule.class, getClass().getClassLoader());
    }

    @Override 
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(presenter);
    }

    @Override 
    public SecondReputationScreenPresenter get() {
      // Runs on every injection of SecondReputationScreenPresenter.
      return module.provideSecondReputationScreenPresenter(presenter.get());
    }
  }

  /**
   * @see PresenterModule#provideFirstReputationScreenPresenter(FirstReputationScreenPresenterImpl)
   */
  public static final class ProvideFirstReputationScreenPresenterProvidesAdapter
      extends ProvidesBinding<FirstReputationScreenPresenter>
      implements Provider<FirstReputationScreenPresenter> {
    private final PresenterModule module;
    private Binding<FirstReputationScreenPresenterImpl> presenter;

    public ProvideFirstReputationScreenPresenterProvidesAdapter(PresenterModule module) {
      // Same unscoped pattern for the first reputation screen.
      super("com.fennenex.core.reputation.presenter.FirstReputationScreenPresenter", NOT_SINGLETON, "com.fennenex.di.PresenterModule", "provideFirstReputationScreenPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override 
    public void attach(Linker linker) {
      // Must run before get, which relies on presenter being set.
      presenter = (Binding<FirstReputationScreenPresenterImpl>) linker.requestBinding("com.fennenex.core.reputation.presenter.FirstReputationScreenPresenterImpl", PresenterModule.class, getClass().getClassLoader());
    }

    @Override 
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(presenter);
    }

    @Override 
    public FirstReputationScreenPresenter get() {
      // Returns the Impl typed as FirstReputationScreenPresenter.
      return module.provideFirstReputationScreenPresenter(presenter.get());
    }
  }

  /**
   * @see PresenterModule#provideMorePresenter(MorePresenterImpl)
   */
  public static final class ProvideMorePresenterProvidesAdapter
      extends ProvidesBinding<MorePresenter>
      implements Provider<MorePresenter> {
    private final PresenterModule module;
    private Binding<MorePresenterImpl> presenter;

    public ProvideMorePresenterProvidesAdapter(PresenterModule module) {
      // IS_SINGLETON makes Dagger 1 wrap this binding so get runs once per graph. The first
      // MorePresenter is then reused for every later injection, and the MorePresenterImpl binding
      // is asked only once.
      super("com.fennenex.core.myaccount.presenter.MorePresenter", IS_SINGLETON, "com.fennenex.di.PresenterModule", "provideMorePresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override 
    public void attach(Linker linker) {
      // Requests MorePresenterImpl under its full name in the myaccount package, where the key for
      // MorePresenter also lives.
      presenter = (Binding<MorePresenterImpl>) linker.requestBinding("com.fennenex.core.myaccount.presenter.MorePresenterImpl", PresenterModule.class, getClass().getClassLoader());
    }

    @Override 
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(presenter);
    }

    @Override 
    public MorePresenter get() {
      // Called only for the first request because of the singleton flag; later requests reuse its
      // result.
      return module.provideMorePresenter(presenter.get());
    }
  }

  /**
   * @see PresenterModule#provideMyDataPresenter(MyDataPresenterImpl)
   */
  public static final class ProvideMyDataPresenterProvidesAdapter
      extends ProvidesBinding<MyDataPresenter>
      implements Provider<MyDataPresenter> {
    private final PresenterModule module;
    private Binding<MyDataPresenterImpl> presenter;

    public ProvideMyDataPresenterProvidesAdapter(PresenterModule module) {
      // Singleton like the other myaccount presenters, so every screen injecting MyDataPresenter
      // shares one instance per graph.
      super("com.fennenex.core.myaccount.presenter.MyDataPresenter", IS_SINGLETON, "com.fennenex.di.PresenterModule", "provideMyDataPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override 
    public void attach(Linker linker) {
      // A missing MyDataPresenterImpl binding fails graph linking rather than the first injection.
      presenter = (Binding<MyDataPresenterImpl>) linker.requestBinding("com.fennenex.core.myaccount.presenter.MyDataPresenterImpl", PresenterModule.class, getClass().getClassLoader());
    }

    @Override 
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(presenter);
    }

    @Override 
    public MyDataPresenter get() {
      // Result is cached by the singleton wrapper, not by this adapter.
      return module.provideMyDataPresenter(presenter.get());
    }
  }

  /**
   * @see PresenterModule#provideConnectPresenter(ConnectPresenterImpl)
   */
  public static final class ProvideConnectPresenterProvidesAdapter
      extends ProvidesBinding<ConnectPresenter>
      implements Provider<ConnectPresenter> {
    private final PresenterModule module;
    private Binding<ConnectPresenterImpl> presenter;

    public ProvideConnectPresenterProvidesAdapter(PresenterModule module) {
      // IS_SINGLETON: one ConnectPresenter per graph.
      super("com.fennenex.core.myaccount.presenter.ConnectPresenter", IS_SINGLETON, "com.fennenex.di.PresenterModule", "provideConnectPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override 
    public void attach(Linker linker) {
      // Resolves ConnectPresenterImpl; the linker needs it even though this module does not
      // provide it.
      presenter = (Binding<ConnectPresenterImpl>) linker.requestBinding("com.fennenex.core.myaccount.presenter.ConnectPresenterImpl", PresenterModule.class, getClass().getClassLoader());
    }

    @Override 
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(presenter);
    }

    @Override 
    public ConnectPresenter get() {
      // Single delegation; the returned instance is shared thereafter.
      return module.provideConnectPresenter(presenter.get());
    }
  }

  /**
   * @see PresenterModule#provideMyAccountPresenter(MyAccountPresenterImpl)
   */
  public static final class ProvideMyAccountPresenterProvidesAdapter
      extends ProvidesBinding<MyAccountPresenter>
      implements Provider<MyAccountPresenter> {
    private final PresenterModule module;
    private Binding<MyAccountPresenterImpl> presenter;

    public ProvideMyAccountPresenterProvidesAdapter(PresenterModule module) {
      // IS_SINGLETON, matching @Singleton on provideMyAccountPresenter; changing one without the
      // other makes the adapter's scope disagree with the module's annotation.
      super("com.fennenex.core.myaccount.presenter.MyAccountPresenter", IS_SINGLETON, "com.fennenex.di.PresenterModule", "provideMyAccountPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override 
    public void attach(Linker linker) {
      // Requests MyAccountPresenterImpl under its full name.
      presenter = (Binding<MyAccountPresenterImpl>) linker.requestBinding("com.fennenex.core.myaccount.presenter.MyAccountPresenterImpl", PresenterModule.class, getClass().getClassLoader());
    }

    @Override 
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(presenter);
    }

    @Override 
    public MyAccountPresenter get() {
      // Runs once per graph because of the singleton flag.
      return module.provideMyAccountPresenter(presenter.get());
    }
  }

  /**
   * @see PresenterModule#provideHireEmployeePresenter(HireEmployeePresenterImpl)
   */
  public static final class ProvideHireEmployeePresenterProvidesAdapter
      extends ProvidesBinding<HireEmployeePresenter>
      implements Provider<HireEmployeePresenter> {
    private final PresenterModule module;
    private Binding<HireEmployeePresenterImpl> presenter;

    public ProvideHireEmployeePresenterProvidesAdapter(PresenterModule module) {
      // The only singleton outside the myaccount package; one HireEmployeePresenter is shared per
      // graph.
      super("com.fennenex.core.hireemployee.presenter.HireEmployeePresenter", IS_SINGLETON, "com.fennenex.di.PresenterModule", "provideHireEmployeePresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override 
    public void attach(Linker linker) {
      // Key for the concrete class in the hireemployee package.
      presenter = (Binding<HireEmployeePresenterImpl>) linker.requestBinding("com.fennenex.core.hireemployee.presenter.HireEmployeePresenterImpl", PresenterModule.class, getClass().getClassLoader());
    }

    @Override 
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(presenter);
    }

    @Override 
    public HireEmployeePresenter get() {
      // Delegates once; the singleton wrapper returns the same object afterwards.
      return module.provideHireEmployeePresenter(presenter.get());
    }
  }
}
