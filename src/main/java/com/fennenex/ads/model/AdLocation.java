/*
 * Enumerates banner locations, each with a string id that toString returns and getAdLocation maps
 * back, so BannerConfig can key its odds by them.
 */
package com.fennenex.ads.model;

public enum AdLocation {

    UNKNOWN("unknown"),
    MORE("menu_mas"),
    AUCTIONS("subastas"),
    TEAM("equipo"),
    FINANCES("finanzas"),
    FANS("fans"),
    HIRE_EMPLOYEE("mejorar_empleado"),
    MATCHES("retos"),
    TOURNAMENTS("torneos_ronda"),
    BANK("finanzas_banco"),
    NEWSPAPER("newspaper"),
    SELLMARKET("transfers_market_sell"),
    BUYMARKET("transfers_market_buy"),
    TRANSFERS("transfers"),
    RENEWALS("renovaciones"),
    TEAM_IMPROVE_PLAYER("equipo_mejorar_jugador"),
    MY_ACCOUNT("mi_cuenta"),
    MESSAGES("mensajes");

    private final String value;

    AdLocation(String string) {
        value = string;
    }

    public String getId() {
        return value;
    }

    /**
     * The search is linear and case-sensitive, and any unmatched or null id becomes UNKNOWN.
     */
    public static AdLocation getAdLocation(String id) {
        for (AdLocation adLocation : AdLocation.values())
            if (adLocation.getId().equals(id))
                return adLocation;
        return UNKNOWN;
    }

    @Override
    public String toString() {
        // Returns the id, for example "menu_mas" for MORE, rather than the constant name.
        return getId();
    }
}
