package com.fennenex.connect;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Base of the gson reply entities: the "status", "titulo" and "mensaje" keys every reply carries.
 */
public class ServerResponse implements Serializable {

    @Expose
    protected Integer status;
    @Expose
    protected String titulo;
    @Expose
    protected String mensaje;

    /**
     * Integer, not int: a reply without "status" leaves null here, and unboxing that throws.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getTitle() {
        return titulo;
    }

    public String getMessage() {
        return mensaje;
    }

    public void setMessage(String mensaje) {
        this.mensaje = mensaje;
    }
}
