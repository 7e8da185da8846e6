/*
 * Holds the FTB account data parsed from JSON: nick, nombre, email and validado, alongside the
 * inherited status fields. The no-arg constructor sets status 0 and empty titulo and mensaje, and
 * Gson keeps those values for fields absent from a reply.
 */
package com.fennenex.core.myaccount.model;

import com.fennenex.connect.ServerResponse;
import com.google.gson.annotations.Expose;

@SuppressWarnings("FieldCanBeLocal")
public class FtbGraph extends ServerResponse {

    @Expose
    private String nick;
    @Expose
    private String nombre;
    @Expose
    private String email;
    @Expose
    private int validado;

    public FtbGraph(){
        this.status = 0;
        this.titulo = "";
        this.mensaje = "";
    }

    public String getEmail() {
        return email;
    }

    public String getNick() {
        return nick;
    }

    public String getNombre() {
        return nombre;
    }

    public int getValidado() {
        return validado;
    }
}
