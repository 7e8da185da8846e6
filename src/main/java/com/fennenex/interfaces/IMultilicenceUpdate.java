/*
 * Two-call contract to show and hide an update element.
 */
package com.fennenex.interfaces;

public interface IMultilicenceUpdate
{
	void show();

	void hide();
}
