/*
 * Dagger binding that builds GetReputationDataImpl. attach resolves bindings for Executor,
 * MainThread and the members of InteractorImpl, and getDependencies reports them to the graph. get
 * builds an instance from the first two, then injects the inherited members. attach must run
 * before get or injectMembers, because the binding fields stay null until then.
 */
package com.fennenex.core.reputation.interactor;

import com.fennenex.executor.Executor;
import com.fennenex.executor.InteractorImpl;
import com.fennenex.executor.MainThread;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class GetReputationDataImpl$$InjectAdapter extends Binding<GetReputationDataImpl> implements Provider<GetReputationDataImpl>, MembersInjector<GetReputationDataImpl> {
 private Binding<Executor> executor;
 private Binding<MainThread> mainThread;
 private Binding<InteractorImpl> supertype;

	public GetReputationDataImpl$$InjectAdapter() {
		// The false flag marks the binding as not a singleton, so each get() returns a new
		// instance.
		super("com.fennenex.core.reputation.interactor.GetReputationDataImpl", "members/com.fennenex.core.reputation.interactor.GetReputationDataImpl", false, GetReputationDataImpl.class);
	}
	
	@Override
	public void attach(Linker linker) {

		executor = (Binding<Executor>) linker.requestBinding("com.fennenex.executor.Executor", GetReputationDataImpl.class, getClass().getClassLoader());
		mainThread = (Binding<MainThread>) linker.requestBinding("com.fennenex.executor.MainThread", GetReputationDataImpl.class, getClass().getClassLoader());
		// Requests the members-only key of InteractorImpl, so only its injectable fields are
		// filled in; InteractorImpl itself is never constructed.
		supertype = (Binding<InteractorImpl>) linker.requestBinding("members/com.fennenex.executor.InteractorImpl", GetReputationDataImpl.class, getClass().getClassLoader(), false, true);
	}
	
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		
		getBindings.add(executor);
		getBindings.add(mainThread);
		injectMembersBindings.add(supertype);
	}
	
	@Override
	public GetReputationDataImpl get() {
		
		GetReputationDataImpl result = new GetReputationDataImpl(executor.get(), mainThread.get());
		injectMembers(result);
		return result;
	}
	
	@Override
	public void injectMembers(GetReputationDataImpl object) {
		supertype.injectMembers(object);
	}

}
