/*
 * Background task contract for fetching the canvas configuration, reporting back either a parsed
 * configuration or a connection error.
 */
package com.fennenex.fmfootball2015.launcher.interactor;

import com.fennenex.executor.Interactor;
import com.fennenex.fmfootball2015.launcher.model.CanvasConfiguration;

public interface LoadCanvasUrl extends Interactor {
	void execute(LoadCanvasUrlCallback callback);

	interface LoadCanvasUrlCallback extends Callback {
		void onCanvasUrlLoaded(CanvasConfiguration canvasConfiguration);

		void notifyConnectionError();
	}
}
