/*
 * Four integer finance limits that Gson reads from their snake_case JSON keys, each staying zero
 * when its key is absent; only fields marked @Expose take part when Gson is set to exclude
 * unmarked fields.
 */
package com.fennenex.data.employees;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FinanceHabilities implements EmployeeHabilities{
    @SerializedName("max_nivel_instalaciones")
    @Expose
    private int maxNivelInstalaciones;

    @SerializedName("max_socios")
    @Expose
    private int maxSocios;

    @SerializedName("millones_banco")
    @Expose
    private int millonesBanco;

    /**
     * Read from the key areas rather than a max_ prefixed key, and unlike the other three fields
     * it has a getter but no setter.
     */
    @SerializedName("areas")
    @Expose
    private int maxAreas;

    public int getMaxNivelInstalaciones() {
        return maxNivelInstalaciones;
    }

    public void setMaxNivelInstalaciones(int maxNivelInstalaciones) {
        this.maxNivelInstalaciones = maxNivelInstalaciones;
    }

    public int getMaxSocios() {
        return maxSocios;
    }

    public void setMaxSocios(int maxSocios) {
        this.maxSocios = maxSocios;
    }

    public int getMillonesBanco() {
        return millonesBanco;
    }

    public void setMillonesBanco(int millonesBanco) {
        this.millonesBanco = millonesBanco;
    }

    public int getMaxAreas() {
        return maxAreas;
    }
}
