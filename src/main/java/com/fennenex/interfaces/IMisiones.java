/*
 * Callbacks a missions view invokes: one per Mision, one taking no arguments.
 */
package com.fennenex.interfaces;

import com.fennenex.data.Mision;

public interface IMisiones
{
	public void recoger(Mision mision);
	public void abrirTienda();
}
