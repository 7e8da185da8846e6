/*
 * Fetches the planet requirements on the executor's worker thread and delivers them on the main
 * thread. execute stores the callback, then queues this object with threadExecutor. run calls the
 * "Users/getRequirementsPlanet" endpoint with no parameters and passes the raw JSON to updateData.
 * It then parses the JSON with gson and reports any server status error. Success is posted only
 * when ErrorManager finds no error, and any exception goes to notifyOnConnectionError.
 */
package com.fennenex.core.planetinfo.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.planetinfo.model.PlanetRequirement;
import com.fennenex.core.planetinfo.model.PlanetRequirementsEntity;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.util.HashMap;
import java.util.List;

public class GetPlanetRequirementsImpl extends InteractorImpl implements GetPlanetRequirements
{
	private Callback callback;

	@Override
	public void execute(Callback callback)
	{
		// Both fields are set: the base class's notify methods read super.callback, while the
		// success post reads this.callback.
		super.callback = this.callback = callback;
		threadExecutor.run(this);
	}

	@Override
	public void run()
	{
		HashMap<String, String> params = new HashMap<>();

		try
		{
			String json = Connect.getInstance().execute("Users/getRequirementsPlanet", params);
			updateData(json);

			PlanetRequirementsEntity entity = gson.fromJson(json, PlanetRequirementsEntity.class);
			// Runs before the error check, so server-side errors are reported through the base
			// class and the success path is skipped.
			notifyStatusServerError(entity);

			if(!ErrorManager.isError(entity))
				notifyOnGetPlanetRequirementsSuccess(entity.getPlanetRequirements());
		}
		catch (Exception e)
		{
			notifyOnConnectionError(e.getMessage());
		}
	}

	private void notifyOnGetPlanetRequirementsSuccess(final List<PlanetRequirement> planetRequirements)
	{
		// Posting to mainThread makes the callback run on the main thread, not on the executor
		// thread that parsed the response.
		mainThread.post(new Runnable()
		{
			@Override
			public void run()
			{
				callback.onGetPlanetRequirementsSuccess(planetRequirements);
			}
		});
	}
}
