/*
 * Stateless message object with no fields; its class alone carries the meaning.
 */
package com.fennenex.busevents.renewals;

public class OnAddContractDays
{
	public OnAddContractDays(){}
}
