/*
 * Employee whose Gson-mapped habilidades key holds coach-specific limits as a CoachHabilities
 * object, next to the inherited employee fields.
 */
package com.fennenex.data.employees;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CoachEmployee extends Employee{
	@SerializedName("habilidades")
	@Expose
	private CoachHabilities habilidades;

	public CoachHabilities getHabilidades() {
		return habilidades;
	}

	public void setHabilidades(CoachHabilities habilidades) {
		this.habilidades = habilidades;
	}
}
