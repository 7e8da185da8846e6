/*
 * Stateless message object with no fields; its class alone carries the meaning.
 */
package com.fennenex.busevents.teamfile;

public class UpdateTeamFileCash
{
	public UpdateTeamFileCash(){}
}
