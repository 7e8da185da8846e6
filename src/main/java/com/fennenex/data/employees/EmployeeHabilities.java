package com.fennenex.data.employees;

/**
 * Interface for the entity EmployeeHabilities which has all the boosts of an employee.
 * This interface must be implemented by particular Hability entities like {@link CoachHabilities}
 */
public interface EmployeeHabilities {}
