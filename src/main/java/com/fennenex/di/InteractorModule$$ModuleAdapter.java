/*
 * Registers a binding with Dagger's object graph for each interactor interface, plus WebApi and
 * UserCodeManager, all built by InteractorModule's provide methods. getBindings creates one nested
 * adapter per key and contributes it under the requested type's fully qualified name. When the
 * graph is linked, each adapter's attach looks up the binding of its single dependency: an Impl
 * class, or Context for WebApi and UserCodeManager. getDependencies then reports that dependency
 * for validation. On get(), the adapter obtains the dependency from that binding, hands it to the
 * matching module method and returns the result. Every adapter created in one getBindings call
 * holds the same InteractorModule instance, so all provide calls go to that one object.
 */
package com.fennenex.di;

import android.content.Context;

import com.fennenex.core.freeagents.mvp.interactor.BidForAPlayer;
import com.fennenex.core.freeagents.mvp.interactor.BidForAPlayerImpl;
import com.fennenex.core.freeagents.mvp.interactor.BuyPlayer;
import com.fennenex.core.freeagents.mvp.interactor.BuyPlayerImpl;
import com.fennenex.core.freeagents.mvp.interactor.LoadFreeAgents;
import com.fennenex.core.freeagents.mvp.interactor.LoadFreeAgentsImpl;
import com.fennenex.core.hireemployee.interactor.Hire;
import com.fennenex.core.hireemployee.interactor.HireImpl;
import com.fennenex.core.hireemployee.interactor.LoadEmployeesToHire;
import com.fennenex.core.hireemployee.interactor.LoadEmployeesToHireImpl;
import com.fennenex.core.login.login.interactor.DoAnonymousSignUp;
import com.fennenex.core.login.login.interactor.DoAnonymousSignUpImpl;
import com.fennenex.core.login.login.interactor.DoFTBAccountSignUp;
import com.fennenex.core.login.login.interactor.DoFTBAccountSignUpImpl;
import com.fennenex.core.login.login.interactor.DoFacebookSignUp;
import com.fennenex.core.login.login.interactor.DoFacebookSignUpImpl;
import com.fennenex.core.login.login.interactor.LoadGameConfiguration;
import com.fennenex.core.login.login.interactor.LoadGameConfigurationImpl;
import com.fennenex.core.login.login.interactor.SelectTeam;
import com.fennenex.core.login.login.interactor.SelectTeamImpl;
import com.fennenex.core.login.login.interactor.SetManagerName;
import com.fennenex.core.login.login.interactor.SetManagerNameImpl;
import com.fennenex.core.myaccount.interactor.ChangeLanguage;
import com.fennenex.core.myaccount.interactor.ChangeLanguageImpl;
import com.fennenex.core.myaccount.interactor.ChangeTeamName;
import com.fennenex.core.myaccount.interactor.ChangeTeamNameImpl;
import com.fennenex.core.myaccount.interactor.ClearFacebookSession;
import com.fennenex.core.myaccount.interactor.ClearFacebookSessionImpl;
import com.fennenex.core.myaccount.interactor.DeleteAccount;
import com.fennenex.core.myaccount.interactor.DeleteAccountImpl;
import com.fennenex.core.myaccount.interactor.DoFbAccountLogin;
import com.fennenex.core.myaccount.interactor.DoFbAccountLoginImpl;
import com.fennenex.core.myaccount.interactor.DoFtbAccountLogin;
import com.fennenex.core.myaccount.interactor.DoFtbAccountLoginImpl;
import com.fennenex.core.myaccount.interactor.DoLogout;
import com.fennenex.core.myaccount.interactor.DoLogoutImpl;
import com.fennenex.core.myaccount.interactor.UpdateCountry;
import com.fennenex.core.myaccount.interactor.UpdateCountryImpl;
import com.fennenex.core.myaccount.interactor.UpdateFtbGraph;
import com.fennenex.core.myaccount.interactor.UpdateFtbGraphImpl;
import com.fennenex.core.myaccount.interactor.ValidateMail;
import com.fennenex.core.myaccount.interactor.ValidateMailImpl;
import com.fennenex.core.reputation.interactor.GetReputationData;
import com.fennenex.core.reputation.interactor.GetReputationDataImpl;
import com.fennenex.core.reputation.interactor.SetUserReputation;
import com.fennenex.core.reputation.interactor.SetUserReputationImpl;
import com.fennenex.webapi.WebApi;
import com.fennenex.webapi.managers.UserCodeManager;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link InteractorModule}.
 */
public final class InteractorModule$$ModuleAdapter extends ModuleAdapter<InteractorModule> {
  /**
   * Empty, so the module names no entry-point types for injection, and its bindings are reached
   * only when something else requests their keys.
   */
  private static final String[] INJECTS = { };
  /**
   * No classes get static-field injection through this module.
   */
  private static final Class<?>[] STATIC_INJECTIONS = { };
  /**
   * No other modules are pulled in, so Context and each Impl binding requested in the adapters'
   * attach methods must be supplied by other parts of the graph.
   */
  private static final Class<?>[] INCLUDES = { };

  public InteractorModule$$ModuleAdapter() {
    // Arguments follow Dagger's order: module class, the three arrays above, overrides=false
    // (these bindings may not replace others with the same key), complete=false (the module may
    // depend on bindings it does not provide, such as Context), and library=true (Dagger does not
    // report its bindings as unused when nothing consumes them).
    super(InteractorModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public InteractorModule newModule() {
    // Builds the module with its no-argument constructor when Dagger needs an instance it was not
    // handed, for example when another module includes this one by class.
    return new InteractorModule();
  }

  @Override
  public void getBindings(BindingsGroup bindings, InteractorModule module) {
    // Each call maps a key, the fully qualified name of the requested type, to a new adapter
    // sharing `module`. Renaming or moving one of these types means changing its key here and in
    // the adapter's super call, or lookups by the new name will not find the binding. Example: a
    // request for com.fennenex.core.hireemployee.interactor.Hire lands on
    // ProvideHireInteractorProvidesAdapter, which requests the HireImpl binding in attach and
    // passes the built HireImpl to module.provideHireInteractor in get().
    bindings.contributeProvidesBinding("com.fennenex.core.hireemployee.interactor.Hire", new ProvideHireInteractorProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.fennenex.core.hireemployee.interactor.LoadEmployeesToHire", new ProvideLoadEmployeesToHireInteractorProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.fennenex.core.myaccount.interactor.UpdateFtbGraph", new ProvideUpdateFtbGraphInteractorProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.fennenex.core.myaccount.interactor.DoFtbAccountLogin", new ProvideDoFtbAccountLoginInteractorProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.fennenex.core.myaccount.interactor.DoFbAccountLogin", new ProvideDoFbAccountLoginInteractorProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.fennenex.core.myaccount.interactor.ValidateMail", new ProvideValidateMailInteractorProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.fennenex.core.myaccount.interactor.UpdateCountry", new ProvideUpdateCountryInteractorProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.fennenex.core.myaccount.interactor.ChangeLanguage", new ProvideChangeLanguageInteractorProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.fennenex.core.myaccount.interactor.DeleteAccount", new ProvideDeleteAccountInteractorProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.fennenex.core.myaccount.interactor.DoLogout", new ProvideLogoutInteractorProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.fennenex.core.myaccount.interactor.ClearFacebookSession", new ProvideClearFacebookSessionInteractorProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.fennenex.core.reputation.interactor.GetReputationData", new ProvideGetReputationDataInteractorProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.fennenex.core.reputation.interactor.SetUserReputation", new ProvideSetUserReputationInteractorProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.fennenex.core.myaccount.interactor.ChangeTeamName", new ProvideChangeTeamNameInteractorProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.fennenex.core.login.login.interactor.DoAnonymousSignUp", new ProvideDoAnonymousSignUpInteractorProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.fennenex.core.login.login.interactor.DoFacebookSignUp", new ProvideDoFacebookSignUpInteractorProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.fennenex.core.login.login.interactor.DoFTBAccountSignUp", new ProvideFTBAccountSignUpInteractorProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.fennenex.core.login.login.interactor.LoadGameConfiguration", new ProvideLoadGameConfigInteractorProvidesAdapter(module));
    // These two keys differ from the rest: their adapters take an android Context rather than an
    // implementation class, so the graph must provide a Context binding from some other module.
    bindings.contributeProvidesBinding("com.fennenex.webapi.managers.UserCodeManager", new ProvideUserCodeManagerProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.fennenex.webapi.WebApi", new ProvideWebApiProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.fennenex.core.login.login.interactor.SelectTeam", new ProvideSelectTeamInteractorProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.fennenex.core.freeagents.mvp.interactor.LoadFreeAgents", new ProvideLoadFreeAgentsInteractorProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.fennenex.core.freeagents.mvp.interactor.BidForAPlayer", new ProvideBidForAPlayerInteractorProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.fennenex.core.freeagents.mvp.interactor.BuyPlayer", new ProvideBuyPlayerInteractorProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.fennenex.core.login.login.interactor.SetManagerName", new ProvideSetManagerNameInteractorProvidesAdapter(module));
  }

  /**
   * A {@code Binding<SetManagerName>} that provides {@link SetManagerName} from its
   * implementation class.
   */
  public static final class ProvideSetManagerNameInteractorProvidesAdapter extends ProvidesBinding<SetManagerName>
      implements Provider<SetManagerName> {
    /**
     * Same InteractorModule instance that getBindings handed to every adapter; get() delegates the
     * actual construction to it.
     */
    private final InteractorModule module;
    /**
     * Null until attach runs; get() dereferences it, so the linker has to attach this adapter
     * before any get() call.
     */
    private Binding<SetManagerNameImpl> interactor;

    public ProvideSetManagerNameInteractorProvidesAdapter(InteractorModule module) {
      // Key this adapter answers to, then singleton=false so Dagger does not cache the result and
      // each get() calls the provide method again, then the module and method names that identify
      // this binding in Dagger's messages.
      super("com.fennenex.core.login.login.interactor.SetManagerName", false, "com.fennenex.di.InteractorModule", "provideSetManagerNameInteractor");
      this.module = module;
      // Marks the binding as library, so an unconsumed SetManagerName binding is not reported as
      // unused.
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Asks the linker for the binding of the concrete SetManagerNameImpl class.
      // InteractorModule.class is recorded as the requester if the lookup fails, and this
      // adapter's class loader is used to find the binding.
      interactor = (Binding<SetManagerNameImpl>) linker.requestBinding("com.fennenex.core.login.login.interactor.SetManagerNameImpl", InteractorModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting the Impl binding lets Dagger include it when validating the graph, so a missing
      // or circular dependency shows up at link time.
      getBindings.add(interactor);
    }

    @Override
    public SetManagerName get() {
      // Obtains a SetManagerNameImpl through its binding and returns whatever
      // provideSetManagerNameInteractor makes of it; callers see only the SetManagerName
      // interface.
      return module.provideSetManagerNameInteractor(interactor.get());
    }
  }

  /**
   * A {@code Binding<BuyPlayer>} that provides {@link BuyPlayer} from its
   * implementation class.
   */
  public static final class ProvideBuyPlayerInteractorProvidesAdapter extends ProvidesBinding<BuyPlayer>
      implements Provider<BuyPlayer> {
    private final InteractorModule module;
    /**
     * Filled by attach with the BuyPlayerImpl binding; stays null if the linker never attaches
     * this adapter.
     */
    private Binding<BuyPlayerImpl> interactor;

    public ProvideBuyPlayerInteractorProvidesAdapter(InteractorModule module) {
      super("com.fennenex.core.freeagents.mvp.interactor.BuyPlayer", false, "com.fennenex.di.InteractorModule", "provideBuyPlayerInteractor");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The string has to name BuyPlayerImpl exactly; a mismatch is not caught by the compiler and
      // only surfaces as a missing binding when the graph links.
      interactor = (Binding<BuyPlayerImpl>) linker.requestBinding("com.fennenex.core.freeagents.mvp.interactor.BuyPlayerImpl", InteractorModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(interactor);
    }

    @Override
    public BuyPlayer get() {
      // Because singleton is false, every get() runs the Impl binding and
      // provideBuyPlayerInteractor again; whether callers share one object depends on those two,
      // not on this adapter.
      return module.provideBuyPlayerInteractor(interactor.get());
    }
  }

  /**
   * A {@code Binding<BidForAPlayer>} that provides {@link BidForAPlayer} from its
   * implementation class.
   */
  public static final class ProvideBidForAPlayerInteractorProvidesAdapter extends ProvidesBinding<BidForAPlayer>
      implements Provider<BidForAPlayer> {
    private final InteractorModule module;
    private Binding<BidForAPlayerImpl> interactor;

    public ProvideBidForAPlayerInteractorProvidesAdapter(InteractorModule module) {
      // Method name provideBidForAPlayerInteractor is only a label for messages; the call itself
      // is the direct one in get().
      super("com.fennenex.core.freeagents.mvp.interactor.BidForAPlayer", false, "com.fennenex.di.InteractorModule", "provideBidForAPlayerInteractor");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Resolves BidForAPlayerImpl through the linker rather than constructing it here, so the
      // Impl's own dependencies are wired by the graph.
      interactor = (Binding<BidForAPlayerImpl>) linker.requestBinding("com.fennenex.core.freeagents.mvp.interactor.BidForAPlayerImpl", InteractorModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(interactor);
    }

    @Override
    public BidForAPlayer get() {
      // Passes the linked BidForAPlayerImpl into the module, which returns it typed as
      // BidForAPlayer.
      return module.provideBidForAPlayerInteractor(interactor.get());
    }
  }

  /**
   * A {@code Binding<LoadFreeAgents>} that provides {@link LoadFreeAgents} from its
   * implementation class.
   */
  public static final class ProvideLoadFreeAgentsInteractorProvidesAdapter extends ProvidesBinding<LoadFreeAgents>
      implements Provider<LoadFreeAgents> {
    private final InteractorModule module;
    /**
     * Holds the LoadFreeAgentsImpl binding once linked; reused by each get() call.
     */
    private Binding<LoadFreeAgentsImpl> interactor;

    public ProvideLoadFreeAgentsInteractorProvidesAdapter(InteractorModule module) {
      super("com.fennenex.core.freeagents.mvp.interactor.LoadFreeAgents", false, "com.fennenex.di.InteractorModule", "provideLoadFreeAgentsInteractor");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Same pattern as the other free-agent adapters: the interface key maps to this adapter, and
      // the adapter depends on the Impl class's own key.
      interactor = (Binding<LoadFreeAgentsImpl>) linker.requestBinding("com.fennenex.core.freeagents.mvp.interactor.LoadFreeAgentsImpl", InteractorModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(interactor);
    }

    @Override
    public LoadFreeAgents get() {
      // Each request for LoadFreeAgents triggers one Impl lookup through the stored binding
      // followed by one provideLoadFreeAgentsInteractor call.
      return module.provideLoadFreeAgentsInteractor(interactor.get());
    }
  }

  /**
   * A {@code Binding<SelectTeam>} that provides {@link SelectTeam} from its
   * implementation class.
   */
  public static final class ProvideSelectTeamInteractorProvidesAdapter extends ProvidesBinding<SelectTeam>
      implements Provider<SelectTeam> {
    private final InteractorModule module;
    /**
     * Binding for the concrete SelectTeamImpl, set during attach.
     */
    private Binding<SelectTeamImpl> interactor;

    public ProvideSelectTeamInteractorProvidesAdapter(InteractorModule module) {
      super("com.fennenex.core.login.login.interactor.SelectTeam", false, "com.fennenex.di.InteractorModule", "provideSelectTeamInteractor");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Example chain: a request for com.fennenex.core.login.login.interactor.SelectTeam resolves
      // to this adapter, which depends on the key
      // com.fennenex.core.login.login.interactor.SelectTeamImpl.
      interactor = (Binding<SelectTeamImpl>) linker.requestBinding("com.fennenex.core.login.login.interactor.SelectTeamImpl", InteractorModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(interactor);
    }

    @Override
    public SelectTeam get() {
      // Returns the module's result for the freshly obtained SelectTeamImpl.
      return module.provideSelectTeamInteractor(interactor.get());
    }
  }

  /**
   * A {@code Binding<WebApi>} that provides {@link WebApi} from a
   * {@link Context}.
   */
  public static final class ProvideWebApiProvidesAdapter extends ProvidesBinding<WebApi>
      implements Provider<WebApi> {
    private final InteractorModule module;
    /**
     * Binding of an android Context instead of an Impl class; this module does not provide it,
     * which complete=false permits.
     */
    private Binding<Context> context;

    public ProvideWebApiProvidesAdapter(InteractorModule module) {
      super("com.fennenex.webapi.WebApi", false, "com.fennenex.di.InteractorModule", "provideWebApi");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Requests the key android.content.Context; if no module in the graph binds it, linking
      // fails with InteractorModule named as the requester.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", InteractorModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public WebApi get() {
      // Hands the linked Context to provideWebApi; with singleton=false, a new call happens on
      // every get() unless the module itself caches.
      return module.provideWebApi(context.get());
    }
  }

  /**
   * A {@code Binding<UserCodeManager>} that provides {@link UserCodeManager} from a
   * {@link Context}.
   */
  public static final class ProvideUserCodeManagerProvidesAdapter extends ProvidesBinding<UserCodeManager>
      implements Provider<UserCodeManager> {
    private final InteractorModule module;
    /**
     * Like the WebApi adapter, depends on a Context rather than an Impl class.
     */
    private Binding<Context> context;

    public ProvideUserCodeManagerProvidesAdapter(InteractorModule module) {
      super("com.fennenex.webapi.managers.UserCodeManager", false, "com.fennenex.di.InteractorModule", "provideUserCodeManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Shares the Context key with the WebApi adapter, so both receive whatever single Context
      // binding the graph holds.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", InteractorModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public UserCodeManager get() {
      // Builds the UserCodeManager from the Context via the module on each request.
      return module.provideUserCodeManager(context.get());
    }
  }

  /**
   * A {@code Binding<LoadGameConfiguration>} that provides {@link LoadGameConfiguration} from its
   * implementation class.
   */
  public static final class ProvideLoadGameConfigInteractorProvidesAdapter extends ProvidesBinding<LoadGameConfiguration>
      implements Provider<LoadGameConfiguration> {
    private final InteractorModule module;
    private Binding<LoadGameConfigurationImpl> interactor;

    /**
     * Adapter and method names shorten Configuration to Config, but consumers request the key in
     * the super call, the full LoadGameConfiguration name.
     */
    public ProvideLoadGameConfigInteractorProvidesAdapter(InteractorModule module) {
      super("com.fennenex.core.login.login.interactor.LoadGameConfiguration", false, "com.fennenex.di.InteractorModule", "provideLoadGameConfigInteractor");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Depends on LoadGameConfigurationImpl, which is found by its own key in the graph.
      interactor = (Binding<LoadGameConfigurationImpl>) linker.requestBinding("com.fennenex.core.login.login.interactor.LoadGameConfigurationImpl", InteractorModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(interactor);
    }

    @Override
    public LoadGameConfiguration get() {
      // Delegates to provideLoadGameConfigInteractor with the linked Impl.
      return module.provideLoadGameConfigInteractor(interactor.get());
    }
  }

  /**
   * A {@code Binding<DoFTBAccountSignUp>} that provides {@link DoFTBAccountSignUp} from its
   * implementation class.
   */
  public static final class ProvideFTBAccountSignUpInteractorProvidesAdapter extends ProvidesBinding<DoFTBAccountSignUp>
      implements Provider<DoFTBAccountSignUp> {
    private final InteractorModule module;
    private Binding<DoFTBAccountSignUpImpl> interactor;

    public ProvideFTBAccountSignUpInteractorProvidesAdapter(InteractorModule module) {
      // Key is DoFTBAccountSignUp, while the adapter and method names drop the Do prefix; only the
      // key matters for lookups.
      super("com.fennenex.core.login.login.interactor.DoFTBAccountSignUp", false, "com.fennenex.di.InteractorModule", "provideFTBAccountSignUpInteractor");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Requests DoFTBAccountSignUpImpl; the uppercase FTB must match the class name exactly.
      interactor = (Binding<DoFTBAccountSignUpImpl>) linker.requestBinding("com.fennenex.core.login.login.interactor.DoFTBAccountSignUpImpl", InteractorModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(interactor);
    }

    @Override
    public DoFTBAccountSignUp get() {
      // Passes the Impl to provideFTBAccountSignUpInteractor and returns it as DoFTBAccountSignUp.
      return module.provideFTBAccountSignUpInteractor(interactor.get());
    }
  }

  /**
   * A {@code Binding<DoFacebookSignUp>} that provides {@link DoFacebookSignUp} from its
   * implementation class.
   */
  public static final class ProvideDoFacebookSignUpInteractorProvidesAdapter extends ProvidesBinding<DoFacebookSignUp>
      implements Provider<DoFacebookSignUp> {
    private final InteractorModule module;
    /**
     * Set by attach to the DoFacebookSignUpImpl binding.
     */
    private Binding<DoFacebookSignUpImpl> interactor;

    public ProvideDoFacebookSignUpInteractorProvidesAdapter(InteractorModule module) {
      super("com.fennenex.core.login.login.interactor.DoFacebookSignUp", false, "com.fennenex.di.InteractorModule", "provideDoFacebookSignUpInteractor");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Lookup of the Impl by fully qualified name, with this adapter's class loader.
      interactor = (Binding<DoFacebookSignUpImpl>) linker.requestBinding("com.fennenex.core.login.login.interactor.DoFacebookSignUpImpl", InteractorModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(interactor);
    }

    @Override
    public DoFacebookSignUp get() {
      // One provide call per get(), because the binding was registered as non-singleton.
      return module.provideDoFacebookSignUpInteractor(interactor.get());
    }
  }

  /**
   * A {@code Binding<DoAnonymousSignUp>} that provides {@link DoAnonymousSignUp} from its
   * implementation class.
   */
  public static final class ProvideDoAnonymousSignUpInteractorProvidesAdapter extends ProvidesBinding<DoAnonymousSignUp>
      implements Provider<DoAnonymousSignUp> {
    private final InteractorModule module;
    /**
     * Null before linking; filled with the DoAnonymousSignUpImpl binding in attach.
     */
    private Binding<DoAnonymousSignUpImpl> interactor;

    public ProvideDoAnonymousSignUpInteractorProvidesAdapter(InteractorModule module) {
      super("com.fennenex.core.login.login.interactor.DoAnonymousSignUp", false, "com.fennenex.di.InteractorModule", "provideDoAnonymousSignUpInteractor");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Depends only on the Impl key; whatever the Impl needs is resolved through that binding,
      // not here.
      interactor = (Binding<DoAnonymousSignUpImpl>) linker.requestBinding("com.fennenex.core.login.login.interactor.DoAnonymousSignUpImpl", InteractorModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(interactor);
    }

    @Override
    public DoAnonymousSignUp get() {
      // Returns what provideDoAnonymousSignUpInteractor produces from the linked Impl.
      return module.provideDoAnonymousSignUpInteractor(interactor.get());
    }
  }

  /**
   * A {@code Binding<ChangeTeamName>} that provides {@link ChangeTeamName} from its
   * implementation class.
   */
  public static final class ProvideChangeTeamNameInteractorProvidesAdapter extends ProvidesBinding<ChangeTeamName>
      implements Provider<ChangeTeamName> {
    private final InteractorModule module;
    /**
     * Binding of ChangeTeamNameImpl from the myaccount package, set in attach.
     */
    private Binding<ChangeTeamNameImpl> interactor;

    public ProvideChangeTeamNameInteractorProvidesAdapter(InteractorModule module) {
      super("com.fennenex.core.myaccount.interactor.ChangeTeamName", false, "com.fennenex.di.InteractorModule", "provideChangeTeamNameInteractor");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Both the key and the dependency live under com.fennenex.core.myaccount.interactor, not the
      // login package used by the sign-up adapters.
      interactor = (Binding<ChangeTeamNameImpl>) linker.requestBinding("com.fennenex.core.myaccount.interactor.ChangeTeamNameImpl", InteractorModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(interactor);
    }

    @Override
    public ChangeTeamName get() {
      // Obtains a ChangeTeamNameImpl and passes it through provideChangeTeamNameInteractor.
      return module.provideChangeTeamNameInteractor(interactor.get());
    }
  }

  /**
   * A {@code Binding<SetUserReputation>} that provides {@link SetUserReputation} from its
   * implementation class.
   */
  public static final class ProvideSetUserReputationInteractorProvidesAdapter extends ProvidesBinding<SetUserReputation>
      implements Provider<SetUserReputation> {
    private final InteractorModule module;
    /**
     * Holds the SetUserReputationImpl binding after linking.
     */
    private Binding<SetUserReputationImpl> interactor;

    public ProvideSetUserReputationInteractorProvidesAdapter(InteractorModule module) {
      super("com.fennenex.core.reputation.interactor.SetUserReputation", false, "com.fennenex.di.InteractorModule", "provideSetUserReputationInteractor");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Requests the Impl under the reputation package key; moving that class means updating this
      // string.
      interactor = (Binding<SetUserReputationImpl>) linker.requestBinding("com.fennenex.core.reputation.interactor.SetUserReputationImpl", InteractorModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(interactor);
    }

    @Override
    public SetUserReputation get() {
      // Produces SetUserReputation from the Impl via the module on each call.
      return module.provideSetUserReputationInteractor(interactor.get());
    }
  }

  /**
   * A {@code Binding<GetReputationData>} that provides {@link GetReputationData} from its
   * implementation class.
   */
  public static final class ProvideGetReputationDataInteractorProvidesAdapter extends ProvidesBinding<GetReputationData>
      implements Provider<GetReputationData> {
    private final InteractorModule module;
    /**
     * Holds the GetReputationDataImpl binding after linking.
     */
    private Binding<GetReputationDataImpl> interactor;

    public ProvideGetReputationDataInteractorProvidesAdapter(InteractorModule module) {
      super("com.fennenex.core.reputation.interactor.GetReputationData", false, "com.fennenex.di.InteractorModule", "provideGetReputationDataInteractor");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Second reputation adapter; it depends on a different Impl key than SetUserReputation, so
      // the two interactors are built independently.
      interactor = (Binding<GetReputationDataImpl>) linker.requestBinding("com.fennenex.core.reputation.interactor.GetReputationDataImpl", InteractorModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(interactor);
    }

    @Override
    public GetReputationData get() {
      // Delegates to provideGetReputationDataInteractor with the linked Impl.
      return module.provideGetReputationDataInteractor(interactor.get());
    }
  }

  /**
   * A {@code Binding<ClearFacebookSession>} that provides {@link ClearFacebookSession} from its
   * implementation class.
   */
  public static final class ProvideClearFacebookSessionInteractorProvidesAdapter extends ProvidesBinding<ClearFacebookSession>
      implements Provider<ClearFacebookSession> {
    private final InteractorModule module;
    /**
     * Binding for ClearFacebookSessionImpl, populated by attach.
     */
    private Binding<ClearFacebookSessionImpl> interactor;

    public ProvideClearFacebookSessionInteractorProvidesAdapter(InteractorModule module) {
      super("com.fennenex.core.myaccount.interactor.ClearFacebookSession", false, "com.fennenex.di.InteractorModule", "provideClearFacebookSessionInteractor");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Looks up the Impl binding; a failed lookup names InteractorModule as the requester.
      interactor = (Binding<ClearFacebookSessionImpl>) linker.requestBinding("com.fennenex.core.myaccount.interactor.ClearFacebookSessionImpl", InteractorModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(interactor);
    }

    @Override
    public ClearFacebookSession get() {
      // Returns the module's ClearFacebookSession built from the Impl.
      return module.provideClearFacebookSessionInteractor(interactor.get());
    }
  }

  /**
   * A {@code Binding<DoLogout>} that provides {@link DoLogout} from its
   * implementation class.
   */
  public static final class ProvideLogoutInteractorProvidesAdapter extends ProvidesBinding<DoLogout>
      implements Provider<DoLogout> {
    private final InteractorModule module;
    private Binding<DoLogoutImpl> interactor;

    public ProvideLogoutInteractorProvidesAdapter(InteractorModule module) {
      // Key is DoLogout although the adapter and method are named Logout; callers must request
      // DoLogout to reach this binding.
      super("com.fennenex.core.myaccount.interactor.DoLogout", false, "com.fennenex.di.InteractorModule", "provideLogoutInteractor");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Depends on DoLogoutImpl, found by its fully qualified name.
      interactor = (Binding<DoLogoutImpl>) linker.requestBinding("com.fennenex.core.myaccount.interactor.DoLogoutImpl", InteractorModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(interactor);
    }

    @Override
    public DoLogout get() {
      // Calls provideLogoutInteractor, not a DoLogout-named method, with the linked Impl.
      return module.provideLogoutInteractor(interactor.get());
    }
  }

  /**
   * A {@code Binding<DeleteAccount>} that provides {@link DeleteAccount} from its
   * implementation class.
   */
  public static final class ProvideDeleteAccountInteractorProvidesAdapter extends ProvidesBinding<DeleteAccount>
      implements Provider<DeleteAccount> {
    private final InteractorModule module;
    /**
     * Set by attach to the DeleteAccountImpl binding.
     */
    private Binding<DeleteAccountImpl> interactor;

    public ProvideDeleteAccountInteractorProvidesAdapter(InteractorModule module) {
      super("com.fennenex.core.myaccount.interactor.DeleteAccount", false, "com.fennenex.di.InteractorModule", "provideDeleteAccountInteractor");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Resolution goes through the linker so DeleteAccountImpl's own injections are satisfied
      // first.
      interactor = (Binding<DeleteAccountImpl>) linker.requestBinding("com.fennenex.core.myaccount.interactor.DeleteAccountImpl", InteractorModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(interactor);
    }

    @Override
    public DeleteAccount get() {
      // Each call asks the Impl binding again and passes the result to
      // provideDeleteAccountInteractor.
      return module.provideDeleteAccountInteractor(interactor.get());
    }
  }

  /**
   * A {@code Binding<ChangeLanguage>} that provides {@link ChangeLanguage} from its
   * implementation class.
   */
  public static final class ProvideChangeLanguageInteractorProvidesAdapter extends ProvidesBinding<ChangeLanguage>
      implements Provider<ChangeLanguage> {
    private final InteractorModule module;
    /**
     * Binding of ChangeLanguageImpl, assigned during attach.
     */
    private Binding<ChangeLanguageImpl> interactor;

    public ProvideChangeLanguageInteractorProvidesAdapter(InteractorModule module) {
      super("com.fennenex.core.myaccount.interactor.ChangeLanguage", false, "com.fennenex.di.InteractorModule", "provideChangeLanguageInteractor");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Requests ChangeLanguageImpl; its key must stay in step with the class's package and name.
      interactor = (Binding<ChangeLanguageImpl>) linker.requestBinding("com.fennenex.core.myaccount.interactor.ChangeLanguageImpl", InteractorModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(interactor);
    }

    @Override
    public ChangeLanguage get() {
      // Returns the ChangeLanguage produced by the module from the linked Impl.
      return module.provideChangeLanguageInteractor(interactor.get());
    }
  }

  /**
   * A {@code Binding<UpdateCountry>} that provides {@link UpdateCountry} from its
   * implementation class.
   */
  public static final class ProvideUpdateCountryInteractorProvidesAdapter extends ProvidesBinding<UpdateCountry>
      implements Provider<UpdateCountry> {
    private final InteractorModule module;
    /**
     * Holds the UpdateCountryImpl binding once attached.
     */
    private Binding<UpdateCountryImpl> interactor;

    public ProvideUpdateCountryInteractorProvidesAdapter(InteractorModule module) {
      super("com.fennenex.core.myaccount.interactor.UpdateCountry", false, "com.fennenex.di.InteractorModule", "provideUpdateCountryInteractor");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The Impl key is the interface key with Impl appended, the convention every interactor
      // adapter here follows.
      interactor = (Binding<UpdateCountryImpl>) linker.requestBinding("com.fennenex.core.myaccount.interactor.UpdateCountryImpl", InteractorModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(interactor);
    }

    @Override
    public UpdateCountry get() {
      // Delegates to provideUpdateCountryInteractor on every request.
      return module.provideUpdateCountryInteractor(interactor.get());
    }
  }

  /**
   * A {@code Binding<ValidateMail>} that provides {@link ValidateMail} from its
   * implementation class.
   */
  public static final class ProvideValidateMailInteractorProvidesAdapter extends ProvidesBinding<ValidateMail>
      implements Provider<ValidateMail> {
    private final InteractorModule module;
    /**
     * Binding of ValidateMailImpl; null until attach.
     */
    private Binding<ValidateMailImpl> interactor;

    public ProvideValidateMailInteractorProvidesAdapter(InteractorModule module) {
      super("com.fennenex.core.myaccount.interactor.ValidateMail", false, "com.fennenex.di.InteractorModule", "provideValidateMailInteractor");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Looks up ValidateMailImpl in the myaccount package.
      interactor = (Binding<ValidateMailImpl>) linker.requestBinding("com.fennenex.core.myaccount.interactor.ValidateMailImpl", InteractorModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(interactor);
    }

    @Override
    public ValidateMail get() {
      // Produces ValidateMail from the Impl through the module.
      return module.provideValidateMailInteractor(interactor.get());
    }
  }

  /**
   * A {@code Binding<DoFbAccountLogin>} that provides {@link DoFbAccountLogin} from its
   * implementation class.
   */
  public static final class ProvideDoFbAccountLoginInteractorProvidesAdapter extends ProvidesBinding<DoFbAccountLogin>
      implements Provider<DoFbAccountLogin> {
    private final InteractorModule module;
    /**
     * Holds the DoFbAccountLoginImpl binding after linking.
     */
    private Binding<DoFbAccountLoginImpl> interactor;

    public ProvideDoFbAccountLoginInteractorProvidesAdapter(InteractorModule module) {
      super("com.fennenex.core.myaccount.interactor.DoFbAccountLogin", false, "com.fennenex.di.InteractorModule", "provideDoFbAccountLoginInteractor");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Fb and Ftb keys below differ by one letter and map to separate adapters, so a typo in
      // either string would silently route to the wrong binding or to none.
      interactor = (Binding<DoFbAccountLoginImpl>) linker.requestBinding("com.fennenex.core.myaccount.interactor.DoFbAccountLoginImpl", InteractorModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(interactor);
    }

    @Override
    public DoFbAccountLogin get() {
      // Returns the module's DoFbAccountLogin built from the linked Impl.
      return module.provideDoFbAccountLoginInteractor(interactor.get());
    }
  }

  /**
   * A {@code Binding<DoFtbAccountLogin>} that provides {@link DoFtbAccountLogin} from its
   * implementation class.
   */
  public static final class ProvideDoFtbAccountLoginInteractorProvidesAdapter extends ProvidesBinding<DoFtbAccountLogin>
      implements Provider<DoFtbAccountLogin> {
    private final InteractorModule module;
    /**
     * Holds the DoFtbAccountLoginImpl binding after linking.
     */
    private Binding<DoFtbAccountLoginImpl> interactor;

    public ProvideDoFtbAccountLoginInteractorProvidesAdapter(InteractorModule module) {
      super("com.fennenex.core.myaccount.interactor.DoFtbAccountLogin", false, "com.fennenex.di.InteractorModule", "provideDoFtbAccountLoginInteractor");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Requests DoFtbAccountLoginImpl, distinct from the DoFbAccountLoginImpl key above.
      interactor = (Binding<DoFtbAccountLoginImpl>) linker.requestBinding("com.fennenex.core.myaccount.interactor.DoFtbAccountLoginImpl", InteractorModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(interactor);
    }

    @Override
    public DoFtbAccountLogin get() {
      // Delegates to provideDoFtbAccountLoginInteractor with the Impl.
      return module.provideDoFtbAccountLoginInteractor(interactor.get());
    }
  }

  /**
   * A {@code Binding<UpdateFtbGraph>} that provides {@link UpdateFtbGraph} from its
   * implementation class.
   */
  public static final class ProvideUpdateFtbGraphInteractorProvidesAdapter extends ProvidesBinding<UpdateFtbGraph>
      implements Provider<UpdateFtbGraph> {
    private final InteractorModule module;
    /**
     * Binding of UpdateFtbGraphImpl, set by attach.
     */
    private Binding<UpdateFtbGraphImpl> interactor;

    public ProvideUpdateFtbGraphInteractorProvidesAdapter(InteractorModule module) {
      super("com.fennenex.core.myaccount.interactor.UpdateFtbGraph", false, "com.fennenex.di.InteractorModule", "provideUpdateFtbGraphInteractor");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Lookup by the Impl's fully qualified name in the myaccount package.
      interactor = (Binding<UpdateFtbGraphImpl>) linker.requestBinding("com.fennenex.core.myaccount.interactor.UpdateFtbGraphImpl", InteractorModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(interactor);
    }

    @Override
    public UpdateFtbGraph get() {
      // Each get() yields the module's UpdateFtbGraph for a freshly obtained Impl.
      return module.provideUpdateFtbGraphInteractor(interactor.get());
    }
  }

  /**
   * A {@code Binding<LoadEmployeesToHire>} that provides {@link LoadEmployeesToHire} from its
   * implementation class.
   */
  public static final class ProvideLoadEmployeesToHireInteractorProvidesAdapter extends ProvidesBinding<LoadEmployeesToHire>
      implements Provider<LoadEmployeesToHire> {
    private final InteractorModule module;
    /**
     * Holds the LoadEmployeesToHireImpl binding from the hireemployee package.
     */
    private Binding<LoadEmployeesToHireImpl> interactor;

    public ProvideLoadEmployeesToHireInteractorProvidesAdapter(InteractorModule module) {
      super("com.fennenex.core.hireemployee.interactor.LoadEmployeesToHire", false, "com.fennenex.di.InteractorModule", "provideLoadEmployeesToHireInteractor");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Requests the Impl key; the hire adapter below depends on a separate Impl, so the two are
      // built independently.
      interactor = (Binding<LoadEmployeesToHireImpl>) linker.requestBinding("com.fennenex.core.hireemployee.interactor.LoadEmployeesToHireImpl", InteractorModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(interactor);
    }

    @Override
    public LoadEmployeesToHire get() {
      // Returns what provideLoadEmployeesToHireInteractor builds from the Impl.
      return module.provideLoadEmployeesToHireInteractor(interactor.get());
    }
  }

  /**
   * A {@code Binding<Hire>} that provides {@link Hire} from its
   * implementation class.
   */
  public static final class ProvideHireInteractorProvidesAdapter extends ProvidesBinding<Hire>
      implements Provider<Hire> {
    private final InteractorModule module;
    /**
     * Binding of HireImpl, assigned during attach; the adapter cannot produce a Hire before that.
     */
    private Binding<HireImpl> interactor;

    public ProvideHireInteractorProvidesAdapter(InteractorModule module) {
      super("com.fennenex.core.hireemployee.interactor.Hire", false, "com.fennenex.di.InteractorModule", "provideHireInteractor");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Resolves com.fennenex.core.hireemployee.interactor.HireImpl, the dependency in the worked
      // example in getBindings.
      interactor = (Binding<HireImpl>) linker.requestBinding("com.fennenex.core.hireemployee.interactor.HireImpl", InteractorModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(interactor);
    }

    @Override
    public Hire get() {
      // Completes that example: obtains a HireImpl and returns module.provideHireInteractor's
      // result as Hire.
      return module.provideHireInteractor(interactor.get());
    }
  }

}
