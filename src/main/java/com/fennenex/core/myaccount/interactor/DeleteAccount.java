/*
 * Contract for deleting the user's account, with success reported through onAccountDeleted.
 */
package com.fennenex.core.myaccount.interactor;

import com.fennenex.executor.Interactor;

public interface DeleteAccount extends Interactor {
	interface DeleteAccountCallback extends Interactor.Callback {
		void onAccountDeleted();
	}

	void execute(final DeleteAccountCallback callback);

}
