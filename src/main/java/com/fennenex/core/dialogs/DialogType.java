package com.fennenex.core.dialogs;

/**
 * The dialogs DialogBuilderImpl can build; each maps to one builder of the dialogbuilder package.
 */
public enum DialogType {
	/**
	 * Each new value needs a case in DialogBuilderImpl.getBuilder, or it falls back to
	 * BasicBuilder.
	 */
	BASIC,
	SIMPLE,
	PLAYER,
	BUY,
	GIFTITEM_DESC,
	EASTEREGG,
	NO_CASH,
	NO_COINS,
	NO_ENERGY,
	LOW_ENERGY,
	ACCEL_JOB,
	SHARE_FANCODE,
	OFFER_REWARD,
	SELL_REWARD
}
