/*
 * Dagger binding for ChangeTeamNameImpl. attach resolves the Executor and MainThread bindings, get
 * constructs the interactor with them, and the supertype binding then fills in the members
 * InteractorImpl declares. attach must run first, because get, getDependencies and injectMembers
 * all use the fields it sets.
 */
package com.fennenex.core.myaccount.interactor;

import com.fennenex.executor.Executor;
import com.fennenex.executor.InteractorImpl;
import com.fennenex.executor.MainThread;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ChangeTeamNameImpl$$InjectAdapter extends Binding<ChangeTeamNameImpl> implements Provider<ChangeTeamNameImpl>, MembersInjector<ChangeTeamNameImpl> {
    private Binding<Executor> executor;
    private Binding<MainThread> mainThread;
    private Binding<InteractorImpl> supertype;

    public ChangeTeamNameImpl$$InjectAdapter() {
        // The false argument marks the binding as not a singleton, and get builds a new
        // ChangeTeamNameImpl on each call.
        super("com.fennenex.core.myaccount.interactor.ChangeTeamNameImpl", "members/com.fennenex.core.myaccount.interactor.ChangeTeamNameImpl", false, ChangeTeamNameImpl.class);
    }

    public void attach(Linker linker) {
        this.executor = (Binding<Executor>) linker.requestBinding("com.fennenex.executor.Executor", ChangeTeamNameImpl.class, getClass().getClassLoader());
        this.mainThread = (Binding<MainThread>) linker.requestBinding("com.fennenex.executor.MainThread", ChangeTeamNameImpl.class, getClass().getClassLoader());
        this.supertype = (Binding<InteractorImpl>) linker.requestBinding("members/com.fennenex.executor.InteractorImpl", ChangeTeamNameImpl.class, getClass().getClassLoader(), false, true);
    }

    public void getDependencies(Set<Binding<?>> set, Set<Binding<?>> set2) {
        // Constructor dependencies go into the first set and the members-only supertype into the
        // second.
        set.add(this.executor);
        set.add(this.mainThread);
        set2.add(this.supertype);
    }

    public ChangeTeamNameImpl get() {
        ChangeTeamNameImpl result = new ChangeTeamNameImpl(this.executor.get(), this.mainThread.get());
        injectMembers(result);
        return result;
    }

    public void injectMembers(ChangeTeamNameImpl object) {
        this.supertype.injectMembers(object);
    }
}
