/*
 * Dagger binding that builds ConnectFragment instances and fills their injected fields. attach
 * must run before get or injectMembers, because it resolves the presenter binding and the
 * InjectionFragment members binding that both of those use. get creates a fragment and runs
 * injectMembers, which sets connectPresenter and then hands the rest to the supertype binding.
 */
package com.fennenex.core.myaccount;

import com.fennenex.core.myaccount.presenter.ConnectPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that creates ConnectFragment and injects its fields.
 */
public final class ConnectFragment$$InjectAdapter extends Binding<ConnectFragment> implements Provider<ConnectFragment>, MembersInjector<ConnectFragment> {
	private Binding<ConnectPresenter> connectPresenter;
	private Binding<InjectionFragment> supertype;

	public ConnectFragment$$InjectAdapter() {
		// The false argument makes this binding non-singleton, so every call to get builds a new
		// fragment.
		super("com.fennenex.core.myaccount.ConnectFragment", "members/com.fennenex.core.myaccount.ConnectFragment", false, ConnectFragment.class);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void attach(Linker linker) {
		connectPresenter = (Binding<ConnectPresenter>)linker.requestBinding("com.fennenex.core.myaccount.presenter.ConnectPresenter", ConnectFragment.class, getClass().getClassLoader());
		supertype = (Binding<InjectionFragment>)linker.requestBinding("members/com.fennenex.core.myaccount.InjectionFragment", ConnectFragment.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(connectPresenter);
		injectMembersBindings.add(supertype);
	}

	@Override
	public ConnectFragment get() {
		ConnectFragment result = new ConnectFragment();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(ConnectFragment object) {
		object.connectPresenter = connectPresenter.get();
		// The supertype binding fills the fields declared on InjectionFragment and its ancestors,
		// after this class's own field is set.
		supertype.injectMembers(object);
	}
}
