/*
 * Stateless message object with no fields; its class alone carries the meaning.
 */
package com.fennenex.busevents.tasks;

public class OnTaskActionLaunched
{
	public OnTaskActionLaunched(){}
}
