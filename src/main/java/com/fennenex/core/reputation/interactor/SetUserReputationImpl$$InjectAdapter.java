/*
 * Dagger binding that builds SetUserReputationImpl. attach looks up Executor, MainThread and the
 * members of InteractorImpl through the linker, and getDependencies lists them for the graph. get
 * calls the constructor with the first two, then fills the inherited fields through the supertype
 * binding. attach must run first, because every binding field is null until it does.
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

public final class SetUserReputationImpl$$InjectAdapter extends Binding<SetUserReputationImpl> implements Provider<SetUserReputationImpl>, MembersInjector<SetUserReputationImpl> {
 private Binding<Executor> executor;
 private Binding<MainThread> mainThread;
 private Binding<InteractorImpl> supertype;

	public SetUserReputationImpl$$InjectAdapter() {
		// Passing false makes the binding non-singleton, so every get() creates a fresh
		// SetUserReputationImpl.
		super("com.fennenex.core.reputation.interactor.SetUserReputationImpl", "members/com.fennenex.core.reputation.interactor.SetUserReputationImpl", false, SetUserReputationImpl.class);
	}
	
	@Override
	public void attach(Linker linker) {

		executor = (Binding<Executor>) linker.requestBinding("com.fennenex.executor.Executor", SetUserReputationImpl.class, getClass().getClassLoader());
		mainThread = (Binding<MainThread>) linker.requestBinding("com.fennenex.executor.MainThread", SetUserReputationImpl.class, getClass().getClassLoader());
		// Uses the members-only key, so only InteractorImpl's injectable fields are filled in on
		// the result and InteractorImpl is never constructed.
		supertype = (Binding<InteractorImpl>) linker.requestBinding("members/com.fennenex.executor.InteractorImpl", SetUserReputationImpl.class, getClass().getClassLoader(), false, true);
	}
	
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		
		getBindings.add(executor);
		getBindings.add(mainThread);
		injectMembersBindings.add(supertype);
	}
	
	@Override
	public SetUserReputationImpl get() {
		
		SetUserReputationImpl result = new SetUserReputationImpl(executor.get(), mainThread.get());
		injectMembers(result);
		return result;
	}
	
	@Override
	public void injectMembers(SetUserReputationImpl object) {
		supertype.injectMembers(object);
	}

}
