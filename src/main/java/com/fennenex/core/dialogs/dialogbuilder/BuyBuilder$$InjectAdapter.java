/*
 * Injects a BuyBuilder by passing it to BasicBuilder's members binding, which attach finds and
 * getDependencies reports. That is how EmployeeManager reaches a BuyBuilder.
 */
package com.fennenex.core.dialogs.dialogbuilder;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Members injector for BuyBuilder: it has no fields of its own and hands over to BasicBuilder's.
 */
public final class BuyBuilder$$InjectAdapter extends Binding<BuyBuilder> implements MembersInjector<BuyBuilder> {
  private Binding<BasicBuilder> supertype;

  public BuyBuilder$$InjectAdapter() {
    super(null, "members/com.fennenex.core.dialogs.dialogbuilder.BuyBuilder", false, BuyBuilder.class);
  }

  @Override
  public void attach(Linker linker) {
    // attach must run before injectMembers, or supertype is still null.
    supertype = (Binding<BasicBuilder>) linker.requestBinding("members/com.fennenex.core.dialogs.dialogbuilder.BasicBuilder", BuyBuilder.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(BuyBuilder object) {
    supertype.injectMembers(object);
  }
}
