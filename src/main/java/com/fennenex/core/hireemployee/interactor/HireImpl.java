/*
 * Sends a hire request for one employee type and returns the employee list from the reply. execute
 * stores its arguments and hands the object to threadExecutor. run calls Connect, passes the reply
 * to updateData, maps Employees.empleados into Employee objects, then checks the reply with
 * ErrorManager. onHire is posted on mainThread.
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

public class HireImpl extends InteractorImpl implements Hire {
	private HireCallback callback;
	private int employerType;
	private boolean isTutorial = false;
	
	@Inject
	public HireImpl() {

	}

	@Override
	public void run() {
		Map<String, String> parameters = new HashMap<>();
		String endpoint;

		// The tutorial flag only picks the endpoint; the request parameters are the same either
		// way.
		if (isTutorial) {
			endpoint = "Employees/improveTutorial";
		} else {
			endpoint = "Employees/improve";
		}

		parameters.put("tipo", employerType + "");

		String response;

		try {
			response = Connect.getInstance().execute(endpoint, parameters);
		} catch (IOException e) {
			notifyOnConnectionError(e.getMessage());
			return;
		}

		// Each step parses the raw string again and returns early on failure, so malformed JSON is
		// reported through notifyOnConnectionError just like a network failure.
		try {
			updateData(response);
		} catch (JSONException e) {
			notifyOnConnectionError(e.getMessage());
			return;
		}

		List<Employee> updatedEmployeeList;

		try {
			updatedEmployeeList = FMEmployeeManager.getInstance()
					.mapDomainEmployeeListFromJson(Data.getInstance(new JSONObject(response)).getJSONObject("Employees")
					.getJSONArray("empleados").toJSONArray());
		} catch (JSONException e) {
			notifyOnConnectionError(e.getMessage());
			return;
		}

		try {
			// onHire is posted only when ErrorManager.check returns false; when it returns true,
			// this method sends no callback of its own.
			if (!ErrorManager.getInstance().check(new JSONObject(response))) {
				notifyOnHire(updatedEmployeeList);
			}
		} catch (JSONException e) {
			notifyOnConnectionError(e.getMessage());
		}
	}
	
	@Override
	public void execute(boolean isTutorial, int employerType, HireCallback callback) {
		// All fields are set before threadExecutor.run, because run and notifyOnHire read them.
		this.isTutorial = isTutorial;
		super.callback = callback;
		this.callback = callback;
		this.employerType = employerType;
		threadExecutor.run(this);
	}
	
	private void notifyOnHire(final List<Employee> updatedEmployees) {
		mainThread.post(new Runnable() {
			@Override
			public void run() {
				callback.onHire(updatedEmployees);
			}
		});
	}
}
