/*
 * Carries one int status code, set at construction and read through getType.
 */
package com.fennenex.busevents.playgames;

public class UpdatePlayGamesStatus
{
	/**
	 * Any int is accepted and returned unchanged; only 0 to 3 have names below.
	 */
	private int type;
	public static final int ON_SIGNIN_SUCCEEDED 		= 0;
	public static final int ON_USER_SIGNIN_SUCCEEDED 	= 1;
	public static final int ON_SIGNIN_FAILED 			= 2;
	public static final int ON_LOGGED_OUT 				= 3;
	
	public UpdatePlayGamesStatus(int type)
	{
		this.type = type;
	}
	
	public int getType()
	{
		return this.type;
	}
}
