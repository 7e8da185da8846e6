/*
 * Contract for asking the server to unlock a pack by id; success carries no data.
 */
package com.fennenex.view.unlocktournaments.interactor;

import com.fennenex.executor.Interactor;

public interface UnlockPack extends Interactor {
	interface Callback extends Interactor.Callback {
		void onUnlockPackSuccess();
	}

	void execute(int packId, Callback callback);
}
