/*
 * Gson model of the InAPPPurchases object. Its "beneficio" value becomes the benefit reported to
 * analytics after a final purchase.
 */
package com.fennenex.commons.billingprocessor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InAPPPurchasesEntity implements Serializable {
	private static final long serialVersionUID = -8042555571834330396L;

	@Expose @SerializedName("beneficio")
	private double benefit;

	/* Getters */
	public double getBenefit() {
		return benefit;
	}
}
