/*
 * Stateless message object with no fields; its class alone carries the meaning.
 */
package com.fennenex.busevents.leagues;

public class UpdateLeague
{
	public UpdateLeague()
	{
	}
}
