package com.fennenex.error.errortype;

import com.fennenex.interfaces.BaseBehavior;

import org.json.JSONObject;

/**
 * Base abstracta para todos los tipos de errores.
 */
public abstract class Error {

    /**
     * Base for the error handlers: holds the behavior used to show UI and the raw server reply,
     * which is null for handlers that need no payload.
     */
    protected String          message;
    protected BaseBehavior    baseBehavior;
    protected JSONObject      data;


    public Error(BaseBehavior baseBehavior, JSONObject data){
        this.baseBehavior = baseBehavior;
        this.data = data;
    }

    /*
     * Los Errors tendran que implementar la funcionalidad para mostrar el error producido y gestionarlo.
     */
    public abstract void process();
}
