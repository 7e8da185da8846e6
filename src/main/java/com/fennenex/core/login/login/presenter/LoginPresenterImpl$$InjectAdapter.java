/*
 * Provides LoginPresenterImpl instances to a Dagger 1 object graph through constructor injection,
 * then fills the fields that BasePresenterImpl declares for injection. The linker first calls
 * attach, which resolves one binding per constructor dependency plus a members binding for the
 * superclass. getDependencies then reports those bindings so the graph can be validated. Each get
 * call builds a fresh presenter from them and finishes it through injectMembers, so attach must
 * have run before get or injectMembers is called.
 */
package com.fennenex.core.login.login.presenter;

import com.fennenex.core.login.login.interactor.DoAnonymousSignUp;
import com.fennenex.core.login.login.interactor.DoFTBAccountSignUp;
import com.fennenex.core.login.login.interactor.DoFacebookSignUp;
import com.fennenex.core.login.login.interactor.LoadGameConfiguration;
import com.fennenex.core.login.login.interactor.SetManagerName;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.webapi.WebApi;
import com.fennenex.webapi.managers.UserCodeManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class LoginPresenterImpl$$InjectAdapter extends Binding<LoginPresenterImpl>
    implements Provider<LoginPresenterImpl>, MembersInjector<LoginPresenterImpl>
{
  private Binding<DoAnonymousSignUp> anonymousSignUpInteractor;
  private Binding<DoFacebookSignUp> facebookSignUpInteractor;
  private Binding<DoFTBAccountSignUp> ftbSignUpInteractor;
  private Binding<LoadGameConfiguration> loadGameConfiguration;
  private Binding<SetManagerName> setManagerNameInteractor;
  private Binding<UserCodeManager> userCodeManager;
  private Binding<WebApi> webApi;
  private Binding<BasePresenterImpl> supertype;

  public LoginPresenterImpl$$InjectAdapter()
  {
    // Registers both the provide key and the members key for LoginPresenterImpl; the false flag
    // marks the binding as not a singleton, so every get call returns a new presenter.
    super("com.fennenex.core.login.login.presenter.LoginPresenterImpl", "members/com.fennenex.core.login.login.presenter.LoginPresenterImpl", false, LoginPresenterImpl.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker)
  {
    anonymousSignUpInteractor = (Binding<DoAnonymousSignUp>) linker.requestBinding("com.fennenex.core.login.login.interactor.DoAnonymousSignUp", LoginPresenterImpl.class, getClass().getClassLoader());
    facebookSignUpInteractor = (Binding<DoFacebookSignUp>) linker.requestBinding("com.fennenex.core.login.login.interactor.DoFacebookSignUp", LoginPresenterImpl.class, getClass().getClassLoader());
    ftbSignUpInteractor = (Binding<DoFTBAccountSignUp>) linker.requestBinding("com.fennenex.core.login.login.interactor.DoFTBAccountSignUp", LoginPresenterImpl.class, getClass().getClassLoader());
    loadGameConfiguration = (Binding<LoadGameConfiguration>) linker.requestBinding("com.fennenex.core.login.login.interactor.LoadGameConfiguration", LoginPresenterImpl.class, getClass().getClassLoader());
    setManagerNameInteractor = (Binding<SetManagerName>) linker.requestBinding("com.fennenex.core.login.login.interactor.SetManagerName", LoginPresenterImpl.class, getClass().getClassLoader());
    userCodeManager = (Binding<UserCodeManager>) linker.requestBinding("com.fennenex.webapi.managers.UserCodeManager", LoginPresenterImpl.class, getClass().getClassLoader());
    webApi = (Binding<WebApi>) linker.requestBinding("com.fennenex.webapi.WebApi", LoginPresenterImpl.class, getClass().getClassLoader());
    // The members/ key asks only for field injection into BasePresenterImpl, not for an instance
    // of it; the two trailing flags say the superclass need not have injected fields and that the
    // request is made as library code.
    supertype = (Binding<BasePresenterImpl>) linker.requestBinding("members/com.fennenex.presenter.BasePresenterImpl", LoginPresenterImpl.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    // Constructor dependencies go into the get set because their instances are needed, while the
    // superclass binding goes into the members set because it only injects fields into an object
    // that already exists.
    getBindings.add(anonymousSignUpInteractor);
    getBindings.add(facebookSignUpInteractor);
    getBindings.add(ftbSignUpInteractor);
    getBindings.add(loadGameConfiguration);
    getBindings.add(setManagerNameInteractor);
    getBindings.add(userCodeManager);
    getBindings.add(webApi);
    injectMembersBindings.add(supertype);
  }

  @Override
  public LoginPresenterImpl get()
  {
    // Arguments follow the constructor's parameter order, and each one is resolved from its
    // binding at the moment of the call.
    LoginPresenterImpl result = new LoginPresenterImpl(anonymousSignUpInteractor.get(), facebookSignUpInteractor.get(), ftbSignUpInteractor.get(), loadGameConfiguration.get(), setManagerNameInteractor.get(), userCodeManager.get(), webApi.get());
    // Superclass fields are injected only after construction, so they are not yet set while the
    // constructor runs.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LoginPresenterImpl object)
  {
    // Only superclass members are injected here; this adapter binds no field declared by
    // LoginPresenterImpl itself.
    supertype.injectMembers(object);
  }
}
