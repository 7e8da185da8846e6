/*
 * Injects the dependencies of an existing ShareFancodeBuilder through Dagger's binding graph.
 * attach resolves the EmployeeManager binding and AbstractDialogBuilder's member bindings.
 * getDependencies reports both for member injection. injectMembers assigns employeeManager before
 * the supertype injects inherited fields, so attach must have run first.
 */
package com.fennenex.core.dialogs.dialogbuilder;

import com.fennenex.controllers.employees.EmployeeManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ShareFancodeBuilder$$InjectAdapter extends Binding<ShareFancodeBuilder> implements MembersInjector<ShareFancodeBuilder> {
  private Binding<EmployeeManager> employeeManager;
  private Binding<AbstractDialogBuilder> supertype;

  public ShareFancodeBuilder$$InjectAdapter() {
    // With no provide key, this binding only injects members of instances created elsewhere.
    super(null, "members/com.fennenex.core.dialogs.dialogbuilder.ShareFancodeBuilder", false, ShareFancodeBuilder.class);
  }

  @Override
  public void attach(Linker linker) {
    employeeManager = (Binding<EmployeeManager>) linker.requestBinding("com.fennenex.controllers.employees.EmployeeManager", ShareFancodeBuilder.class, getClass().getClassLoader());
    supertype = (Binding<AbstractDialogBuilder>) linker.requestBinding("members/com.fennenex.core.dialogs.dialogbuilder.AbstractDialogBuilder", ShareFancodeBuilder.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(employeeManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(ShareFancodeBuilder object) {
    object.employeeManager = employeeManager.get();
    supertype.injectMembers(object);
  }
}
