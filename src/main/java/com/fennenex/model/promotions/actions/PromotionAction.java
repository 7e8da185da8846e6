/*
 * Contract for running a promotion of type T against the app interface.
 */
package com.fennenex.model.promotions.actions;

import com.fennenex.interfaces.MiInterfaz;
import com.fennenex.model.promotions.Promotion;

public interface PromotionAction<T extends Promotion>
{
	void execute(MiInterfaz miInterfaz, T promotion);
}
