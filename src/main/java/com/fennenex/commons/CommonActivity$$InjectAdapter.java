/*
 * Builds and fills CommonActivity instances for Dagger's runtime graph. attach resolves the
 * EmployeeManager binding and the AppCompatActivity members binding through the Linker.
 * getDependencies reports both bindings as member-injection dependencies, and get creates an
 * instance and injects it. attach must run before get or injectMembers, because both binding
 * fields stay null until then.
 */
package com.fennenex.commons;

import androidx.appcompat.app.AppCompatActivity;

import com.fennenex.controllers.employees.EmployeeManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding} for {@code CommonActivity}.
 */
public final class CommonActivity$$InjectAdapter extends Binding<CommonActivity> implements Provider<CommonActivity>, MembersInjector<CommonActivity> {
  private Binding<EmployeeManager> employeeManager;
  private Binding<AppCompatActivity> supertype;

  public CommonActivity$$InjectAdapter() {
    // The two keys are the provider key and the members key, and false marks the binding as not
    // singleton, so each get call builds a new activity.
    super("com.fennenex.commons.CommonActivity", "members/com.fennenex.commons.CommonActivity", false, CommonActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    employeeManager = (Binding<EmployeeManager>) linker.requestBinding("com.fennenex.controllers.employees.EmployeeManager", CommonActivity.class, getClass().getClassLoader());
    // The extra flags ask for the superclass members binding without requiring injectable members,
    // so a supertype with no @Inject fields still links.
    supertype = (Binding<AppCompatActivity>) linker.requestBinding("members/androidx.appcompat.app.AppCompatActivity", CommonActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(employeeManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CommonActivity get() {
    CommonActivity result = new CommonActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CommonActivity object) {
    object.employeeManager = employeeManager.get();
    // The superclass's own members are injected after this class's field, by delegating to the
    // AppCompatActivity members binding.
    supertype.injectMembers(object);
  }

}
