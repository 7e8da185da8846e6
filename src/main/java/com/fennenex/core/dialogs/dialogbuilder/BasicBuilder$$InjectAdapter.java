/*
 * Injects members into a BasicBuilder for Dagger. attach looks up the needed bindings by key,
 * getDependencies reports them to the graph, and injectMembers applies them to an instance. The
 * binding has a null provide key and only a members key, so it fills in a BasicBuilder that
 * already exists.
 */
package com.fennenex.core.dialogs.dialogbuilder;

import com.fennenex.controllers.employees.EmployeeManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Members injector for BasicBuilder: sets employeeManager, then AbstractDialogBuilder's members.
 */
public final class BasicBuilder$$InjectAdapter extends Binding<BasicBuilder> implements MembersInjector<BasicBuilder> {
  private Binding<EmployeeManager> employeeManager;
  private Binding<AbstractDialogBuilder> supertype;

  public BasicBuilder$$InjectAdapter() {
    super(null, "members/com.fennenex.core.dialogs.dialogbuilder.BasicBuilder", false, BasicBuilder.class);
  }

  @Override
  public void attach(Linker linker) {
    // EmployeeManager is requested under its plain type key, so whatever binding the graph has for
    // that type supplies the value.
    employeeManager = (Binding<EmployeeManager>) linker.requestBinding("com.fennenex.controllers.employees.EmployeeManager", BasicBuilder.class, getClass().getClassLoader());
    // The supertype is requested under its members key, so that level injects into this same
    // object instead of creating one.
    supertype = (Binding<AbstractDialogBuilder>) linker.requestBinding("members/com.fennenex.core.dialogs.dialogbuilder.AbstractDialogBuilder", BasicBuilder.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings go into the members set, because they are used for injection and not for
    // construction.
    injectMembersBindings.add(employeeManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(BasicBuilder object) {
    // The field is set before the supertype injects, so every level's fields are filled by the
    // time injectMembers returns.
    object.employeeManager = employeeManager.get();
    supertype.injectMembers(object);
  }
}
