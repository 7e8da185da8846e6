/*
 * Dagger binding that builds DoFTBAccountSignUpImpl and fills in the fields injected into its base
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
 * Dagger binding for DoFTBAccountSignUpImpl: it creates the object with the no-argument constructor,
 * then injects the members declared in InteractorImpl.
 */
public final class DoFTBAccountSignUpImpl$$InjectAdapter extends Binding<DoFTBAccountSignUpImpl> implements Provider<DoFTBAccountSignUpImpl>, MembersInjector<DoFTBAccountSignUpImpl> {
    private Binding<InteractorImpl> supertype;

    public DoFTBAccountSignUpImpl$$InjectAdapter() {
        // The false flag leaves the binding unscoped, so every get returns a new instance.
        super("com.fennenex.core.login.login.interactor.DoFTBAccountSignUpImpl", "members/com.fennenex.core.login.login.interactor.DoFTBAccountSignUpImpl", false, DoFTBAccountSignUpImpl.class);
    }

    @Override
    public void attach(Linker linker) {
        // The members key asks only for InteractorImpl's field injection, not for a new
        // InteractorImpl.
        supertype = (Binding<InteractorImpl>) linker.requestBinding("members/com.fennenex.executor.InteractorImpl", DoFTBAccountSignUpImpl.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(supertype);
    }

    @Override
    public DoFTBAccountSignUpImpl get() {
        DoFTBAccountSignUpImpl result = new DoFTBAccountSignUpImpl();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(DoFTBAccountSignUpImpl object) {
        // Only the base class's members are injected, because DoFTBAccountSignUpImpl declares no
        // injected fields of its own.
        supertype.injectMembers(object);
    }
}
