/*
 * Contract for registering a purchase before confirmation; the callback gets the transaction on
 * success or a bare failure signal.
 */
package com.fennenex.commons.billingprocessor.interactor;

import com.anjlab.android.iab.v3.TransactionDetails;
import com.fennenex.executor.Interactor;

public interface MarkPurchaseAsTemp extends Interactor {
	void execute(TransactionDetails details, Callback callback);

	interface Callback extends Interactor.Callback {
		void onTempSuccess(TransactionDetails details);
		void onTempError();
	}
}
