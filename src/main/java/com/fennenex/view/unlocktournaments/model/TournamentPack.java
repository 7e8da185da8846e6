/*
 * Mutable holder for one tournament pack, filled by TournamentPackParser and updated in place by
 * the presenter once tasks are fetched.
 */
package com.fennenex.view.unlocktournaments.model;

import com.fennenex.controllers.dailytasks.DailyTasks;
import com.fennenex.controllers.dailytasks.DailyTasksImpl;

import java.util.ArrayList;
import java.util.List;

public class TournamentPack {
	/**
	 * -1 marks an id or cost not yet set; tasksNumber starts at 0, which makes the presenter hide
	 * the tasks button.
	 */
	private int id = -1,
			requestCost = -1,
			accessCost = -1,
			tasksNumber;

	/**
	 * Non-null defaults let callers read counts and list sizes before any setter runs; setters
	 * store the given reference without copying.
	 */
	private DailyTasks tasks = new DailyTasksImpl();
	private List<String> friendsIdsList = new ArrayList<>();

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getRequestCost() {
		return requestCost;
	}

	public void setRequestCost(int requestCost) {
		this.requestCost = requestCost;
	}

	public int getTasksNumber() {
		return tasksNumber;
	}

	public void setTasksNumber(int tasksNumber) {
		this.tasksNumber = tasksNumber;
	}

	public DailyTasks getTasks() {
		return tasks;
	}

	public void setTasks(DailyTasks tasks) {
		this.tasks = tasks;
	}

	public List<String> getFriendsIdsList() {
		return friendsIdsList;
	}

	public void setFriendsIdsList(List<String> friendsIdsList) {
		this.friendsIdsList = friendsIdsList;
	}

	public int getAccessCost() {
		return accessCost;
	}

	public void setAccessCost(int accessCost) {
		this.accessCost = accessCost;
	}
}
