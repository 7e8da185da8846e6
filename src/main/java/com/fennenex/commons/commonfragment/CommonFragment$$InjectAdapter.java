/*
 * Injects CommonFragment's fields through a Dagger binding. attach resolves one binding per
 * dependency by its key string, and getDependencies reports each of them as a member-injection
 * dependency. injectMembers copies each binding's value into the fragment and then delegates to
 * the Fragment supertype binding. attach must run before injectMembers, because the binding fields
 * stay null until then.
 */
package com.fennenex.commons.commonfragment;

import androidx.fragment.app.Fragment;

import com.fennenex.commons.commonfragment.animators.HeaderAnimator;
import com.fennenex.controllers.employees.EmployeeManager;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A class that contains the `dagger-compiler` generated adapters of {@link CommonFragment} required.
 */
public final class CommonFragment$$InjectAdapter extends Binding<CommonFragment>

    implements MembersInjector<CommonFragment> {

  private Binding<EmployeeManager> employeeManager;

  private Binding<Lazy<HeaderAnimator>> mainHeaderAnimator;

  private Binding<Lazy<HeaderAnimator>> secondaryHeaderAnimator;

  private Binding<Fragment> supertype;

  /**
   * The null provide key means this binding only injects members of an existing CommonFragment
   * under its "members/" key. It never constructs one.
   */
  public CommonFragment$$InjectAdapter() {

    super(null, "members/com.fennenex.commons.commonfragment.CommonFragment", false, CommonFragment.class);

  }

  @Override

  @SuppressWarnings("unchecked")

  public void attach(final Linker linker) {

    employeeManager = (Binding<EmployeeManager>) linker.requestBinding("com.fennenex.controllers.employees.EmployeeManager", CommonFragment.class, getClass().getClassLoader());

    // The qualifier annotation is part of the key, so the MainHeader and SecondaryHeader animators
    // resolve to separate bindings of the same Lazy type.
    mainHeaderAnimator = (Binding<Lazy<HeaderAnimator>>) linker.requestBinding("@com.fennenex.di.qualifiers.MainHeader()/dagger.Lazy<com.fennenex.commons.commonfragment.animators.HeaderAnimator>", CommonFragment.class, getClass().getClassLoader());

    secondaryHeaderAnimator = (Binding<Lazy<HeaderAnimator>>) linker.requestBinding("@com.fennenex.di.qualifiers.SecondaryHeader()/dagger.Lazy<com.fennenex.commons.commonfragment.animators.HeaderAnimator>", CommonFragment.class, getClass().getClassLoader());

    supertype = (Binding<Fragment>) linker.requestBinding("members/androidx.fragment.app.Fragment", CommonFragment.class, getClass().getClassLoader(), false, true);

  }

  @Override

  public void getDependencies(final Set<Binding<?>> getBindings, final Set<Binding<?>> injectMembersBindings) {

    injectMembersBindings.add( employeeManager);

    injectMembersBindings.add( mainHeaderAnimator);

    injectMembersBindings.add( secondaryHeaderAnimator);

    injectMembersBindings.add( supertype);

  }

  @Override

  public void injectMembers(final CommonFragment member) {

    // Lazy wrappers are assigned as they are, so the header animators are not created until the
    // fragment calls get() on them.
    member . employeeManager = employeeManager.get();

    member . mainHeaderAnimator = mainHeaderAnimator.get();

    member . secondaryHeaderAnimator = secondaryHeaderAnimator.get();

    // Supertype injection runs last, after this class's own fields are set.
    supertype.injectMembers(member);

  }

}
