/*
 * Dagger binding that builds DoFacebookSignUpImpl and fills in the fields injected into its base
 * class, InteractorImpl. attach must run before get or injectMembers, because it sets supertype,
 * which both of them use.
 */
package com.fennenex.core.login.login.interactor;

import com.fennenex.executor.InteractorImpl;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding for DoFacebookSignUpImpl: it creates the object with the no-argument constructor,
 * then injects the members declared in InteractorImpl.
 */
public final class DoFacebookSignUpImpl$$InjectAdapter extends Binding<DoFacebookSignUpImpl> implements Provider<DoFacebookSignUpImpl>, MembersInjector<DoFacebookSignUpImpl> {
    private Binding<InteractorImpl> supertype;

    public DoFacebookSignUpImpl$$InjectAdapter() {
        // The false flag leaves the binding unscoped, so every get returns a new instance.
        super("com.fennenex.core.login.login.interactor.DoFacebookSignUpImpl", "members/com.fennenex.core.login.login.interactor.DoFacebookSignUpImpl", false, DoFacebookSignUpImpl.class);
    }

    @Override
    public void attach(Linker linker) {
        // The members key asks only for InteractorImpl's field injection, not for a new
        // InteractorImpl.
        supertype = (Binding<InteractorImpl>) linker.requestBinding("members/com.fennenex.executor.InteractorImpl", DoFacebookSignUpImpl.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(supertype);
    }

    @Override
    public DoFacebookSignUpImpl get() {
        DoFacebookSignUpImpl result = new DoFacebookSignUpImpl();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(DoFacebookSignUpImpl object) {
        // Only the base class's members are injected, because DoFacebookSignUpImpl declares no
        // injected fields of its own.
        supertype.injectMembers(object);
    }
}
