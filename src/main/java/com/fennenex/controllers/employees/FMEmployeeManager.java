/*
 * Keeps one employee per role, filled by two paths. storeEmployeesIfAvailable parses a response
 * object whose keys are type codes, and storeLoginEmployees reads an array whose entries carry
 * their own type. Both deserialize with Gson into shared fields. The lookups by id, type or index
 * read those fields, and a flag chooses the login or response copies of the coach and finance
 * roles. A static singleton built with FMEmployeeParser exists alongside injected instances, each
 * with its own state, and fields stay null until a storing call sets them.
 */
package com.fennenex.controllers.employees;

import com.fennenex.data.employees.CoachEmployee;
import com.fennenex.data.employees.Employee;
import com.fennenex.data.employees.FinanceEmployee;
import com.fennenex.data.employees.HomeEmployee;
import com.fennenex.data.employees.RosterEmployee;
import com.fennenex.data.employees.validator.EmployeeParser;
import com.fennenex.data.employees.validator.FMEmployeeParser;
import com.fennenex.tools.Functions;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FMEmployeeManager implements EmployeeManager {
    /**
     * Returned by getInstance; its state is separate from any instance created through injection.
     */
    private static final FMEmployeeManager INSTANCE = new FMEmployeeManager();

    /**
     * Type codes are strings so they can match JSON object keys directly. The int overloads below
     * compare by converting the int to text, so 2 becomes "2" and matches FINANCE_TYPE.
     */
    public static final String ROSTER_TYPE = "5";
    public static final String EXECUTIVE_TYPE = "0";
    public static final String COACH_TYPE     = "1";
    public static final String FINANCE_TYPE   = "2";
    public static final String HOME_TYPE      = "3";
    public static final String ASSISTANT_TYPE = "4";

    /**
     * One Gson instance is shared by every deserialization in this class.
     */
    private Gson employeeGson = new Gson();
    private CoachEmployee coachEmployee;
    private HomeEmployee homeEmployee;
    private FinanceEmployee financeEmployee;
    private Employee executiveEmployee;
    private Employee assistantEmployee;
    private RosterEmployee rosterEmployee;
    /**
     * Login copies of the coach and finance, kept apart from the response copies so both can be
     * queried through the isLogin flag.
     */
    private Employee coachLoginEmployee;
    private Employee financeLoginEmployee;

    private EmployeeParser employeeParser;

    public static FMEmployeeManager getInstance(){
        return INSTANCE;
    }

    /**
     * Builds the parser directly because the singleton is not created through injection.
     */
    private FMEmployeeManager(){
        employeeParser = new FMEmployeeParser();
    }

    @Inject
    FMEmployeeManager(EmployeeParser employeeParser){
        this.employeeParser = employeeParser;
    }

    @Override
    public void storeEmployeesIfAvailable(JSONObject response){
        // The parser decides whether the response holds an employees object; a null result leaves
        // every stored employee unchanged.
        JSONObject employees = employeeParser.parseEmployeesForResponse(response);

        if(employees != null){
            storeEmployees(employees);
        }
    }

    @Override
    public void storeLoginEmployees(JSONArray employees) {
        // Each entry is typed by its own getType value, and a later entry of the same type
        // overwrites the earlier one. An entry that throws JSONException is logged and skipped so
        // the rest still load.
        for(int index = 0; index < employees.length(); index++){
            try{
                Object employee = employees.get(index);
                Employee domainObject = employeeGson.fromJson(employee.toString(), Employee.class);

                // Executive and assistant have no login-only fields, so those entries fill the
                // same fields that lookups use in both modes. Home and roster types fall through
                // to the log line.
                if(isCoach(domainObject.getType())){
                    coachLoginEmployee = domainObject;
                } else  if(isFinance(domainObject.getType())) {
                    financeLoginEmployee = domainObject;
                } else  if(isExecutive(domainObject.getType())) {
                    executiveEmployee = domainObject;
                } else  if(isAssistant(domainObject.getType())) {
                    assistantEmployee = domainObject;
                } else{
                    Functions.myLog("Tenemos un empleado que no encaja en ninguna categoria... ¿como pudo ser?");
                }

            } catch (JSONException e){
                Functions.myLog("FMEmployeeManager: storeEmployees: " + e.getMessage());
            }
        }
    }

    private void storeEmployees(JSONObject employees) {
        // Keys are type codes, and keys matching none of coach, finance, home or roster are
        // ignored. Each match replaces the field with a new object of that role's class.
        Iterator<String> it = employees.keys();

        while(it.hasNext()){
            String currentKey = it.next();
            try{
                Object currentEmployee = employees.get(currentKey);

                if(isCoach(currentKey)){
                    coachEmployee = employeeGson.fromJson(currentEmployee.toString(), CoachEmployee.class);
                } else  if(isFinance(currentKey)){
                    financeEmployee = employeeGson.fromJson(currentEmployee.toString(), FinanceEmployee.class);
                } else  if(isHomeEmployee(currentKey)){
                    homeEmployee = employeeGson.fromJson(currentEmployee.toString(), HomeEmployee.class);
                } else if(isRoster(currentKey)){
                    rosterEmployee = employeeGson.fromJson(currentEmployee.toString(), RosterEmployee.class);
                }

            } catch (JSONException e){
                Functions.myLog("FMEmployeeManager: storeEmployees: " + e.getMessage());
            }
        }
    }

    private boolean isHomeEmployee(String currentKey) {
        return currentKey.equals(HOME_TYPE);
    }

    /**
     * The type comes from each entry's "tipo" integer. Only coach, finance and home entries are
     * added, so the list can be shorter than the array: entries typed 1, 0, 3 give two employees.
     */
    @Override
    public List<Employee> mapDomainEmployeeListFromJson(JSONArray jsonEmployeeArray){
        List<Employee> employeeList = new ArrayList<>();

        for(int index = 0; index < jsonEmployeeArray.length(); index++){
            try{
                String employeeType = jsonEmployeeArray.optJSONObject(index).getInt("tipo") + "";
                Object employee = jsonEmployeeArray.get(index);

                if(isCoach(employeeType)){
                    employeeList.add(employeeGson.fromJson(employee.toString(), CoachEmployee.class));
                } else  if(isFinance(employeeType)){
                    employeeList.add(employeeGson.fromJson(employee.toString(), FinanceEmployee.class));
                } else  if(isHomeEmployee(employeeType)){
                    employeeList.add(employeeGson.fromJson(employee.toString(), HomeEmployee.class));
                }

            } catch (JSONException e){
                Functions.myLog("FMEmployeeManager: mapDomainEmployeeListFromJson:");
                e.printStackTrace();
            }
        }

        return employeeList;
    }

    private boolean isCoach(int type){
        return COACH_TYPE.equals(type + "");
    }

    private boolean isCoach(String type){
        return type.equals(COACH_TYPE);
    }

    private boolean isAssistant(int type){
        return ASSISTANT_TYPE.equals(type + "");
    }

    private boolean isAssistant(String type){
        return type.equals(ASSISTANT_TYPE);
    }
    private boolean isFinance(int type){
        return FINANCE_TYPE.equals(type + "");
    }

    private boolean isFinance(String type){
        return type.equals(FINANCE_TYPE);
    }

    private boolean isExecutive(int type){
        return EXECUTIVE_TYPE.equals(type + "");
    }

    private boolean isExecutive(String type){
        return type.equals(EXECUTIVE_TYPE);
    }

    private boolean isRoster(int type){
        return ROSTER_TYPE.equals(type + "");
    }

    private boolean isRoster(String type){
        return type.equals(ROSTER_TYPE);
    }

    @Override
    public CoachEmployee getCoach() {
        return coachEmployee;
    }

    @Override
    public Employee getHome() {
        return homeEmployee;
    }

    @Override
    public FinanceEmployee getFinance() {
        return financeEmployee;
    }

    @Override
    public Employee getExecutive() {
        return executiveEmployee;
    }

    @Override
    public Employee getAssistant() {
        return assistantEmployee;
    }

    @Override
    public Employee getLoginCoach() {
        return coachLoginEmployee;
    }

    @Override
    public Employee getLoginFinance() {
        return financeLoginEmployee;
    }

    /**
     * Checks run in a fixed order and the first match wins. With isLogin, the login coach then the
     * login finance are tried; otherwise the response finance then coach. Home, assistant and
     * executive are shared by both modes, and null is returned when nothing matches.
     */
    @Override
    public Employee getEmployeeById(int id, boolean isLogin) {
        if(isLogin && coachLoginEmployee.getId() == id){
            return coachLoginEmployee;
        } else if(isLogin && financeLoginEmployee.getId() == id){
            return financeLoginEmployee;
        } else if(!isLogin && financeEmployee.getId() == id){
            return financeEmployee;
        } else if(!isLogin && coachEmployee.getId() == id){
            return coachEmployee;
        } else if(homeEmployee != null && homeEmployee.getId() == id){
            return homeEmployee;
        } else if(assistantEmployee.getId() == id){
            return assistantEmployee;
        } else if(executiveEmployee.getId() == id){
            return executiveEmployee;
        }

        return null;
    }

    /**
     * Convenience overload that looks only at the response copies.
     */
    public Employee getEmployeeById(int id) {
        return getEmployeeById(id, false);
    }

    public Employee getEmployeeByType(int type) {
        return getEmployeeByType(type, false);
    }

    /**
     * Same order as getEmployeeById, with the roster employee tried last and only when one is
     * stored.
     */
    @Override
    public Employee getEmployeeByType(int type, boolean isLogin) {
        if(isLogin && coachLoginEmployee.getType() == type){
            return coachLoginEmployee;
        } else if(isLogin && financeLoginEmployee.getType() == type){
            return financeLoginEmployee;
        } else if(!isLogin && financeEmployee.getType() == type){
            return financeEmployee;
        } else if(!isLogin && coachEmployee.getType() == type){
            return coachEmployee;
        } else if(homeEmployee.getType() == type){
            return homeEmployee;
        } else if(assistantEmployee.getType() == type){
            return assistantEmployee;
        } else if(executiveEmployee.getType() == type){
            return executiveEmployee;
        } else if(rosterEmployee != null && rosterEmployee.getType() == type){
            return rosterEmployee;
        }

        return null;
    }

    /**
     * Index 0 is executive, 1 coach, 2 finance and 3 assistant, and isLogin swaps in the login
     * coach and finance. An index outside 0 to 3 throws ArrayIndexOutOfBoundsException, and a slot
     * is null if its role was never stored.
     */
    @Override
    public Employee getEmployeeByIndex(int index, boolean isLogin){
        Employee[] employees = new Employee[4];
        employees[0] = executiveEmployee;
        employees[1] = isLogin ? coachLoginEmployee : coachEmployee;
        employees[2] = isLogin ? financeLoginEmployee : financeEmployee;
        employees[3] = assistantEmployee;

        return employees[index];
    }

    /**
     * Creates an empty RosterEmployee on the first call when none was stored; a later response
     * with key "5" replaces it.
     */
    @Override
    public RosterEmployee getRosterEmployee(){
        if(rosterEmployee == null){
            rosterEmployee = new RosterEmployee();
        }

        return rosterEmployee;
    }

    @Override
    public int getEmployeeCount(){
        // Must stay equal to the size of the array built in getEmployeeByIndex.
        return 4; //Hay cuatro empleados indexables: ejecutivo, entrenador, financiero y asistente
    }

}
