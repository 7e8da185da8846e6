package com.fennenex.data.employees.validator;

import org.json.JSONObject;

/**
 * Interface for parsing Employees of a {@link org.json.JSONObject}
 */
public interface EmployeeParser {

	/**
	 * Parses employees for a jsonObject
	 * @param jsonObject JSON to be parsed
	 * @return JSONObject with the employees in the format "'id': 'employeeJsonInfo'"
	 */
	JSONObject parseEmployeesForResponse(JSONObject jsonObject);

}
