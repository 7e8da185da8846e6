/*
 * Dagger members injector for OfferRewardBuilder. attach requests the EmployeeManager binding and
 * the members binding of the AbstractDialogBuilder supertype; getDependencies reports both as
 * members-injection dependencies; injectMembers sets employeeManager and then injects the
 * inherited members. attach must run before injectMembers, because both bindings are null until
 * then.
 */
package com.fennenex.core.dialogs.dialogbuilder;

import com.fennenex.controllers.employees.EmployeeManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class OfferRewardBuilder$$InjectAdapter extends Binding<OfferRewardBuilder> implements MembersInjector<OfferRewardBuilder> {
    private Binding<EmployeeManager> employeeManager;
    private Binding<AbstractDialogBuilder> supertype;

    public OfferRewardBuilder$$InjectAdapter() {
        // The null provide key means this binding only injects members of existing instances and
        // never constructs them.
        super(null, "members/com.fennenex.core.dialogs.dialogbuilder.OfferRewardBuilder", false, OfferRewardBuilder.class);
    }

    @Override
    public void attach(Linker linker) {
        employeeManager = (Binding<EmployeeManager>) linker.requestBinding("com.fennenex.controllers.employees.EmployeeManager", OfferRewardBuilder.class, getClass().getClassLoader());
        supertype = (Binding<AbstractDialogBuilder>) linker.requestBinding("members/com.fennenex.core.dialogs.dialogbuilder.AbstractDialogBuilder", OfferRewardBuilder.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(employeeManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public void injectMembers(OfferRewardBuilder object) {
        object.employeeManager = employeeManager.get();
        supertype.injectMembers(object);
    }
}
