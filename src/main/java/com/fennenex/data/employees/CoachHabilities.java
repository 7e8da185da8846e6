/*
 * Holds two integer coach limits that Gson fills from the huecos_mejora and max_nivel_mejora keys;
 * a key missing from the JSON leaves its field at zero.
 */
package com.fennenex.data.employees;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CoachHabilities implements EmployeeHabilities{
	@SerializedName("huecos_mejora")
	@Expose
	private int huecosMejora;
	
	@SerializedName("max_nivel_mejora")
	@Expose
	private int maxNivelMejora;

	public int getHuecosMejora() {
		return huecosMejora;
	}

	public void setHuecosMejora(int huecosMejora) {
		this.huecosMejora = huecosMejora;
	}

	public int getMaxNivelMejora() {
		return maxNivelMejora;
	}

	public void setMaxNivelMejora(int maxNivelMejora) {
		this.maxNivelMejora = maxNivelMejora;
	}
	
}
