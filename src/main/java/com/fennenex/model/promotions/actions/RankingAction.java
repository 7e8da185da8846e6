/*
 * Switches the interface to a RankingFinalRewards fragment built from a PremioLiga; this is the
 * action registered for PromotionType.RANKING.
 */
package com.fennenex.model.promotions.actions;

import com.fennenex.core.ranking.rankingfinalrewards.RankingFinalRewards;
import com.fennenex.data.league.PremioLiga;
import com.fennenex.interfaces.MiInterfaz;

public class RankingAction implements PromotionAction<PremioLiga>
{
	@Override
	public void execute(MiInterfaz miInterfaz, PremioLiga promotion)
	{
		miInterfaz.cambiarDeFragment(RankingFinalRewards.newInstance(promotion));
	}
}
