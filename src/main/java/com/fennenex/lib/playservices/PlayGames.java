/*
 * Wraps a GameHelper in one shared instance to sign in to Play Games and to show or update
 * leaderboards and achievements. onCreate must run first: it stores the callback and builds the
 * helper only when Play services report SUCCESS, and without a helper most later calls do nothing,
 * while login reports a failed sign-in. The activity's onStart, onStop and onActivityResult are
 * forwarded to the helper. A flag set by login and cleared when a success is reported picks
 * onUserSignInSucceeded or onSignInSucceeded.
 */
package com.fennenex.lib.playservices;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;

public class PlayGames implements GameHelper.GameHelperListener
{
	/**
	 * onUserSignInSucceeded follows a login call; onSignInSucceeded reports a connection made
	 * without one.
	 */
	public interface PlayGamesLoginCallback
	{
		public void onSignInSucceeded();
		public void onUserSignInSucceeded();
		public void onSignInFailed();
		public void onLoggedOut();
	}

	//Current instance
	private static PlayGames INSTANCE;

	//Helper
	private GameHelper helper;

	//Constants
	private static final int RC_INTENT = 6795;

	//Callback handler
	private PlayGamesLoginCallback loginCallback;

	//Config
	private boolean isDebug = false;
	/**
	 * Passed to the helper at creation; afterwards a failed sign-in and logout turn auto-connect
	 * off and a success turns it back on.
	 */
	private boolean isConnectionOnStart = true;

	//Login status
	private boolean isUserSignIn = false;

	//Singleton
	private PlayGames(){}

	//Methods
	public static PlayGames getInstance()
	{
		if(INSTANCE == null)
			INSTANCE = new PlayGames();
		return INSTANCE;
	}

	public void onCreate(Activity activity, PlayGamesLoginCallback loginCallback)
	{
		this.loginCallback = loginCallback;
		if(!isSupported(activity))
			return;
		createHelper(activity);
	}

	public boolean isSupported(Activity activity)
	{
		return GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS;
	}

	public void onStart(Activity activity)
	{
		if(helper == null)
			return;
		helper.onStart(activity);
	}

	public void onStop()
	{
		if(helper == null)
			return;
		helper.onStop();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if(helper != null)
			helper.onActivityResult(requestCode, resultCode, data);
		// A reconnect-required result from the leaderboard or achievement screens drops the
		// connection and reports a logout.
		if(requestCode == RC_INTENT && resultCode == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED)
		{
			helper.disconnect();
			notifyOnLoggedOut();
		}
	}

	public void login()
	{
		if(helper == null)
			notifyOnSignInFailed();
		else
		{
			// Marked before sign-in starts so the success callback, which may come later, reports
			// it as user-initiated.
			synchronized (this)
			{
				isUserSignIn = true;
			}
			if(helper.isSignedIn()) notifyOnSignInSucceeded();
			else
			{
				// Registers this object so the helper's result comes back through
				// onSignInSucceeded or onSignInFailed below.
				helper.setListener(this);
				helper.beginUserInitiatedSignIn();
			}
		}
	}

	public void showLeaderboards(Activity activity)
	{
		if(!isSignedIn()) return;
		activity.startActivityForResult(
			Games.Leaderboards.getAllLeaderboardsIntent(helper.getApiClient()),
			RC_INTENT);
	}

	public void showAchievements(Activity activity)
	{
		if(!isSignedIn()) return;
		activity.startActivityForResult(
			Games.Achievements.getAchievementsIntent(helper.getApiClient()),
			RC_INTENT);
	}

	public void submitLeaderboardScore(int newScore, String leaderboardId)
	{
		// A null or empty id, or no signed-in client, makes the call a silent no-op; the
		// achievement methods use the same checks.
		if(leaderboardId != null && leaderboardId.length() > 0)
			if(isSignedIn())
				Games.Leaderboards.submitScore(
					helper.getApiClient(),
					leaderboardId,
					newScore);
	}

	public void unlockAchievement(String achievementId)
	{
		if(achievementId != null && achievementId.length() > 0)
			if(isSignedIn())
				Games.Achievements.unlock(
					helper.getApiClient(),
					achievementId);
	}

	public void incrementAchievement(int incrementValue, String achievementId)
	{
		if(achievementId != null && achievementId.length() > 0)
			if(isSignedIn())
				Games.Achievements.increment(
					helper.getApiClient(),
					achievementId,
					incrementValue);
	}

	public void setAchievementSteps(int steps, String achievementId)
	{
		if(achievementId != null && achievementId.length() > 0)
			if(isSignedIn())
				Games.Achievements.setSteps(
					helper.getApiClient(),
					achievementId,
					steps);
	}

	public boolean isSignedIn()
	{
		return helper != null && helper.isSignedIn();
	}

	private void notifyOnSignInFailed()
	{
		if(loginCallback == null) return;
		loginCallback.onSignInFailed();
	}

	public void logout()
	{
		if(!isSignedIn()) return;
		// Auto-connect is switched off before signing out, as it is after a failed sign-in.
		helper.setConnectOnStart(false);
		helper.signOut();
		notifyOnLoggedOut();
	}

	private void notifyOnLoggedOut()
	{
		if(loginCallback == null) return;
		loginCallback.onLoggedOut();
	}

	private void createHelper(Activity activity)
	{
		helper = new GameHelper(activity, GameHelper.CLIENT_GAMES);
		helper.enableDebugLog(isDebug);
		helper.setConnectOnStart(isConnectionOnStart);
		helper.setup(this);
	}

	@Override
	public void onSignInFailed()
	{
		// Clears the user-initiated mark and stops auto-connect, so the next start does not
		// connect on its own.
		synchronized (this)
		{
			isUserSignIn = false;
		}
		helper.setConnectOnStart(false);
		notifyOnSignInFailed();
	}

	@Override
	public void onSignInSucceeded()
	{
		helper.setConnectOnStart(true);
		notifyOnSignInSucceeded();
	}

	private void notifyOnSignInSucceeded()
	{
		if(loginCallback == null) return;
		boolean _isUserSignIn;
		// Reading and resetting together means each login is reported as user-initiated once;
		// later successes count as automatic.
		synchronized (this)
		{
			_isUserSignIn = isUserSignIn;
			isUserSignIn = false;
		}
		if(_isUserSignIn)
			loginCallback.onUserSignInSucceeded();
		else
			loginCallback.onSignInSucceeded();
	}
}
