package com.fennenex.core.myaccount;

import com.fennenex.core.myaccount.presenter.MyDataPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class MyDataFragment$$InjectAdapter extends Binding<MyDataFragment> implements Provider<MyDataFragment>, MembersInjector<MyDataFragment> {
  private Binding<MyDataPresenter> myDataPresenter;
  private Binding<InjectionFragment> supertype;

  /**
   * Creates a binding for a constructor.
   */
  public MyDataFragment$$InjectAdapter() {
    // Arguments are the provide key, the members key, not a singleton, and the class that requires
    // it.
    super("com.fennenex.core.myaccount.MyDataFragment", "members/com.fennenex.core.myaccount.MyDataFragment", false, MyDataFragment.class);
  }

  /**
   * Links this binding with other bindings using the specified linker.
   */
  public void attach(Linker linker) {
    myDataPresenter = (Binding<MyDataPresenter>) linker.requestBinding("com.fennenex.core.myaccount.presenter.MyDataPresenter", MyDataFragment.class, getClass().getClassLoader());
    // The superclass binding may have no injections (false) and is treated as a library binding
    // (true).
    supertype = (Binding<InjectionFragment>) linker.requestBinding("members/com.fennenex.core.myaccount.InjectionFragment", MyDataFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Adds this binding's dependencies to the specified set.
   */
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only members-injection dependencies. The no-arg constructor adds nothing to getBindings.
    injectMembersBindings.add(myDataPresenter);
    injectMembersBindings.add(supertype);
  }

  /**
   * Construct a new instance of the value type.
   */
  @Override
  public MyDataFragment get() {
    final MyDataFragment result = new MyDataFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} fields and constructors that are declared by the specified
   * instance's class or its superclass.
   */
  @Override
  public void injectMembers(MyDataFragment object) {
    // The presenter is set first, then InjectionFragment's members are injected.
    object.myDataPresenter = myDataPresenter.get();
    supertype.injectMembers(object);
  }

}
