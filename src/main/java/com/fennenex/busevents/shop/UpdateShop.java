/*
 * Stateless message object with no fields; its class alone carries the meaning.
 */
package com.fennenex.busevents.shop;

public class UpdateShop
{
	public UpdateShop(){}
}
