/*
 * Declares how employees are stored from a server response object and a login array, then looked
 * up by role, id, type or index.
 */
package com.fennenex.controllers.employees;

import com.fennenex.data.employees.Employee;
import com.fennenex.data.employees.RosterEmployee;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public interface EmployeeManager {
    void storeEmployeesIfAvailable(JSONObject response);
    void storeLoginEmployees(JSONArray employees);
    List<Employee> mapDomainEmployeeListFromJson(JSONArray jsonEmployeeArray);
    Employee getCoach();
    Employee getHome();
    Employee getFinance();
    Employee getExecutive();
    Employee getAssistant();
    Employee getLoginCoach();
    Employee getLoginFinance();
    /**
     * In FMEmployeeManager, isLogin selects the coach and finance stored from login data instead
     * of those stored from the response.
     */
    Employee getEmployeeById(int id, boolean isLogin);
    Employee getEmployeeByType(int type, boolean isLogin);
    Employee getEmployeeByIndex(int index, boolean isLogin);
    RosterEmployee getRosterEmployee();
    int getEmployeeCount();

}
