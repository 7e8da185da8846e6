/*
 * Drives the hire screen by pairing the view with the two interactors and acting as both
 * interactor callbacks. initialize(int) stores the type and view, loads an ad and starts loading
 * the candidates; onEmployeesLoaded shows them and may launch a tutorial. hire asks the view for
 * confirmation, and its Runnable starts the hire interactor. onHire refreshes the list, posts bus
 * events and, when enabled, a GameAnalytics spend event. The tutorial checks and the ad action
 * read employeeType, so it must be set before they run.
 */
package com.fennenex.core.hireemployee.presenter;

import com.fennenex.ads.model.AdAction;
import com.fennenex.ads.model.AdLocation;
import com.fennenex.busevents.OnHiredEmployee;
import com.fennenex.busevents.ads.OnAdAction;
import com.fennenex.busevents.tutorial.OnStartHiringEmployee;
import com.fennenex.core.hireemployee.interactor.Hire;
import com.fennenex.core.hireemployee.interactor.LoadEmployeesToHire;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.data.Config;
import com.fennenex.data.employees.Employee;
import com.fennenex.presenter.BasePresenterImpl;
import com.gameanalytics.android.GameAnalytics;

import de.greenrobot.event.EventBus;

import java.util.List;

import javax.inject.Inject;

public class HireEmployeePresenterImpl extends BasePresenterImpl implements HireEmployeePresenter, LoadEmployeesToHire.LoadEmployeesToHireCallback, Hire.HireCallback {
	private Hire hireInteractor;
	private LoadEmployeesToHire loadEmployeesToHireInteractor;
	private int employeeType;
	private HireEmployeeView view;
	private Employee hiringEmployee;

	@Inject
	HireEmployeePresenterImpl(Hire hireInteractor, LoadEmployeesToHire loadEmployeesToHireInteractor) {
		this.hireInteractor = hireInteractor;
		this.loadEmployeesToHireInteractor = loadEmployeesToHireInteractor;
	}
	
	@Override
	public void initialize() {
		// super.view must already hold a HireEmployeeView, or this cast fails.
		this.view = (HireEmployeeView) super.view;
	}
	
	@Override
	public void initialize(int employeeType) {
		this.employeeType = employeeType;
		this.initialize();
		view.loadAd(AdLocation.HIRE_EMPLOYEE);
		loadConfiguration();
	}
	
	@Override
	public void loadConfiguration() {
		view.showLoading();
		loadEmployeesToHireInteractor.execute(employeeType, hasToLoadTutorial(), this);
	}
	
	@Override
	public boolean hasToLoadTutorial() {
		// A tutorial layer already on screen always yields false. Otherwise any undone sequence is
		// enough; for example, with type 2, no layer and only MARKETING_DIRECTOR undone, the
		// result is true.
		return !TutorialManager.getInstance().hasLayerOnScreen() && (TutorialManager.getInstance().hasUndoneSequence()
				|| hasUndoneMarketingDirectorTutorialSequence() || hasUndoneHeadCoachTutorialSequence());		
	}
	
	private boolean hasUndoneHeadCoachTutorialSequence() {
		return TutorialManager.getInstance().hasUndoneSequence(SequenceType.HEAD_COACH)
				&& employeeType == Integer.parseInt("1");
	}
	
	private boolean hasUndoneMarketingDirectorTutorialSequence() {
		return TutorialManager.getInstance().hasUndoneSequence(SequenceType.MARKETING_DIRECTOR)
				&& employeeType == Integer.parseInt("2");
	}

	@Override
	public void onEmployeesLoaded(List<Employee> employeesToHire) {
		view.hideLoading();
		view.showEmployees(employeesToHire);
		
		// This is evaluated again at callback time, so it can differ from the flag sent with the
		// request.
		if (hasToLoadTutorial()) {
			view.scrollToLastEmployee();
			loadTutorial();
		}
	}
	
	private void loadTutorial() {
		// The marketing director check wins, so at most one tutorial launches. If neither
		// type-specific sequence matches, only the scroll happens.
		if (hasUndoneMarketingDirectorTutorialSequence()) {
			view.launchMarketingDirectorTutorial();
		} else if (hasUndoneHeadCoachTutorialSequence()) {
			view.launchHeadCoachTutorial();
		}
	}

	@Override
	public void hire(final Employee employee) {
		view.showConfirmationAlert(employee, new Runnable() {
			@Override
			public void run() {
				// This flag uses only the general undone-sequence check, without the layer or
				// type-specific checks of hasToLoadTutorial.
				boolean hasToLoadTutorial = TutorialManager.getInstance().hasUndoneSequence();
				// Kept for onHire, which reads its cost for analytics.
				hiringEmployee = employee;
				view.showLoading();
				view.hideConfirmationAlert();
				hireInteractor.execute(hasToLoadTutorial, employeeType, HireEmployeePresenterImpl.this);
				EventBus.getDefault().post(new OnStartHiringEmployee());				
			}
		});

	}

	@Override
	public void onHire(List<Employee> updatedEmployees) {
		view.hideLoading();
		view.showEmployees(updatedEmployees);
		EventBus.getDefault().post(new OnHiredEmployee());
		
		if(Config.config_game_analytics_abierto){
			// Cost types other than 1 and 2 record no event.
			if(hiringEmployee.getCoste().getTipo() == 1)
				GameAnalytics.newDesignEvent("CoinsGastadas:Empleados", (float)hiringEmployee.getCoste().getCantidad()*1);
			else if(hiringEmployee.getCoste().getTipo() == 2)
				GameAnalytics.newDesignEvent("CashGastado:Empleado", (float)hiringEmployee.getCoste().getCantidad()*1);
		}
		
		// Any employeeType other than 1 maps to HIRE_FINANCE.
		AdAction action = Integer.parseInt("1") == employeeType ? AdAction.HIRE_COACH : AdAction.HIRE_FINANCE;
		EventBus.getDefault().post(new OnAdAction(action));
	}
}
