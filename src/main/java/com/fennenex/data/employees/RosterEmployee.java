package com.fennenex.data.employees;

/**
 * Class for the entity RosterEmployee which represents a Employee which we want to display in Roster Screens.
 */
public class RosterEmployee extends Employee{
}
