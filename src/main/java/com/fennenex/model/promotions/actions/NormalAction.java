/*
 * Shows a NormalPromotion's reward by installing a RewardCollector as the interface's layer and
 * then passing it the promotion.
 */
package com.fennenex.model.promotions.actions;

import com.fennenex.interfaces.MiInterfaz;
import com.fennenex.model.promotions.NormalPromotion;
import com.fennenex.presenter.BaseView;
import com.fennenex.view.rewardcollector.RewardCollector;

public class NormalAction implements PromotionAction<NormalPromotion>
{
	@Override
	public void execute(MiInterfaz miInterfaz, NormalPromotion promotion)
	{
		// The current fragment must be a BaseView, or the cast throws ClassCastException.
		RewardCollector rewardCollector = new RewardCollector(miInterfaz.getMApplicationContext(), (BaseView) miInterfaz.getCurrentFragment());
		miInterfaz.setLayer(rewardCollector);
		rewardCollector.setPromotion(promotion);
	}
}
