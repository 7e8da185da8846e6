/*
 * Dagger 1 binding that builds FirstReputationScreenPresenterImpl. attach has to run before get,
 * because attach resolves the GetReputationData binding and the members binding of
 * BasePresenterImpl through the linker. get then passes a GetReputationData instance to the
 * constructor and injects the base class members into the new object.
 */
package com.fennenex.core.reputation.presenter;

import com.fennenex.core.reputation.interactor.GetReputationData;
import com.fennenex.presenter.BasePresenterImpl;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link FirstReputationScreenPresenterImpl}.
 */
@SuppressWarnings("all") public final class FirstReputationScreenPresenterImpl$$InjectAdapter extends
        Binding<FirstReputationScreenPresenterImpl> implements
            Provider<FirstReputationScreenPresenterImpl>,
            MembersInjector<FirstReputationScreenPresenterImpl> {
    private Binding<GetReputationData> getReputationData;
    private Binding<BasePresenterImpl> supertype;

    public FirstReputationScreenPresenterImpl$$InjectAdapter() {
        // The first key names the type for provisioning and the members/ key names it for member
        // injection. false marks the binding as not a singleton, so each get builds a new
        // presenter.
        super("com.fennenex.core.reputation.presenter.FirstReputationScreenPresenterImpl", "members/com.fennenex.core.reputation.presenter.FirstReputationScreenPresenterImpl", false, FirstReputationScreenPresenterImpl.class);
    }

    @Override
    public void attach(Linker linker) {
        getReputationData = (Binding<GetReputationData>) linker.requestBinding("com.fennenex.core.reputation.interactor.GetReputationData", FirstReputationScreenPresenterImpl.class, getClass().getClassLoader());
        // The false argument lets the supertype binding resolve even when BasePresenterImpl has no
        // injected members of its own.
        supertype = (Binding<BasePresenterImpl>) linker.requestBinding("members/com.fennenex.presenter.BasePresenterImpl", FirstReputationScreenPresenterImpl.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(getReputationData);
        // The supertype goes into the members set and not the get set, because only its field
        // injection is used, never its constructor.
        injectMembersBindings.add(supertype);
    }

    @Override
    public FirstReputationScreenPresenterImpl get() {
        FirstReputationScreenPresenterImpl result = new FirstReputationScreenPresenterImpl(getReputationData.get());
        // Without this call, fields that BasePresenterImpl declares for injection would stay unset
        // on the returned presenter.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(FirstReputationScreenPresenterImpl object) {
        supertype.injectMembers(object);
    }
}
