package com.fennenex.core.myaccount;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.myaccount.presenter.MyAccountPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class MyAccount$$InjectAdapter extends Binding<MyAccount> implements Provider<MyAccount>, MembersInjector<MyAccount> {
  private Binding<MyAccountPresenter> myAccountPresenter;
  private Binding<CommonFragment> supertype;

  /**
   * Creates a binding for a constructor.
   */
  public MyAccount$$InjectAdapter() {
    // Arguments are the provide key, the members key, not a singleton, and the class that requires
    // it.
    super("com.fennenex.core.myaccount.MyAccount", "members/com.fennenex.core.myaccount.MyAccount", false, MyAccount.class);
  }

  /**
   * Links this binding with other bindings using the specified linker.
   */
  public void attach(Linker linker) {
    myAccountPresenter = (Binding<MyAccountPresenter>) linker.requestBinding("com.fennenex.core.myaccount.presenter.MyAccountPresenter", MyAccount.class, getClass().getClassLoader());
    // The members binding for the superclass has no required injections and is marked as library,
    // so CommonFragment without @Inject fields still links.
    supertype = (Binding<CommonFragment>) linker.requestBinding("members/com.fennenex.commons.commonfragment.CommonFragment", MyAccount.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Adds this binding's dependencies to the specified set.
   */
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are members-injection dependencies. Nothing goes into getBindings because the
    // constructor takes no arguments.
    injectMembersBindings.add(myAccountPresenter);
    injectMembersBindings.add(supertype);
  }

  /**
   * Construct a new instance of the value type.
   */
  @Override
  public MyAccount get() {
    final MyAccount result = new MyAccount();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} fields and constructors that are declared by the specified
   * instance's class or its superclass.
   */
  @Override
  public void injectMembers(MyAccount object) {
    // The subclass field is set first, then the superclass members.
    object.myAccountPresenter = myAccountPresenter.get();
    supertype.injectMembers(object);
  }

}
