/*
 * Holds the data for one challenge as a mutable bean: one int, String or Footballer field for each
 * constructor argument, plus a hasBeenChallenged flag that no constructor argument sets. Nothing
 * here validates, copies or derives a value, so every getter returns exactly what the constructor
 * or the matching setter last stored. The Footballer is held by reference, so changes made to that
 * object elsewhere show through getFootballer.
 */
package com.fennenex.core.challenges.model;

import com.fennenex.data.footballer.Footballer;

public class Challenge {
    private String nombre;
    private int id;
    private String nombreEquipo;
    private int presupuesto;
    private Footballer footballer;
    private int idRival;
    private String misiones;
    private int teamValue;
    private String server;
    private int idFranquicia;
    private int nivel;
    private int division;
    /**
     * Starts false in both constructors, explicitly in the full one and by default in the empty
     * one, and only setHasBeenChallenged changes it. Its getter is named hasBeenChallenged,
     * without a get- or is- prefix.
     */
    private boolean hasBeenChallenged;

    /**
     * Assigns each argument to the field of the same name without checking it, so null strings, a
     * null footballer and zero or negative numbers are stored unchanged.
     */
    public Challenge(String nombre, int id, String nombreEquipo, int presupuesto, Footballer footballer, int idRival, String misiones, int teamValue, String server, int idFranquicia, int nivel, int division) {
        this.nombre = nombre;
        this.id = id;
        this.nombreEquipo = nombreEquipo;
        this.presupuesto = presupuesto;
        this.footballer = footballer;
        this.idRival = idRival;
        this.misiones = misiones;
        this.teamValue = teamValue;
        this.server = server;
        this.idFranquicia = idFranquicia;
        this.nivel = nivel;
        this.division = division;
        this.hasBeenChallenged = false;
    }

    /**
     * Leaves every String and the Footballer null and every int at zero, so callers must fill the
     * fields through the setters before reading them.
     */
    public Challenge() {

    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNombreEquipo() {
        return nombreEquipo;
    }

    public void setNombreEquipo(String nombreEquipo) {
        this.nombreEquipo = nombreEquipo;
    }

    public int getPresupuesto() {
        return presupuesto;
    }

    public void setPresupuesto(int presupuesto) {
        this.presupuesto = presupuesto;
    }

    public Footballer getFootballer() {
        return footballer;
    }

    public void setFootballer(Footballer footballer) {
        this.footballer = footballer;
    }

    public int getIdRival() {
        return idRival;
    }

    public void setIdRival(int idRival) {
        this.idRival = idRival;
    }

    public String getMisiones() {
        return misiones;
    }

    public void setMisiones(String misiones) {
        this.misiones = misiones;
    }

    public int getTeamValue() {
        return teamValue;
    }

    public void setTeamValue(int teamValue) {
        this.teamValue = teamValue;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public int getIdFranquicia() {
        return idFranquicia;
    }

    public void setIdFranquicia(int idFranquicia) {
        this.idFranquicia = idFranquicia;
    }

    public int getNivel() {
        return nivel;
    }

    public void setNivel(int nivel) {
        this.nivel = nivel;
    }

    public int getDivision() {
        return division;
    }

    public void setDivision(int division) {
        this.division = division;
    }

    public boolean hasBeenChallenged() {
        return hasBeenChallenged;
    }

    public void setHasBeenChallenged(boolean hasBeenChallenged) {
        this.hasBeenChallenged = hasBeenChallenged;
    }
}
