/*
 * Hire interactor contract: execute takes a tutorial flag and employer type, and onHire returns
 * the updated employee list.
 */
package com.fennenex.core.hireemployee.interactor;

import com.fennenex.data.employees.Employee;
import com.fennenex.executor.Interactor;

import java.util.List;

public interface Hire extends Interactor {
	void execute(boolean isTutorial, int employerType, HireCallback callback);
	
	interface HireCallback extends Callback {
		void onHire(List<Employee> updatedEmployees);
	}
}
