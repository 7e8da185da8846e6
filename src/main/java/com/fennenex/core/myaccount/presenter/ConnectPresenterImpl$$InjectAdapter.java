/*
 * Dagger provider binding for ConnectPresenterImpl. The linker first calls attach, which looks up
 * bindings for the four interactors by their fully qualified class names. getDependencies then
 * reports them as constructor dependencies. get builds the presenter from their current values.
 * attach must run before get, because the four fields stay null until then.
 */
package com.fennenex.core.myaccount.presenter;

import com.fennenex.core.myaccount.interactor.DoFbAccountLogin;
import com.fennenex.core.myaccount.interactor.DoFtbAccountLogin;
import com.fennenex.core.myaccount.interactor.UpdateFtbGraph;
import com.fennenex.core.myaccount.interactor.ValidateMail;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ConnectPresenterImpl$$InjectAdapter extends Binding<ConnectPresenterImpl>
        implements Provider<ConnectPresenterImpl> {
    private Binding<UpdateFtbGraph> updateFtbGraph;
    private Binding<DoFtbAccountLogin> doFtbAccountLogin;
    private Binding<DoFbAccountLogin> doFbAccountLogin;
    private Binding<ValidateMail> validateMail;

    public ConnectPresenterImpl$$InjectAdapter() {
        // The two keys are the provide key and the members-injection key for the presenter class.
        // The false flag marks the binding as not a singleton, so each get call constructs a new
        // presenter.
        super("com.fennenex.core.myaccount.presenter.ConnectPresenterImpl", "members/com.fennenex.core.myaccount.presenter.ConnectPresenterImpl", false, ConnectPresenterImpl.class);
    }

    @Override
    public void attach(Linker linker) {
        // Each lookup names ConnectPresenterImpl as the requester and uses this adapter's class
        // loader to resolve the interactor class.
        updateFtbGraph = (Binding<UpdateFtbGraph>) linker.requestBinding("com.fennenex.core.myaccount.interactor.UpdateFtbGraph", ConnectPresenterImpl.class, getClass().getClassLoader());
        doFtbAccountLogin = (Binding<DoFtbAccountLogin>) linker.requestBinding("com.fennenex.core.myaccount.interactor.DoFtbAccountLogin", ConnectPresenterImpl.class, getClass().getClassLoader());
        doFbAccountLogin = (Binding<DoFbAccountLogin>) linker.requestBinding("com.fennenex.core.myaccount.interactor.DoFbAccountLogin", ConnectPresenterImpl.class, getClass().getClassLoader());
        validateMail = (Binding<ValidateMail>) linker.requestBinding("com.fennenex.core.myaccount.interactor.ValidateMail", ConnectPresenterImpl.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All four dependencies go into the get set and none into injectMembersBindings, because
        // they are passed only through the constructor and the presenter has no injected fields.
        getBindings.add(updateFtbGraph);
        getBindings.add(doFtbAccountLogin);
        getBindings.add(doFbAccountLogin);
        getBindings.add(validateMail);
    }

    @Override
    public ConnectPresenterImpl get() {
        // The argument order must match the constructor's parameter order: graph update, FTB
        // login, Facebook login, then mail validation.
        return new ConnectPresenterImpl(updateFtbGraph.get(), doFtbAccountLogin.get(), doFbAccountLogin.get(), validateMail.get());
    }
}
