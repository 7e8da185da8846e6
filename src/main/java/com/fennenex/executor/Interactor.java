/*
 * Defines a runnable unit of work that can be told about failures. Its nested callback receives
 * the results, such as level-ups, purchase messages, and connection or server errors.
 */
package com.fennenex.executor;

import com.fennenex.connect.ServerResponse;
import com.fennenex.core.shop.model.BuyMessage;

import org.json.JSONObject;

public interface Interactor extends Runnable {
	void run();

	void onInteractorException(Exception ex);

	/**
	 * InteractorImpl posts every call on this callback through the main thread.
	 */
	interface Callback {
		void updateAppsFlyer();

		void updateLevelUp();

		void launchPlanetLevelUp();

		void launchWorldCupPlanetLevelUp();

		void updateBuyMessage(BuyMessage buyMessage);

		void onConnectionError(boolean canFinish, String msg);

		void onStatusServerError(ServerResponse dataResponse);

		void onStatusServerError(JSONObject dataResponse);
	}
}
