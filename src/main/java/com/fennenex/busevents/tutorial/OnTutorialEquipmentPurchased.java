/*
 * Stateless message object with no fields; its class alone carries the meaning.
 */
package com.fennenex.busevents.tutorial;

public class OnTutorialEquipmentPurchased
{
	public OnTutorialEquipmentPurchased(){}
}
