package com.fennenex.core.challenges.model;

import java.io.Serializable;

/**
 * One entry of the config's challenge group list ("config_reto_listado_array"): a league group, or
 * a team when the id equals its licence. Its text form is the id sent to the server.
 */
public class LeagueModel implements Serializable {

    private static final long serialVersionUID = -5177843908612387260L;

    private int id;
    private int licencia;

    public int getId() {
        return id;
    }

    public int getLicencia() {
        return licencia;
    }

    /**
     * The text form is the id alone, as the server takes it; the licence is left out.
     */
    @Override
    public String toString() {
        return String.valueOf(id);
    }
}
