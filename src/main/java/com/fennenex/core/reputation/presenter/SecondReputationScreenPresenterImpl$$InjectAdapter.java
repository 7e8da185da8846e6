/*
 * Dagger 1 binding that builds SecondReputationScreenPresenterImpl. The linker passed to attach
 * supplies a SetUserReputation binding and the BasePresenterImpl members binding. Both must be
 * resolved before get constructs the presenter with a SetUserReputation instance and injects the
 * base class fields into it.
 */
package com.fennenex.core.reputation.presenter;

import com.fennenex.core.reputation.interactor.SetUserReputation;
import com.fennenex.presenter.BasePresenterImpl;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link SecondReputationScreenPresenterImpl}.
 */
@SuppressWarnings("all") public final class SecondReputationScreenPresenterImpl$$InjectAdapter extends
        Binding<SecondReputationScreenPresenterImpl> implements
            Provider<SecondReputationScreenPresenterImpl>,
            MembersInjector<SecondReputationScreenPresenterImpl> {
    private Binding<SetUserReputation> setUserReputation;
    private Binding<BasePresenterImpl> supertype;

    public SecondReputationScreenPresenterImpl$$InjectAdapter() {
        // The plain key serves provisioning, the members/ key serves injection into an existing
        // instance, and false means the binding is not a singleton, so every get creates a fresh
        // presenter.
        super("com.fennenex.core.reputation.presenter.SecondReputationScreenPresenterImpl", "members/com.fennenex.core.reputation.presenter.SecondReputationScreenPresenterImpl", false, SecondReputationScreenPresenterImpl.class);
    }

    @Override
    public void attach(Linker linker) {
        setUserReputation = (Binding<SetUserReputation>) linker.requestBinding("com.fennenex.core.reputation.interactor.SetUserReputation", SecondReputationScreenPresenterImpl.class, getClass().getClassLoader());
        // Requested with mustHaveInjections set to false, so the binding resolves even if
        // BasePresenterImpl declares no injected members.
        supertype = (Binding<BasePresenterImpl>) linker.requestBinding("members/com.fennenex.presenter.BasePresenterImpl", SecondReputationScreenPresenterImpl.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(setUserReputation);
        // Only SetUserReputation is obtained through get. The supertype contributes field
        // injection alone, so it belongs in the members set.
        injectMembersBindings.add(supertype);
    }

    @Override
    public SecondReputationScreenPresenterImpl get() {
        SecondReputationScreenPresenterImpl result = new SecondReputationScreenPresenterImpl(setUserReputation.get());
        // Fills the fields inherited from BasePresenterImpl; skipping it would leave them unset on
        // the new presenter.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(SecondReputationScreenPresenterImpl object) {
        supertype.injectMembers(object);
    }
}
