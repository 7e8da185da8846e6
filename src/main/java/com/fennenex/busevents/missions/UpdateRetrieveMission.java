/*
 * Stateless message object with no fields; its class alone carries the meaning.
 */
package com.fennenex.busevents.missions;

public class UpdateRetrieveMission
{
	public UpdateRetrieveMission(){}
}
