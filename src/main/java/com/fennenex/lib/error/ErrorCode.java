/*
 * Gathers the integer status codes found in server responses, as plain constants with no logic;
 * ErrorManager.check compares a response's status against a few of them to tell success from
 * error.
 */
package com.fennenex.lib.error;

public class ErrorCode {

    public static final int K_ERROR_WITH_CUSTOM_MESSAGE = 1;
    public static final int K_ERROR_NOT_ENOUGH_MONEY_GO_SHOP = 2;
    public static final int K_ERROR_NOT_ENOUGH_SHIELDS = 3;
    public static final int K_ERROR_NOT_ENOUGH_ENERGY = 4;
    public static final int K_ERROR_NOT_ENOUGH_PARTNERS = 5;
    /**
     * ErrorManager.check accepts 0 and 99 as success; 22 is declared here beside the 1 to 5
     * shortage codes although its value stands apart.
     */
    public static final int K_ERROR_OK_WITH_MESSAGE = 99;
    public static final int K_ERROR_OK = 0;
    public static final int K_ERROR_NOT_ENOUGH_MONEY = 22;
    /**
     * Negative codes run from -1 to -7, with -100 declared at the end of the class.
     */
    public static final int K_ERROR_CLOSED_GAME = -1;
    public static final int K_ERROR_USER_NOT_EXISTS = -2;
    public static final int K_ERROR_USER_AND_DEVICE_DOESNT_MATCH = -3;
    public static final int K_ERROR_IS_CHEATER = -4;
    public static final int K_ERROR_SESSION_OUT = -5;
    public static final int K_ERROR_IS_BLOCKED = -6;
    public static final int K_ERROR_OBSOLETE_VERSION = -7;

    public static final int K_ERROR_MONEY_WON = 100;
    public static final int K_ERROR_EXP_WON = 200;
    public static final int K_ERROR_MONEY_AND_EXP_WON = 201;

    /**
     * Codes 609, 611 and 613 count as success in ErrorManager.check, while 610, 612 and 614 do
     * not.
     */
    public static final int k_ERROR_CUSTOM_COACH_OK = 609;

    public static final int k_ERROR_CUSTOM_MARKETING_OK = 611;

    public static final int k_ERROR_CUSTOM_MANAGER_OK = 613;

    public static final int k_ERROR_CUSTOM_COACH_KO = 610;
    public static final int K_ERROR_CLOSED_TOURNAMENT = 500;
    public static final int k_ERROR_CUSTOM_MARKETING_KO = 612;
    public static final int k_ERROR_CUSTOM_MANAGER_KO = 614;
    public static final int K_ERROR_FUSION_MSG = 202;
    public static final int K_ERROR_CUSTOM_1 = 601;
    public static final int K_ERROR_CUSTOM_2 = 602;
    public static final int K_ERROR_CUSTOM_3 = 603;
    /**
     * Of the 601 to 608 run, only 604 and 605 are accepted as success by ErrorManager.check.
     */
    public static final int K_ERROR_CUSTOM_4 = 604;
    public static final int K_ERROR_CUSTOM_5 = 605;
    public static final int K_ERROR_CUSTOM_6 = 606;
    public static final int K_ERROR_CUSTOM_7 = 607;
    public static final int k_ERROR_CUSTOM_MEJORAR_JUGADOR = 608;
    public static final int K_ERROR_INVALID_CHALLENGE = 300;
    public static final int K_ERROR_INVALID_STAFF = 301;

    public static final int K_ERROR_EMAIL_ALREADY_EXISTS = 400;
    public static final int K_ERROR_INVALID_EMAIL = 401;
    public static final int K_ERROR_UPS = -100;
}
