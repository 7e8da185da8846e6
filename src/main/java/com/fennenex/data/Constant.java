/*
 * Collects shared constants: tournament states and kinds, a block of integer type codes, project
 * and label strings, login modes, bit flags, pending intent request codes, social request codes
 * and a day count. Several groups reuse the same numbers, so a value only has meaning inside its
 * own group and must be compared only with constants from that group.
 */
package com.fennenex.data;

public class Constant 
{
	/**
	 * TORNEO_JUGANDO below is 0, the same as TORNEO_LIGA, so tournament states and tournament
	 * kinds cannot be told apart by value alone.
	 */
	public static final int TORNEO_BLOQUEADO = 1;
	public static final int TORNEO_LISTO = 2;
	
	public static final int TORNEO_JUGANDO = 0;
	public static final int TORNEO_LIGA = 0;
	public static final int TORNEO_COPA = 1;
	public static final int TORNEO_CHAMPIONS = 2;
	
	/**
	 * Codes in this block overlap: EQUIPMENTS and DIRECTOR1 are both 4, EXPERIENCE and DIRECTOR2
	 * both 5, COINS and COACH both 1, CASH and COMMENTATOR both 2, ESTIMULOS and TWITTER both 3,
	 * and JUGADOR_RANDOM is the only 11. A single switch over all of them could not separate such
	 * pairs.
	 */
	public static final int EXPERIENCE	= 5;
	public static final int ESTIMULOS	= 3;
	public static final int ENERGY		= 6;
	public static final int JUGADOR		= 9;
	public static final int EQUIPMENTS	= 4;
	public static final int FRANQUICIA	= 10;
	public static final int DIRECTOR1	= 4;
	public static final int DIRECTOR2	= 5;
	public static final int ESPECIAL	= 8;
	public static final int CASH		= 2;
	public static final int COINS		= 1;
	public static final int DESBLOQUEA_TORNEO = 7;
	public static final int COACH 		= 1;
	public static final int COMMENTATOR = 2;
	public static final int TWITTER		= 3;
	public static final int JUGADOR_RANDOM = 11;
	public static final int BOX_LIC = 10000;
	
	
	public static final String PROYECTO = "FM5";
	public static final String CB_CERRAR_PERIODICO = "Cerrar periodico";
	public static final String CB_VER_MENSAJES = "Ver mensajes";
	public static final String CB_CERRAR_TIENDA = "Cerrar tienda";
	public static final String CB_GANAR_PARTIDO = "Ganar partido";
	
	
	public static final int LOGIN_ANONIMO = 1;
	public static final int LOGIN_FB_CONNECT = 2;
	public static final int LOGIN_FTB_ACCOUNT = 3;
	/**
	 * From here the values are single bits: 4, 0x0002, 0x0010, 0x0020, 0x0040, and
	 * CONEXION_NO_ERROR_MANAGER's 0x0008 further down. None of them overlap, so they can be
	 * combined with | and tested with &. The LOGIN values above are plain 1 to 3, and 2 equals
	 * NO_LOAD_SUBE_NIVEL.
	 */
	public static final int NO_LOAD_ANIM_HEADER = 4;
	public static final int NO_LOAD_MISIONES_RECOGER = 0x0010;
	public static final int NO_LOAD_SUBE_NIVEL = 0x0002;
	public static final int NO_POST = 0x0020;
	public static final int DONT_SHOW_BUY_MESSAGE_DIALOG = 0x0040;
	
	
	
	
	/**
	 * The request codes in this group are distinct: 1, and 3 through 15. They are listed out of
	 * numeric order, and 2 is not assigned here.
	 */
	public static final int PENDING_INTENT_MEJORANDO				= 1;
	public static final int PENDING_INTENT_ENERGIA					= 3;
	public static final int PENDING_INTENT_AUSENCIA					= 5;
	public static final int PENDING_INTENT_FINISHED_JOB				= 7;
	public static final int PENDING_INTENT_UNLOCKED_SPY				= 8;
	public static final int PENDING_INTENT_LIGAS					= 4;
	public static final int PENDING_INTENT_MARKET					= 6;
	public static final int PENDING_INTENT_NEXT_SEASON				= 9;
	public static final int PENDING_INTENT_TACTIC_NEXT_SEASON		= 10;
	public static final int PENDING_INTENT_SET_TACTIC_NEXT_ROUND	= 11;
	public static final int PENDING_INTENT_SET_TACTIC_NEXT_ROUND_2	= 12;
	public static final int PENDING_INTENT_FRANCHISE_BATTLE_NEXT_MATCH = 13;
	public static final int PENDING_INTENT_FRANCHISE_BATTLE_NEXT_SUMMER = 14;
	public static final int PENDING_INTENT_FRANCHISE_BATTLE_TICKET = 15;
	
	
	public static final int FACEBOOK_REQUEST_EQUIPAMIENTO = 4;
	public static final int FACEBOOK_REQUEST_ENERGY = 6;
	public static final int FACEBOOK_REQUEST_TORNEO = 7;	

	public static final int Facebook_Activity_ResultCode = -87130097;
	public static final int CONEXION_NO_ERROR_MANAGER = 0x0008;
	
	
	public static final int RENEWAL_DAYS	= 16;
	
}
