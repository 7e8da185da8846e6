/*
 * Integer status codes: zero for success, minus one for general error.
 */
package com.fennenex.connect;

public class ResponseStatus 
{
	public static final int OK		    	=   0;
	public static final int ERROR_GENERAL 	=  -1;
}
