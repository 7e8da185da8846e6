/*
 * Stateless message object with no fields; its class alone carries the meaning.
 */
package com.fennenex.busevents.navigation;

public class OnAvailableRenewalsUpdate
{
	public OnAvailableRenewalsUpdate() {}
}
