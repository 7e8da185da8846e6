/*
 * Contract for an interactor that fetches the planet requirements list and hands it to a callback
 * that extends the shared interactor callback.
 */
package com.fennenex.core.planetinfo.interactor;

import com.fennenex.core.planetinfo.model.PlanetRequirement;
import com.fennenex.executor.Interactor;

import java.util.List;

public interface GetPlanetRequirements extends Interactor
{
	interface Callback extends Interactor.Callback
	{
		void onGetPlanetRequirementsSuccess(List<PlanetRequirement> planetRequirements);
	}

	void execute(Callback callback);
}
