package com.fennenex.core.fans.model;

import com.fennenex.view.gifts.model.GiftType;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reward of a fans milestone ("recompensa"): its kind, the amount for coins or cash, and the
 * equipment details for equipment rewards.
 */
public class Reward implements Serializable {

	private static final long serialVersionUID = 3361928807432415520L;

	@SerializedName("tipo")
	private GiftType type;

	/**
	 * Used for coin or cash rewards; stays 0 when "cantidad" is absent from the JSON.
	 */
	@SerializedName("cantidad")
	private int quantity;

	/**
	 * Filled for equipment rewards and null when "datos" is absent.
	 */
	@SerializedName("datos")
	private RewardData data;

	public GiftType getType() {
		return type;
	}

	public int getQuantity() {
		return quantity;
	}

	public RewardData getData() {
		return data;
	}
}
