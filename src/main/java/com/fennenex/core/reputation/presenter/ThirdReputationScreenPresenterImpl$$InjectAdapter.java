/*
 * Dagger 1 binding that builds ThirdReputationScreenPresenterImpl. The presenter has no
 * constructor dependencies, so attach resolves only the BasePresenterImpl members binding. get
 * calls the no-argument constructor and then injects the base class fields.
 */
package com.fennenex.core.reputation.presenter;

import com.fennenex.presenter.BasePresenterImpl;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link ThirdReputationScreenPresenterImpl}.
 */
@SuppressWarnings("all") public final class ThirdReputationScreenPresenterImpl$$InjectAdapter extends
        Binding<ThirdReputationScreenPresenterImpl> implements
            Provider<ThirdReputationScreenPresenterImpl>,
            MembersInjector<ThirdReputationScreenPresenterImpl> {
    private Binding<BasePresenterImpl> supertype;

    public ThirdReputationScreenPresenterImpl$$InjectAdapter() {
        // The provide key and the members/ key name the same type for its two uses. false makes
        // each get return a new instance rather than a shared one.
        super("com.fennenex.core.reputation.presenter.ThirdReputationScreenPresenterImpl", "members/com.fennenex.core.reputation.presenter.ThirdReputationScreenPresenterImpl", false, ThirdReputationScreenPresenterImpl.class);
    }

    @Override
    public void attach(Linker linker) {
        // false for mustHaveInjections lets this resolve even when BasePresenterImpl has no
        // injected members.
        supertype = (Binding<BasePresenterImpl>) linker.requestBinding("members/com.fennenex.presenter.BasePresenterImpl", ThirdReputationScreenPresenterImpl.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // No get dependencies are added because the constructor takes no arguments; only the
        // supertype's member injection is needed.
        injectMembersBindings.add(supertype);
    }

    @Override
    public ThirdReputationScreenPresenterImpl get() {
        ThirdReputationScreenPresenterImpl result = new ThirdReputationScreenPresenterImpl();
        // Injects the inherited BasePresenterImpl fields; without it they would stay unset.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ThirdReputationScreenPresenterImpl object) {
        supertype.injectMembers(object);
    }
}
