package com.fennenex.data.employees;

/**
 * HomeEmployee class represents an Employee shown to the user in the Home Screen.
 */
public class HomeEmployee extends Employee {
}
