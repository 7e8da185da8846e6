/*
 * Contract for reporting a confirmed purchase with its product details; the callback gets the
 * transaction on success or a bare failure signal.
 */
package com.fennenex.commons.billingprocessor.interactor;

import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.fennenex.executor.Interactor;

public interface MarkPurchaseAsFinal extends Interactor {
	void execute(TransactionDetails details, SkuDetails skuDetails, Callback callback);

	interface Callback extends Interactor.Callback {
		void onFinalSuccess(TransactionDetails details);
		void onFinalError();
	}
}
