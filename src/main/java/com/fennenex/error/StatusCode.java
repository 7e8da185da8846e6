/*
 * Holds the integer status codes the server sends in a reply's "status" field, which ErrorManager
 * compares in its switches. Zero is success, and negative codes cover user, session, version and
 * database failures. The codes in the hundreds hold on-screen messages and custom outcomes.
 */
package com.fennenex.error;

public class StatusCode {
	//Errores generales que se pueden necesitar desde cualquier pantalla
	//retornados por el servidor
	public static final int K_ERROR_OK 						= 0;
	/**
	 * ErrorManager treats 1 to 5 as errors. Codes 2, 3 and 4 open the no-money, no-shields and
	 * no-energy dialogs, while 1 and 5 get a titled message dialog.
	 */
	public static final int K_ERROR_WITH_CUSTOM_MESSAGE 	= 1;
	public static final int K_ERROR_NOT_ENOUGH_MONEY 		= 2;
	public static final int K_ERROR_NOT_ENOUGH_SHIELDS 		= 3;
	public static final int K_ERROR_NOT_ENOUGH_ENERGY 		= 4;
	public static final int K_ERROR_NOT_ENOUGH_PARTNERS 	= 5;
	public static final int K_ERROR_CLOSED_GAME 			= -1;
	public static final int K_ERROR_USER_NOT_EXISTS 		= -2;
	public static final int K_ERROR_USER_AND_DEVICE_DOESNT_MATCH = -3;
	public static final int K_ERROR_IS_CHEATER 				= -4;
	public static final int K_ERROR_SESSION_OUT 			= -5;
	/**
	 * The new-version code is -8 and the obsolete code is -7. Of the negative codes, isError
	 * accepts only -8 as a non-error.
	 */
	public static final int K_ERROR_NEW_VERSION				= -8;
	public static final int K_ERROR_OBSOLETE_VERSION 		= -7;
	public static final int K_ERROR_IS_BLOCKED 		= -6;
	public static final int K_ERROR_DB_ERROR 				= -100;

	//Mensajes especiales que se muestran por pantalla
	public static final int K_ERROR_MONEY_WON 				= 100;
	public static final int K_ERROR_EXP_WON 				= 200;
	public static final int K_ERROR_MONEY_AND_EXP_WON 		= 201;
	public static final int K_ERROR_FUSION_MSG 				= 202;
	public static final int K_ERROR_INVALID_CHALLENGE 		= 300;
	public static final int K_ERROR_INVALID_STAFF 			= 301;
	public static final int K_ERROR_EMAIL_ALREADY_EXISTS 	= 400;
	public static final int K_ERROR_INVALID_EMAIL 			= 401;

	public static final int K_ERROR_CLOSED_TOURNAMENT 		= 500;

	/**
	 * isError counts 604 and 605 as non-errors, while processError opens the full roster dialog
	 * for 606 and the max level dialog for 607.
	 */
	public static final int K_ERROR_CUSTOM_4 = 604;
	public static final int K_ERROR_CUSTOM_5 = 605;
	public static final int K_ERROR_CUSTOM_6 = 606;
	public static final int K_ERROR_CUSTOM_7 = 607;

	//permite usar un mensaje con mas controles que el OK de siempre
	public static final int K_ERROR_OK_WITH_MESSAGE 			= 99;

	public static final int K_ERROR_CUSTOM_MANAGER_OK 			= 613;
	public static final int K_ERROR_CUSTOM_MANAGER_KO 			= 614;
	public static final int K_ERROR_CUSTOM_MANAGER_REPUTATION 	= 615;

	public static final int K_ERROR_CUSTOM_MARKETING_OK = 611;
	public static final int K_ERROR_CUSTOM_MARKETING_KO = 612;

	public static final int K_ERROR_CUSTOM_MEJORA_JUGADOR = 608;

	public static final int K_ERROR_CUSTOM_COACH_OK = 609;
	public static final int K_ERROR_CUSTOM_COACH_KO = 610;
}
