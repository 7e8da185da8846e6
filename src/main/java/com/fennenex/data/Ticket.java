/*
 * Plain holder of a support request: callers fill each field through its setter and read it back
 * through the matching getter, with no checks, trimming or defaults, so every field stays null
 * until its setter is called.
 */
package com.fennenex.data;

/**
 * A support request and the device and manager details sent with it to Zendesk.
 */
public class Ticket {
	private String description;
	private String subject;
	private String email;
	/**
	 * tipoIncidencia is a free string like the other fields; no set of allowed values is enforced
	 * here.
	 */
	private String tipoIncidencia;
	private String deviceModel;
	private String deviceuid;
	private String deviceVersion;
	private String appVersion;
	/**
	 * managerName and managerId are both kept as strings, so a numeric manager id has to be turned
	 * into text by the caller before setManagerId.
	 */
	private String managerName;
	private String managerId;
	private String idioma;

	/**
	 * Each getter returns exactly what was last set, or null; any formatting of these values has
	 * to happen before the setters run.
	 */
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getTipoIncidencia() {
		return tipoIncidencia;
	}

	public void setTipoIncidencia(String tipoIncidencia) {
		this.tipoIncidencia = tipoIncidencia;
	}

	public String getDeviceModel() {
		return deviceModel;
	}

	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}

	public String getDeviceuid() {
		return deviceuid;
	}

	public void setDeviceuid(String deviceuid) {
		this.deviceuid = deviceuid;
	}

	public String getDeviceVersion() {
		return deviceVersion;
	}

	public void setDeviceVersion(String deviceVersion) {
		this.deviceVersion = deviceVersion;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getManagerName() {
		return managerName;
	}

	public void setManagerName(String managerName) {
		this.managerName = managerName;
	}

	public String getManagerId() {
		return managerId;
	}

	public void setManagerId(String managerId) {
		this.managerId = managerId;
	}

	public String getIdioma() {
		return idioma;
	}

	public void setIdioma(String idioma) {
		this.idioma = idioma;
	}
}
