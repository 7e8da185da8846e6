/*
 * Callbacks receiving a Footballer: one on selection, one on an error case.
 */
package com.fennenex.interfaces;

import com.fennenex.data.footballer.Footballer;

public interface ISelectorJugador
{
	void onPlayerSelected(Footballer jugador);
	void onErrorMejorarSelected(Footballer player);
}
