/*
 * Contract for fetching reputation data for an id_usuario and id_lic from a given url. The
 * callback receives the parsed response.
 */
package com.fennenex.core.reputation.interactor;

import com.fennenex.core.reputation.model.GetReputationDataResponse;
import com.fennenex.executor.Interactor;

public interface GetReputationData extends Interactor{

	interface GetReputationDataCallback extends Callback {

		void onReputationDataReceived(GetReputationDataResponse reputationDataResponse);

	}

	void execute(String url, int id_usuario, int id_lic, GetReputationDataCallback callback);

}
