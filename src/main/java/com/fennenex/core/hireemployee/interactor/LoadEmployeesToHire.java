/*
 * Contract for loading the employees offered for hire: execute takes an employee type and a
 * tutorial flag, and onEmployeesLoaded delivers the list.
 */
package com.fennenex.core.hireemployee.interactor;

import com.fennenex.data.employees.Employee;
import com.fennenex.executor.Interactor;

import java.util.List;

public interface LoadEmployeesToHire extends Interactor {
	void execute(int employeesType, boolean isTutorial, LoadEmployeesToHireCallback callback);
	
	interface LoadEmployeesToHireCallback extends Callback {
		void onEmployeesLoaded(List<Employee> employeesToHire);
	}
}
