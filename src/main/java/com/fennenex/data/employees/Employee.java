/*
 * Base employee record that Gson fills from JSON and that also builds image URLs from its type and
 * level. Flags stored as ints are exposed as booleans that are true only when the stored value is
 * exactly 1, so 2 or -1 read as false. Both image methods compose a file name from
 * Config.img_prefix, the type, the level and Config.lic capped at 10000, then pass it to
 * Config.cdn.getUrl.
 */
package com.fennenex.data.employees;

import com.fennenex.data.Config;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Employee {
	@Expose
	private int id;
	
	@SerializedName("coste")
	@Expose
	private Cost coste;
	
	@Expose
	private int mejorable;
	
	@Expose
	private int nivel;
	
	@Expose
	private String nombre;
	
	@Expose
	private int tipo;

	@Expose
	private int useMask;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Cost getCoste() {
		return coste;
	}

	public void setCoste(Cost coste) {
		this.coste = coste;
	}

	public boolean isMejorable() {
		return mejorable == 1;
	}

	public void setMejorable(int mejorable) {
		this.mejorable = mejorable;
	}

	public int getLevel() {
		return nivel;
	}

	public void setNivel(int nivel) {
		this.nivel = nivel;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public int getType() {
		return tipo;
	}

	public void setTipo(int tipo) {
		this.tipo = tipo;
	}

	public boolean hasToUseMask() {
		return useMask == 1;
	}

	public String getImageUrlForPose(int pose) {
		// A level of 0 or below is drawn as level 1, so type 3, level 0, pose 2 yields
		// newemployedmini_3_1_2_ followed by the capped lic value; getMiniImage does not apply
		// this floor.
		int level = getLevel() > 0 ? getLevel() : 1;
		int lic = Config.lic < 10000 ? Config.lic : 10000;
		return Config.cdn.getUrl(Config.img_prefix + ".newemployedmini_" + getType() + "_" + level + "_" + pose + "_" + lic + ".png");
	}

	public String getMiniImage(){
		int lic = Config.lic < 10000 ? Config.lic : 10000;
		return Config.cdn.getUrl(Config.img_prefix + ".newemployed_" + getType() + "_" + getLevel() + "_mini_" + lic + ".png");
	}
}
