/*
 * Kinds of task list the tasks screen can show: daily or tournament.
 */
package com.fennenex.core.tasks.model;

public enum TasksType {
	DAILY,TOURNAMENT
}
