/*
 * Employee whose habilidades key is mapped by Gson into a FinanceHabilities object of finance
 * limits, next to the inherited employee fields.
 */
package com.fennenex.data.employees;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FinanceEmployee extends Employee{
    @SerializedName("habilidades")
    @Expose
    private FinanceHabilities habilidades;

    public FinanceHabilities getHabilidades() {
        return habilidades;
    }

    public void setHabilidades(FinanceHabilities habilidades) {
        this.habilidades = habilidades;
    }
}
