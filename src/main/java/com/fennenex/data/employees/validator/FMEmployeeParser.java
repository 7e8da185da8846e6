/*
 * Finds the employees object inside a server response by trying three locations in a fixed order
 * and returning the first one that has entries. parseEmployeesForResponse stores the response in a
 * field that every check and extraction helper reads through Data.getInstance. The order decides
 * which wins when several are filled: Users.empleados, then Users.login.empleados, then
 * Employees.user_empleados; if none has entries the result is null.
 */
package com.fennenex.data.employees.validator;

import com.fennenex.data.Data;

import javax.inject.Inject;

import org.json.JSONObject;

public class FMEmployeeParser implements EmployeeParser{

    private JSONObject jsonObject;

    @Inject
    public FMEmployeeParser(){}

	@Override
	public JSONObject parseEmployeesForResponse(JSONObject jsonObject) {
        // Assigned before any check because the private helpers read this field rather than taking
        // a parameter.
        this.jsonObject = jsonObject;

        if(isDatosEmployeesAvailable())
            return parseDatosEmployees();
        else if(isLoginEmployeesAvailable())
            return parseLoginEmployees();
        else if(isHireEmployeesAvailable())
            return parseHireEmployees();
        else
            return null;

    }

	/**
	 * Available means the converted object has at least one key; an empty object counts as
	 * unavailable and lets the next location be tried.
	 */
	private boolean isDatosEmployeesAvailable(){
	    return Data.getInstance(jsonObject)
                .getJSONObject("Users")
                .getJSONObject("empleados")
                .toJSONObject().length() >0;
    }

    private boolean isLoginEmployeesAvailable(){
        return Data.getInstance(jsonObject)
                .getJSONObject("Users")
                .getJSONObject("login")
                .getJSONObject("empleados")
                .toJSONObject().length() >0;
    }

    private boolean isHireEmployeesAvailable(){
        return Data.getInstance(jsonObject)
                .getJSONObject("Employees")
                .getJSONObject("user_empleados")
                .toJSONObject().length() >0;
    }

    private JSONObject parseDatosEmployees(){
	    return Data.getInstance(jsonObject)
                .getJSONObject("Users")
                .getJSONObject("empleados")
                .toJSONObject();
    }

    private JSONObject parseLoginEmployees(){
        return Data.getInstance(jsonObject)
                .getJSONObject("Users")
                .getJSONObject("login")
                .getJSONObject("empleados")
                .toJSONObject();
    }

    private JSONObject parseHireEmployees(){
        return Data.getInstance(jsonObject)
                .getJSONObject("Employees")
                .getJSONObject("user_empleados")
                .toJSONObject();
    }

}
