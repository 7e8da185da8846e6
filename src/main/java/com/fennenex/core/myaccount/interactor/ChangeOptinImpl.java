/*
 * Sends the opt-in choice through Connect using the inherited threadExecutor and mainThread, since
 * this class declares no constructor. run passes the raw reply to updateData before checking it
 * for an error.
 */
package com.fennenex.core.myaccount.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.data.Data;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.util.HashMap;

import org.json.JSONObject;

public class ChangeOptinImpl extends InteractorImpl implements ChangeOptin
{
	private ChangeOptinCallback callback;
	private boolean isChecked;
	
	@Override
	public void execute(final boolean isChecked, final ChangeOptinCallback callback)
	{
		super.callback = callback;
		this.callback = callback;
		this.isChecked = isChecked;
		threadExecutor.run(this);
	}

	@Override
	public void run() 
	{
		HashMap<String, String> args = new HashMap<String, String>();
		// The flag is sent as the text "true" or "false".
		args.put("optin_cesion_datos", String.valueOf(isChecked));
		
		String path = "Users/setOptInLetThirdPartyUseUserData";
		
		try
		{
			final String result = Connect.getInstance().execute(path, args);

			updateData(result);

			JSONObject response = new JSONObject(result);

			// A server-side error is reported as a connection error that carries the reply's
			// "mensaje" value.
			if (!ErrorManager.isError(response))
				notifyOnChangeOptinSuccess();
			else
				notifyOnConnectionError(Data.getInstance(response).getString("mensaje").toString());
		} 
		catch (Exception e)
		{
			// Any failure, from the request or from JSON parsing, ends up here with its message.
			notifyOnConnectionError(e.getMessage());
		}
	}

	private void notifyOnChangeOptinSuccess()
	{
		mainThread.post(new Runnable() 
		{
			@Override
			public void run() 
			{
				callback.onChangeOptinSuccess();				
			}
		});
	}
}
