/*
 * Gson model of the server reply to purchase calls, passed to ErrorManager.isError to decide
 * success. Its InAPPPurchases object carries the purchase result.
 */
package com.fennenex.commons.billingprocessor.model;

import com.fennenex.connect.ServerResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BillingResponseEntity extends ServerResponse implements Serializable {
	private static final long serialVersionUID = 3743861487972321763L;

	@Expose @SerializedName("InAPPPurchases")
	private InAPPPurchasesEntity inAPPPurchasesEntity;

	/* Getters */
	public InAPPPurchasesEntity getInAPPPurchasesEntity() {
		return inAPPPurchasesEntity;
	}
}
