/*
 * Maps each of the five PromotionType values to one action instance; getAction returns null only
 * for a null key, and the raw type leaves it to the caller to pass a promotion of the class the
 * action expects.
 */
package com.fennenex.model.promotions.actions;

import com.fennenex.model.promotions.PromotionType;

import java.util.HashMap;
import java.util.Map;

public class PromotionActionHandler
{
	private Map<PromotionType, PromotionAction> map;

	public PromotionActionHandler()
	{
		map = new HashMap<PromotionType, PromotionAction>();
		map.put(PromotionType.NULL, new NullAction());
		map.put(PromotionType.ROOKIE, new RookieAction());
		map.put(PromotionType.LINK, new LinkAction());
		map.put(PromotionType.NORMAL, new NormalAction());
		map.put(PromotionType.RANKING, new RankingAction());
	}

	public PromotionAction getAction(PromotionType promotionType)
	{
		return map.get(promotionType);
	}
}
