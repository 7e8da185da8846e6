/*
 * Stateless message object with no fields; its class alone carries the meaning.
 */
package com.fennenex.busevents.transfers;

public class UpdateTransfers
{
	public UpdateTransfers(){}
}
