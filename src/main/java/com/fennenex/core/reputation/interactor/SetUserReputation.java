/*
 * Contract for sending the mis_premios value to the server. The callback receives the parsed
 * SetUserReputationResponse.
 */
package com.fennenex.core.reputation.interactor;

import com.fennenex.core.reputation.model.SetUserReputationResponse;
import com.fennenex.executor.Interactor;

public interface SetUserReputation extends Interactor{

	interface SetUserReputationCallback extends Callback {

		void onReputationSet(SetUserReputationResponse setUserReputationResponse);

	}

	void execute(String mis_premios, SetUserReputationCallback callback);

}
