/*
 * Stateless message object with no fields; its class alone carries the meaning.
 */
package com.fennenex.busevents.tournaments;

public class UpdateTournaments
{
	public UpdateTournaments(){}
}
