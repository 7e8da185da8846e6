/*
 * Enumerates the actions that interstitials, metrics and capping are keyed by. Each constant
 * carries a string id that also serves as its Gson serialized name and its Chartboost location.
 * getAdAction maps an id back to a constant.
 */
package com.fennenex.ads.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public enum AdAction {
    
    /**
     * UNKNOWN has no SerializedName, so Gson names it "UNKNOWN". It is also the lookup fallback.
     */
    UNKNOWN("unknown"),
    @Expose @SerializedName("ganar_partido") WIN_MATCH("ganar_partido"),
    @Expose @SerializedName("invitacion_fans_enviada") SENT_FANS_INVITATION("invitacion_fans_enviada"),
    @Expose @SerializedName("contratar_entrenador") HIRE_COACH("contratar_entrenador"),
    @Expose @SerializedName("contratar_financiera") HIRE_FINANCE("contratar_financiera"),
    @Expose @SerializedName("iniciar_trabajo") START_JOB("iniciar_trabajo"),
    @Expose @SerializedName("borrar_mensajes") DELETE_MESSAGE("borrar_mensajes"),
    @Expose @SerializedName("entrar_juego") ENTER_GAME("entrar_juego"),
    @Expose @SerializedName("ingreso_banco") BANK_INCREASE("ingreso_banco"),
    @Expose @SerializedName("perder_partido") LOST_MATCH("perder_partido"),
    @Expose @SerializedName("cambiar_alineacion") CHANGE_LINEUP("cambiar_alineacion"),
    @Expose @SerializedName("app_launch") APP_LAUNCH("app_launch");

    private final String value;

    AdAction(String string) {
        value = string;
    }

    public String getId() {
        return value;
    }

    /**
     * Scans the values with equals, so matching is case-sensitive: "Ganar_partido", null, or any
     * other unmatched id yields UNKNOWN.
     */
    public static AdAction getAdAction(String id) {
        for (AdAction adAction : AdAction.values())
            if (adAction.getId().equals(id))
                return adAction;
        return UNKNOWN;
    }
}
