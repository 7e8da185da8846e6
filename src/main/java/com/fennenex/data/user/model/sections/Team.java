/*
 * Holds the team-section switches for improving employees and footballers. Each is on only when
 * its JSON value equals 1, and it defaults to 0 when the key is absent.
 */
package com.fennenex.data.user.model.sections;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Team extends Section {
	
	/**
	 * Finances also reads a mejorar_empleado key; the two values come from their own sections and
	 * are independent.
	 */
	@Expose
	@SerializedName("mejorar_empleado")
	private int improveEmployee = 0;
	
	@Expose
	@SerializedName("mejorar_jugador")
	private int improveFootballer = 0;
	
	public boolean isImproveFootballerEnable(){
		return improveFootballer==1;
	}
	
	public boolean isImproveEmployeeEnable(){
		return improveEmployee==1;
	}
}
