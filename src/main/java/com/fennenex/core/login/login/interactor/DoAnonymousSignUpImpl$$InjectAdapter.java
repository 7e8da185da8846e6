/*
 * Lets Dagger build new DoAnonymousSignUpImpl instances and inject existing ones. attach must run
 * before get or injectMembers, because it resolves the InteractorImpl members binding that both of
 * them use.
 */
package com.fennenex.core.login.login.interactor;

import com.fennenex.executor.InteractorImpl;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding for DoAnonymousSignUpImpl: it creates the object with the no-argument constructor,
 * then injects the members declared in InteractorImpl.
 */
public final class DoAnonymousSignUpImpl$$InjectAdapter extends Binding<DoAnonymousSignUpImpl> implements Provider<DoAnonymousSignUpImpl>, MembersInjector<DoAnonymousSignUpImpl> {
    private Binding<InteractorImpl> supertype;

    public DoAnonymousSignUpImpl$$InjectAdapter() {
        // Arguments are the provide key, the members key, false for a non-singleton binding, and
        // the bound class.
        super("com.fennenex.core.login.login.interactor.DoAnonymousSignUpImpl", "members/com.fennenex.core.login.login.interactor.DoAnonymousSignUpImpl", false, DoAnonymousSignUpImpl.class);
    }

    @Override
    public void attach(Linker linker) {
        supertype = (Binding<InteractorImpl>) linker.requestBinding("members/com.fennenex.executor.InteractorImpl", DoAnonymousSignUpImpl.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Only the supertype binding is listed, since this adapter injects nothing beyond
        // InteractorImpl's members.
        injectMembersBindings.add(supertype);
    }

    @Override
    public DoAnonymousSignUpImpl get() {
        DoAnonymousSignUpImpl result = new DoAnonymousSignUpImpl();
        // Members are injected right after construction, so every caller of get receives an
        // injected interactor.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(DoAnonymousSignUpImpl object) {
        supertype.injectMembers(object);
    }
}
