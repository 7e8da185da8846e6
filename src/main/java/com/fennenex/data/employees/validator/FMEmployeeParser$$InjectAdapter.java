/*
 * Dagger binding that supplies FMEmployeeParser under its class name and members key, not as a
 * singleton, so each get call builds a new parser with the no-argument constructor.
 */
package com.fennenex.data.employees.validator;

import dagger.internal.Binding;

import javax.inject.Provider;

public final class FMEmployeeParser$$InjectAdapter extends Binding<FMEmployeeParser>
		implements Provider<FMEmployeeParser> {
	public FMEmployeeParser$$InjectAdapter() {
		super("com.fennenex.data.employees.validator.FMEmployeeParser", "members/com.fennenex.data.employees.validator.FMEmployeeParser", false, FMEmployeeParser.class);
	}

	@Override
	public FMEmployeeParser get() {
		return new FMEmployeeParser();
	}

}
