/*
 * Wraps the TransactionDetails of a purchase so it can be passed on read-only.
 */
package com.fennenex.busevents.billingprocessor;

import com.anjlab.android.iab.v3.TransactionDetails;

public class OnBillingProccessSuccess {

    private TransactionDetails transactionDetails;

    /**
     * Stored without a null check, so a null argument comes back from the getter.
     */
    public OnBillingProccessSuccess(TransactionDetails transactionDetails) {
        this.transactionDetails = transactionDetails;
    }

    public TransactionDetails getTransactionDetails() {
        return transactionDetails;
    }
}
