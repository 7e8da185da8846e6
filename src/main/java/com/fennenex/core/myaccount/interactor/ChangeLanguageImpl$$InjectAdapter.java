/*
 * Dagger binding that builds ChangeLanguageImpl. attach looks up the Executor and MainThread
 * bindings plus InteractorImpl's members binding. get passes the first two to the constructor and
 * then lets the third inject the inherited members. attach must run before get or injectMembers,
 * since both read the fields it fills in.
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

public final class ChangeLanguageImpl$$InjectAdapter extends Binding<ChangeLanguageImpl> implements Provider<ChangeLanguageImpl>, MembersInjector<ChangeLanguageImpl> {
    private Binding<Executor> executor;
    private Binding<MainThread> mainThread;
    private Binding<InteractorImpl> supertype;

    public ChangeLanguageImpl$$InjectAdapter() {
        // Registers the provide key and the members key for ChangeLanguageImpl; false marks the
        // binding as not a singleton.
        super("com.fennenex.core.myaccount.interactor.ChangeLanguageImpl", "members/com.fennenex.core.myaccount.interactor.ChangeLanguageImpl", false, ChangeLanguageImpl.class);
    }

    public void attach(Linker linker) {
        this.executor = (Binding<Executor>) linker.requestBinding("com.fennenex.executor.Executor", ChangeLanguageImpl.class, getClass().getClassLoader());
        this.mainThread = (Binding<MainThread>) linker.requestBinding("com.fennenex.executor.MainThread", ChangeLanguageImpl.class, getClass().getClassLoader());
        this.supertype = (Binding<InteractorImpl>) linker.requestBinding("members/com.fennenex.executor.InteractorImpl", ChangeLanguageImpl.class, getClass().getClassLoader(), false, true);
    }

    public void getDependencies(Set<Binding<?>> set, Set<Binding<?>> set2) {
        set.add(this.executor);
        set.add(this.mainThread);
        // The second set holds bindings needed only for member injection, which keeps the
        // supertype apart from the constructor arguments.
        set2.add(this.supertype);
    }

    public ChangeLanguageImpl get() {
        ChangeLanguageImpl result = new ChangeLanguageImpl(this.executor.get(), this.mainThread.get());
        injectMembers(result);
        return result;
    }

    public void injectMembers(ChangeLanguageImpl object) {
        this.supertype.injectMembers(object);
    }
}
