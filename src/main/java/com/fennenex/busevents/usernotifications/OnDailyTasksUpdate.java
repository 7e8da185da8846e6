/*
 * Empty class: an instance carries no data beyond its type.
 */
package com.fennenex.busevents.usernotifications;

public class OnDailyTasksUpdate 
{    
}
