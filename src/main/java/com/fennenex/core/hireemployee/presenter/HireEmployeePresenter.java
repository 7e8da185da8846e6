/*
 * Hire screen presenter: configured with an employee type, it reports whether a tutorial is needed
 * and hires a chosen employee.
 */
package com.fennenex.core.hireemployee.presenter;

import com.fennenex.data.employees.Employee;
import com.fennenex.presenter.BasePresenter;

public interface HireEmployeePresenter extends BasePresenter {
	void initialize(int employeeType);
	void loadConfiguration();
	boolean hasToLoadTutorial();
	void hire(Employee employee);
}
