/*
 * Dagger binding that creates ClearFacebookSessionImpl from the Executor and MainThread bindings
 * and then injects the members InteractorImpl declares. attach resolves those three bindings,
 * getDependencies reports them, and get builds and injects an instance. injectMembers on its own
 * applies only the supertype's members.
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

public final class ClearFacebookSessionImpl$$InjectAdapter extends Binding<ClearFacebookSessionImpl> implements Provider<ClearFacebookSessionImpl>, MembersInjector<ClearFacebookSessionImpl> {
    private Binding<Executor> executor;
    private Binding<MainThread> mainThread;
    private Binding<InteractorImpl> supertype;

    public ClearFacebookSessionImpl$$InjectAdapter() {
        // Not marked as a singleton, so each get call returns a freshly constructed interactor.
        super("com.fennenex.core.myaccount.interactor.ClearFacebookSessionImpl", "members/com.fennenex.core.myaccount.interactor.ClearFacebookSessionImpl", false, ClearFacebookSessionImpl.class);
    }

    public void attach(Linker linker) {
        this.executor = (Binding<Executor>) linker.requestBinding("com.fennenex.executor.Executor", ClearFacebookSessionImpl.class, getClass().getClassLoader());
        this.mainThread = (Binding<MainThread>) linker.requestBinding("com.fennenex.executor.MainThread", ClearFacebookSessionImpl.class, getClass().getClassLoader());
        this.supertype = (Binding<InteractorImpl>) linker.requestBinding("members/com.fennenex.executor.InteractorImpl", ClearFacebookSessionImpl.class, getClass().getClassLoader(), false, true);
    }

    public void getDependencies(Set<Binding<?>> set, Set<Binding<?>> set2) {
        set.add(this.executor);
        set.add(this.mainThread);
        set2.add(this.supertype);
    }

    public ClearFacebookSessionImpl get() {
        // Constructor injection happens first and member injection second, so the inherited fields
        // are set before the instance is returned.
        ClearFacebookSessionImpl result = new ClearFacebookSessionImpl(this.executor.get(), this.mainThread.get());
        injectMembers(result);
        return result;
    }

    public void injectMembers(ClearFacebookSessionImpl object) {
        this.supertype.injectMembers(object);
    }
}
