/*
 * Dagger binding that builds and injects SelectTeamImpl. get() calls the no-argument constructor
 * and then injectMembers, which delegates to the InteractorImpl members binding fetched in attach.
 * That binding is the only dependency reported. attach must run before get or injectMembers,
 * because supertype is null until then.
 */
package com.fennenex.core.login.login.interactor;

import com.fennenex.executor.InteractorImpl;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SelectTeamImpl$$InjectAdapter extends Binding<SelectTeamImpl> implements Provider<SelectTeamImpl>, MembersInjector<SelectTeamImpl> {
    private Binding<InteractorImpl> supertype;

    public SelectTeamImpl$$InjectAdapter() {
        // The false flag marks the binding as not a singleton, so each get() returns a new
        // instance.
        super("com.fennenex.core.login.login.interactor.SelectTeamImpl", "members/com.fennenex.core.login.login.interactor.SelectTeamImpl", false, SelectTeamImpl.class);
    }

    @Override
    public void attach(Linker linker) {
        supertype = (Binding<InteractorImpl>) linker.requestBinding("members/com.fennenex.executor.InteractorImpl", SelectTeamImpl.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(supertype);
    }

    @Override
    public SelectTeamImpl get() {
        SelectTeamImpl result = new SelectTeamImpl();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(SelectTeamImpl object) {
        supertype.injectMembers(object);
    }
}
