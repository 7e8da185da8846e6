/*
 * Builds MorePresenterImpl instances for Dagger by passing its four interactors through the
 * constructor. attach asks the Linker for a binding for each interactor key. getDependencies
 * reports those four as get-time dependencies so the graph can link and check them. get calls each
 * binding's get and passes the results in the order the constructor declares them. attach must run
 * before get, because the four fields stay null until then.
 */
package com.fennenex.core.myaccount.presenter;

import com.fennenex.core.myaccount.interactor.ChangeLanguage;
import com.fennenex.core.myaccount.interactor.ClearFacebookSession;
import com.fennenex.core.myaccount.interactor.DeleteAccount;
import com.fennenex.core.myaccount.interactor.DoLogout;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class MorePresenterImpl$$InjectAdapter extends Binding<MorePresenterImpl> implements Provider<MorePresenterImpl> {
  private Binding<ChangeLanguage> changeLanguage;
  private Binding<DeleteAccount> deleteAccount;
  private Binding<DoLogout> doLogout;
  private Binding<ClearFacebookSession> clearFacebookSession;

  public MorePresenterImpl$$InjectAdapter() {
    // Registers the provider key and the members key for MorePresenterImpl; the false flag marks
    // the binding as not a singleton, so each get builds a new presenter.
    super("com.fennenex.core.myaccount.presenter.MorePresenterImpl", "members/com.fennenex.core.myaccount.presenter.MorePresenterImpl", false, com.fennenex.core.myaccount.presenter.MorePresenterImpl.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    changeLanguage = (Binding<ChangeLanguage>) linker.requestBinding("com.fennenex.core.myaccount.interactor.ChangeLanguage", com.fennenex.core.myaccount.presenter.MorePresenterImpl.class, getClass().getClassLoader());
    deleteAccount = (Binding<DeleteAccount>) linker.requestBinding("com.fennenex.core.myaccount.interactor.DeleteAccount", com.fennenex.core.myaccount.presenter.MorePresenterImpl.class, getClass().getClassLoader());
    doLogout = (Binding<DoLogout>) linker.requestBinding("com.fennenex.core.myaccount.interactor.DoLogout", com.fennenex.core.myaccount.presenter.MorePresenterImpl.class, getClass().getClassLoader());
    clearFacebookSession = (Binding<ClearFacebookSession>) linker.requestBinding("com.fennenex.core.myaccount.interactor.ClearFacebookSession", com.fennenex.core.myaccount.presenter.MorePresenterImpl.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four go into getBindings and none into injectMembersBindings, because the presenter
    // receives everything through its constructor.
    getBindings.add(changeLanguage);
    getBindings.add(deleteAccount);
    getBindings.add(doLogout);
    getBindings.add(clearFacebookSession);
  }

  @Override
  public MorePresenterImpl get() {
    return new MorePresenterImpl(changeLanguage.get(), deleteAccount.get(), doLogout.get(), clearFacebookSession.get());
  }

}
