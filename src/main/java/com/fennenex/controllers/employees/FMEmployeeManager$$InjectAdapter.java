package com.fennenex.controllers.employees;

import com.fennenex.data.employees.validator.EmployeeParser;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manager for reading injectable members and creating instances of {@code FMEmployeeManager}.
 *
 * <p>This class contains unchecked casts from {@link dagger.internal.Binding} supertypes to more
 * specific types. These will always be safe, but cannot be expressed in Java's type system.
 */
@SuppressWarnings("unchecked")
public final class FMEmployeeManager$$InjectAdapter extends Binding<FMEmployeeManager>
        implements Provider<FMEmployeeManager> {
  /**
   * Dagger binding that supplies the parser to the injectable constructor.
   */
  private Binding<EmployeeParser> employeeParser;

  /**
   * The false flag means the binding is not a singleton, so each get creates a new manager,
   * separate from INSTANCE.
   */
  public FMEmployeeManager$$InjectAdapter() {
    super(
            "com.fennenex.controllers.employees.FMEmployeeManager", "members/com.fennenex.controllers.employees.FMEmployeeManager",
            false, FMEmployeeManager.class);
  }

  @Override public void attach(Linker linker) {
    // The key is the unqualified EmployeeParser type, so a provider for it must be bound in some
    // module.
    employeeParser = (Binding<EmployeeParser>) linker.requestBinding(
            "com.fennenex.data.employees.validator.EmployeeParser", FMEmployeeManager.class,
        getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(employeeParser);
  }

  /**
   * This calls the package-private constructor. It works only after attach.
   */
  @Override public FMEmployeeManager get() {
    return new FMEmployeeManager(
        employeeParser.get());
  }
}
