/*
 * Declares an interactor that refreshes league info and reports the result or an error through a
 * callback, which also supplies the Context that the work needs.
 */
package com.fennenex.view.leaguebanner.interactor;

import android.content.Context;

import com.fennenex.executor.Interactor;

import org.json.JSONObject;

public interface UpdateLeagueInfo extends Interactor
{
	public interface UpdateLeagueInfoCallback
	{
		public void onLeagueInfoRefreshed(JSONObject leagueInfo);
		public void onRefreshError();
		public Context getCustomContext();
	}
	
	public void execute(UpdateLeagueInfoCallback callback);
}
