/*
 * Stateless message object with no fields; its class alone carries the meaning.
 */
package com.fennenex.busevents.team;

public class UpdateTeam
{
	public UpdateTeam(){}
}
