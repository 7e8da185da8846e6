/*
 * Switches the interface to a StarterPack fragment created from the RookiePromotion; this is the
 * action registered for PromotionType.ROOKIE.
 */
package com.fennenex.model.promotions.actions;

import com.fennenex.core.starterpack.StarterPack;
import com.fennenex.interfaces.MiInterfaz;
import com.fennenex.model.promotions.RookiePromotion;

public class RookieAction implements PromotionAction<RookiePromotion>
{
	@Override
	public void execute(MiInterfaz miInterfaz, RookiePromotion promotion)
	{
		miInterfaz.cambiarDeFragment(StarterPack.newInstance(promotion));
	}
}
