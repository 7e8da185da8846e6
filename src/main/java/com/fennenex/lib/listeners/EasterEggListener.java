/*
 * Callback interface with one method taking no arguments and returning nothing.
 */
package com.fennenex.lib.listeners;

public interface EasterEggListener
{
	public void onEasterEggLimitReached();
}
