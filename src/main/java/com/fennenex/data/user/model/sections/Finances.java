/*
 * Holds Gson-bound switches for the finances section. Each switch is on only when its JSON int is
 * exactly 1; a missing key keeps the initial 0 and reads as off.
 */
package com.fennenex.data.user.model.sections;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Finances extends Section {
	
	@Expose
	@SerializedName("trabajos")
	private int jobs = 0;
	
	@Expose
	@SerializedName("mejorar_empleado")
	private int improveEmployee = 0;
	
	public boolean isJobsEnable(){
		return jobs==1;
	}
	public boolean isImproveEmployeEnable(){
		return improveEmployee==1;
	}
	
}
