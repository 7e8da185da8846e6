/*
 * Stateless message object with no fields; its class alone carries the meaning.
 */
package com.fennenex.busevents.matches;

public class OnRetosResultadoClosed
{
	public OnRetosResultadoClosed(){}
}
