/*
 * Fetches the employees available to hire for one type and hands the list to the caller. execute
 * records the type, tutorial flag and callback, then passes the object to threadExecutor. run
 * requests the data, passes the reply to updateData, maps Employees.empleados to Employee objects,
 * and checks the reply with ErrorManager. Only then does it post onEmployeesLoaded on mainThread.
 */
package com.fennenex.core.hireemployee.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.controllers.employees.FMEmployeeManager;
import com.fennenex.data.Data;
import com.fennenex.data.employees.Employee;
import com.fennenex.executor.InteractorImpl;
import com.fennenex.lib.error.ErrorManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadEmployeesToHireImpl extends InteractorImpl implements LoadEmployeesToHire {
	private LoadEmployeesToHireCallback callback;
	private int employeeType;
	private boolean isTutorial;
	
	@Inject
	public LoadEmployeesToHireImpl() {
		
	}
	
	@Override
	public void execute(int employeeType, boolean isTutorial, LoadEmployeesToHireCallback callback) {
		// Fields are set before threadExecutor.run because run reads them. The inherited callback
		// is set alongside the typed one that notifyEmployeesLoaded uses.
		super.callback = callback;
		this.callback = callback;
		this.employeeType = employeeType;
		this.isTutorial = isTutorial;
		this.threadExecutor.run(this);
	}

	@Override
	public void run() {
		Map<String, String> parameters = new HashMap<>();
		parameters.put("tipo", employeeType + "");
		String response;
		
		try {
			// The flag inserts text into the path: true gives Employees/getTutorialData, false
			// gives Employees/getData.
			String endpoint = String.format("Employees/get%sData", (isTutorial ? "Tutorial" : ""));
			response = Connect.getInstance().execute(endpoint, parameters);
		} catch (IOException e) {
			notifyOnConnectionError(e.getMessage());
			return;
		}
		
		try {
			updateData(response);
		} catch (JSONException e) {
			notifyOnConnectionError(e.getMessage());
			return;
		}
		
		List<Employee> employeesToHire;
		
		try {
			employeesToHire = FMEmployeeManager.getInstance()
					.mapDomainEmployeeListFromJson(Data.getInstance(new JSONObject(response)).getJSONObject("Employees")
					.getJSONArray("empleados").toJSONArray());
		} catch (JSONException e) {
			notifyOnConnectionError(e.getMessage());
			return;
		}
		
		// No list is delivered when ErrorManager.check returns true. A JSON failure at any step
		// goes to notifyOnConnectionError and ends run.
		try {
			JSONObject jsonObject = new JSONObject(response);
			
			if (!ErrorManager.getInstance().check(jsonObject)) {
				notifyEmployeesLoaded(employeesToHire);
			}
		} catch (JSONException e) {
			notifyOnConnectionError(e.getMessage());
		}
	}
	
	private void notifyEmployeesLoaded(final List<Employee> employeesToHire) {
		mainThread.post(new Runnable() {
			@Override
			public void run() {
				callback.onEmployeesLoaded(employeesToHire);
			}
		});
	}
}
