/*
 * Dagger binding that builds LoadGameConfigurationImpl and fills in the fields injected into its
 * base class, InteractorImpl. attach must run before get or injectMembers, because it sets
 * supertype, which both of them use.
 */
package com.fennenex.core.login.login.interactor;

import com.fennenex.executor.InteractorImpl;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding for LoadGameConfigurationImpl: it creates the object with the no-argument constructor,
 * then injects the members declared in InteractorImpl.
 */
public final class LoadGameConfigurationImpl$$InjectAdapter extends Binding<LoadGameConfigurationImpl> implements Provider<LoadGameConfigurationImpl>, MembersInjector<LoadGameConfigurationImpl> {
    private Binding<InteractorImpl> supertype;

    public LoadGameConfigurationImpl$$InjectAdapter() {
        // The false flag leaves the binding unscoped, so every get returns a new instance.
        super("com.fennenex.core.login.login.interactor.LoadGameConfigurationImpl", "members/com.fennenex.core.login.login.interactor.LoadGameConfigurationImpl", false, LoadGameConfigurationImpl.class);
    }

    @Override
    public void attach(Linker linker) {
        // The members key asks only for InteractorImpl's field injection, not for a new
        // InteractorImpl.
        supertype = (Binding<InteractorImpl>) linker.requestBinding("members/com.fennenex.executor.InteractorImpl", LoadGameConfigurationImpl.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(supertype);
    }

    @Override
    public LoadGameConfigurationImpl get() {
        LoadGameConfigurationImpl result = new LoadGameConfigurationImpl();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(LoadGameConfigurationImpl object) {
        // Only the base class's members are injected, because LoadGameConfigurationImpl declares
        // no injected fields of its own.
        supertype.injectMembers(object);
    }
}
