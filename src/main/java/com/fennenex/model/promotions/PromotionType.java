/*
 * Lists the promotion kinds with their numeric ids; PromotionActionHandler keys its actions on
 * these values.
 */
package com.fennenex.model.promotions;

import java.io.Serializable;

public enum PromotionType implements Serializable
{
	NULL(-1),
	NORMAL(0),
	ROOKIE(1),
	LINK(2), 
	RANKING(3);

	private final int value;

	PromotionType(int value)
	{
		this.value = value;
	}

	
	/**
	 * Scans the values in order and falls back to NULL when no id matches: 3 gives RANKING, 7
	 * gives NULL.
	 */
	public static PromotionType getPromotionType(int promotionTypeId)
	{
		for (PromotionType promotionType : PromotionType.values())
			if (promotionType.getId() == promotionTypeId)
				return promotionType;
		return PromotionType.NULL;
	}
	
	public int getId()
	{
		return value;
	}
}
