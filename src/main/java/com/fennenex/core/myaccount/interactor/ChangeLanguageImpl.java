/*
 * Sends a language change through Connect and posts the outcome through MainThread. execute stores
 * the locale and callback and hands this object to the executor, which calls run. run sends the
 * request and parses the reply with Gson. Connection, parse and server-status errors go to the
 * inherited notify methods before success is signalled.
 */
package com.fennenex.core.myaccount.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.myaccount.model.ChangeLanguageResponse;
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

public class ChangeLanguageImpl extends InteractorImpl implements ChangeLanguage
{
	private ChangeLanguageCallback callback;
	private Executor executor;
	private MainThread mainThread;
	private String languageLocale;
	private Gson gson;


	@Inject
	ChangeLanguageImpl(Executor executor, MainThread mainThread)
	{
		gson = new GsonBuilder().create();
		this.executor = executor;
		this.mainThread = mainThread;
	}

	@Override
	public void execute(final String languageLocale, final ChangeLanguageCallback callback)
	{
		// The inherited callback field and this class's own field are set to the same listener.
		super.callback = callback;
		this.callback = callback;
		this.languageLocale = languageLocale;
		executor.run(this);
	}

	@Override
	public void run() 
	{
		Map<String, String> args = new HashMap<>();
		args.put("op", "cambiar_idioma");
		args.put("idioma", languageLocale);
		
		String path = "Users/setLanguage";
		String result;
		try
		{
			// An IOException ends run after a connection-error notice, so no parse is attempted.
			result = Connect.getInstance().execute(path, args);
		} catch (IOException e) {
			notifyOnConnectionError(e.getMessage());
			return;
		}

		ChangeLanguageResponse response;
		try {
			response = gson.fromJson(result, ChangeLanguageResponse.class);
		} catch(JsonSyntaxException e) {
			notifyOnConnectionError(e.getMessage());
			return;
		}

		// Called for every parsed response; success is signalled only when ErrorManager finds no
		// error in it.
		notifyStatusServerError(response);

		if(!ErrorManager.isError(response)) {
			notifyLanguageChanged();
		}
	}

	private void notifyLanguageChanged() {
		mainThread.post(new Runnable() {
			@Override
			public void run() {
				callback.onLanguageChanged();
			}
		});
	}
}
