/*
 * Renames the user's team through Connect and posts the outcome through MainThread. execute
 * records the requested name and callback before handing this object to the executor, so both are
 * set before run reads them. A failure in the request or in Gson parsing ends run early with a
 * connection-error notice.
 */
package com.fennenex.core.myaccount.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.myaccount.model.ChangeTeamNameResponse;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.Executor;
import com.fennenex.executor.InteractorImpl;
import com.fennenex.executor.MainThread;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class ChangeTeamNameImpl extends InteractorImpl implements ChangeTeamName
{
	private ChangeTeamNameCallback callback;
	private Executor executor;
	private MainThread mainThread;
	private String teamNameToSet;
	private Gson gson;

	@Inject
	ChangeTeamNameImpl(Executor executor, MainThread mainThread)
	{
		gson = new GsonBuilder().create();
		this.executor = executor;
		this.mainThread = mainThread;
	}
	
	@Override
	public void execute(final String teamNameToSet, final ChangeTeamNameCallback callback)
	{
		// The inherited callback field and this class's own field are set to the same listener.
		super.callback = callback;
		this.callback = callback;
		this.teamNameToSet = teamNameToSet;
		executor.run(this);
	}

	@Override
	public void run() 
	{
		// prepare
		Map<String, String> args = new HashMap<>();
		// The name is sent unchanged under the "teamName" key.
		args.put("teamName", teamNameToSet);

		// get response
		String path = "Users/changeTeamName";
		String result;
		try
		{
			result = Connect.getInstance().execute(path, args);
		} catch (IOException e) {
			notifyOnConnectionError(e.getMessage());
			return;
		}

		// parse result
		ChangeTeamNameResponse response;
		try {
			response = gson.fromJson(result, ChangeTeamNameResponse.class);
		} catch(JsonSyntaxException e) {
			notifyOnConnectionError(e.getMessage());
			return;
		}

		// notify status error
		notifyStatusServerError(response);

		// notify success
		if(!ErrorManager.isError(response)) {
			// Reached only when ErrorManager finds no error; a response with an error gets just
			// the status notice above.
			notifyTeamNameChanged();
		}
	}

	private void notifyTeamNameChanged() {
		mainThread.post(new Runnable() {
			@Override
			public void run() {
				callback.onTeamNameChanged();
			}
		});
	}
}
