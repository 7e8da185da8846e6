/*
 * Dagger binding that creates SetManagerNameImpl with its no-argument constructor and fills the
 * fields inherited from InteractorImpl. attach fetches the InteractorImpl members binding into
 * supertype, getDependencies lists it as the single members dependency, and injectMembers
 * delegates to it. attach has to be called first, because get and injectMembers dereference
 * supertype.
 */
package com.fennenex.core.login.login.interactor;

import com.fennenex.executor.InteractorImpl;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SetManagerNameImpl$$InjectAdapter extends Binding<SetManagerNameImpl> implements Provider<SetManagerNameImpl>, MembersInjector<SetManagerNameImpl> {
    private Binding<InteractorImpl> supertype;

    public SetManagerNameImpl$$InjectAdapter() {
        // Not a singleton: each get() builds a fresh instance.
        super("com.fennenex.core.login.login.interactor.SetManagerNameImpl", "members/com.fennenex.core.login.login.interactor.SetManagerNameImpl", false, SetManagerNameImpl.class);
    }

    @Override
    public void attach(Linker linker) {
        supertype = (Binding<InteractorImpl>) linker.requestBinding("members/com.fennenex.executor.InteractorImpl", SetManagerNameImpl.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(supertype);
    }

    @Override
    public SetManagerNameImpl get() {
        SetManagerNameImpl result = new SetManagerNameImpl();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(SetManagerNameImpl object) {
        supertype.injectMembers(object);
    }
}
