/*
 * Maps each DialogType to a new builder bound to the host's BaseBehavior, so callers never name
 * builder classes. Every call returns a new instance, so two calls never share a view or a button
 * row. The caller fills the builder through its setters and then calls show.
 */
package com.fennenex.core.dialogs;

import com.fennenex.core.dialogs.dialogbuilder.AbstractDialogBuilder;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.core.dialogs.dialogbuilder.BuyBuilder;
import com.fennenex.core.dialogs.dialogbuilder.EasterEggBuilder;
import com.fennenex.core.dialogs.dialogbuilder.GiftItemDescBuilder;
import com.fennenex.core.dialogs.dialogbuilder.JobAccelerationBuilder;
import com.fennenex.core.dialogs.dialogbuilder.LowEnergyBuilder;
import com.fennenex.core.dialogs.dialogbuilder.OfferRewardBuilder;
import com.fennenex.core.dialogs.dialogbuilder.PlayerBuilder;
import com.fennenex.core.dialogs.dialogbuilder.SellRewardBuilder;
import com.fennenex.core.dialogs.dialogbuilder.ShareFancodeBuilder;
import com.fennenex.core.dialogs.dialogbuilder.SimpleBuilder;
import com.fennenex.core.dialogs.dialogbuilder.noresourcesbuilder.NoCashBuilder;
import com.fennenex.core.dialogs.dialogbuilder.noresourcesbuilder.NoCoinsBuilder;
import com.fennenex.core.dialogs.dialogbuilder.noresourcesbuilder.NoEnergyBuilder;
import com.fennenex.interfaces.BaseBehavior;

/**
 * Hands out the builder of a DialogType; the builder inflates its dialog at once, and show() puts
 * it on the host's layers.
 */
public class DialogBuilderImpl {
	/**
	 * This is passed to every builder. The shown builders use it for the activity, the application
	 * context and the layer calls.
	 */
	private final BaseBehavior baseBehavior;

	public DialogBuilderImpl(BaseBehavior baseBehavior) {
		this.baseBehavior = baseBehavior;
	}

	public AbstractDialogBuilder getBuilder(DialogType type) {
		// A null type throws NullPointerException at this switch. Every case returns at once.
		switch (type) {
			case SIMPLE:		return new SimpleBuilder(baseBehavior);
			case PLAYER:		return new PlayerBuilder(baseBehavior);
			case BUY:			return new BuyBuilder(baseBehavior);
			case GIFTITEM_DESC:	return new GiftItemDescBuilder(baseBehavior);
			case EASTEREGG:		return new EasterEggBuilder(baseBehavior);
			case NO_CASH:		return new NoCashBuilder(baseBehavior);
			case NO_COINS:		return new NoCoinsBuilder(baseBehavior);
			case NO_ENERGY:		return new NoEnergyBuilder(baseBehavior);
			case LOW_ENERGY:	return new LowEnergyBuilder(baseBehavior);
			case ACCEL_JOB:		return new JobAccelerationBuilder(baseBehavior);
			case SHARE_FANCODE:	return new ShareFancodeBuilder(baseBehavior);
			case OFFER_REWARD:	return new OfferRewardBuilder(baseBehavior);
			case SELL_REWARD:	return new SellRewardBuilder(baseBehavior);
			// BASIC shares the default branch, so any constant without its own case also gets a
			// BasicBuilder rather than null.
			case BASIC:
			default:			return new BasicBuilder(baseBehavior);
		}
	}
}
