/*
 * Screen operations the hire presenter drives: listing and confirming candidates, loading an ad,
 * scrolling, and launching the head coach or marketing director tutorials.
 */
package com.fennenex.core.hireemployee.presenter;

import com.fennenex.ads.model.AdLocation;
import com.fennenex.data.employees.Employee;
import com.fennenex.presenter.BaseView;

import java.util.List;

public interface HireEmployeeView extends BaseView {
	void showEmployees(List<Employee> employeesToHire);
	void showConfirmationAlert(Employee employeeToHire, Runnable callback);
	void hideConfirmationAlert();
	void loadAd(AdLocation location);
	void scrollToLastEmployee();
	void launchHeadCoachTutorial();
	void launchMarketingDirectorTutorial();
}
