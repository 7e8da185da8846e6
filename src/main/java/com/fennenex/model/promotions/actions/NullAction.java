/*
 * Action registered for PromotionType.NULL that does nothing, so dispatching an unmatched
 * promotion has no effect.
 */
package com.fennenex.model.promotions.actions;

import com.fennenex.interfaces.MiInterfaz;
import com.fennenex.model.promotions.NullPromotion;

public class NullAction implements PromotionAction<NullPromotion>
{
	@Override
	public void execute(MiInterfaz miInterfaz, NullPromotion promotion)
	{
		return;
	}
}
