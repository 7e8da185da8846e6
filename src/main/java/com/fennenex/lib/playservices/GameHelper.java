/*
 * Drives the client with three flags. connecting keeps a second connect from starting,
 * userInitiatedSignIn decides whether a failure may open the resolution screen, and
 * expectingResolution prevents a second screen while one is open. setup must run before onStart,
 * onStop, disconnect or a sign-in call, since those use apiClient directly. The activity must
 * forward its onActivityResult so an RC_RESOLVE result either reconnects or ends the attempt.
 */
package com.fennenex.lib.playservices;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;

import timber.log.Timber;

/**
 * Keeps the Play Games GoogleApiClient for one activity: connects it on start (when asked to),
 * resolves a failed user-initiated sign-in once through its resolution screen, disconnects it on
 * stop and reports each sign-in result to its listener.
 */
public class GameHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{
	public interface GameHelperListener
	{
		void onSignInFailed();
		void onSignInSucceeded();
	}

	/**
	 * Bit flag tested against requestedClients. Example: clientsToUse 1 gives 1 & 1 = 1, so setup
	 * adds Games.API, while 0 builds a client with no API.
	 */
	public static final int CLIENT_GAMES = 0x01;

	//Request code of the sign-in resolution screen
	private static final int RC_RESOLVE = 9001;

	private Activity activity;
	private final int requestedClients;
	private GoogleApiClient apiClient;
	private GameHelperListener listener;

	private boolean debugLog = false;
	/**
	 * True by default, so onStart connects without any user action. signOut clears it and
	 * beginUserInitiatedSignIn sets it again.
	 */
	private boolean connectOnStart = true;
	/**
	 * Set in connect and cleared on success, on giving up, on disconnect and on stop. It keeps
	 * onStart and beginUserInitiatedSignIn from calling connect while an attempt is running.
	 */
	private boolean connecting = false;
	private boolean userInitiatedSignIn = false;
	private boolean expectingResolution = false;

	public GameHelper(Activity activity, int clientsToUse)
	{
		this.activity = activity;
		this.requestedClients = clientsToUse;
	}

	public void enableDebugLog(boolean enabled)
	{
		debugLog = enabled;
	}

	public void setConnectOnStart(boolean connectOnStart)
	{
		this.connectOnStart = connectOnStart;
	}

	/**
	 * Builds the client; must be called once, before onStart.
	 */
	public void setup(GameHelperListener listener)
	{
		if(apiClient != null)
			throw new IllegalStateException("GameHelper: setup called twice");
		this.listener = listener;
		GoogleApiClient.Builder builder = new GoogleApiClient.Builder(activity, this, this);
		if((requestedClients & CLIENT_GAMES) != 0)
			builder.addApi(Games.API);
		apiClient = builder.build();
	}

	public void setListener(GameHelperListener listener)
	{
		this.listener = listener;
	}

	public GoogleApiClient getApiClient()
	{
		return apiClient;
	}

	public boolean isSignedIn()
	{
		return apiClient != null && apiClient.isConnected();
	}

	public void onStart(Activity activity)
	{
		// The activity is replaced on every start so that the resolution screen is launched from
		// the current instance.
		this.activity = activity;
		if(connectOnStart && !apiClient.isConnected() && !connecting)
			connect();
	}

	public void onStop()
	{
		// Clearing expectingResolution here lets a later failure of the same user-initiated
		// attempt open the resolution screen again.
		if(apiClient.isConnected() || apiClient.isConnecting())
			apiClient.disconnect();
		connecting = false;
		expectingResolution = false;
	}

	public void beginUserInitiatedSignIn()
	{
		if(apiClient.isConnected())
		{
			// When already connected, success is reported at once and no new attempt is made.
			notifyListener(true);
			return;
		}
		connectOnStart = true;
		userInitiatedSignIn = true;
		// An attempt already under way reports through the same listener.
		if(!connecting)
			connect();
	}

	public void onActivityResult(int requestCode, int responseCode, Intent intent)
	{
		if(requestCode != RC_RESOLVE)
			return;
		expectingResolution = false;
		log("resolution result " + responseCode);
		// RESULT_RECONNECT_REQUIRED also leads to a fresh connect. Any other code, such as a
		// cancel, ends the attempt through giveUp and onSignInFailed.
		if(responseCode == Activity.RESULT_OK || responseCode == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED)
			connect();
		else
			giveUp();
	}

	public void disconnect()
	{
		connecting = false;
		if(apiClient.isConnected())
			apiClient.disconnect();
	}

	public void signOut()
	{
		// Clearing connectOnStart stops the next onStart from reconnecting after a sign-out.
		connectOnStart = false;
		disconnect();
	}

	private void connect()
	{
		log("connecting");
		connecting = true;
		apiClient.connect();
	}

	@Override
	public void onConnected(Bundle connectionHint)
	{
		log("connected");
		connecting = false;
		// Because this flag is cleared, a later failure, for example after a suspension, is
		// reported without a resolution screen.
		userInitiatedSignIn = false;
		notifyListener(true);
	}

	@Override
	public void onConnectionSuspended(int cause)
	{
		log("connection suspended " + cause);
		// The listener is not told about the suspension; the outcome of the reconnect arrives
		// later through onConnected or onConnectionFailed.
		connect();
	}

	/**
	 * Only a user-initiated sign-in opens the resolution screen, and only once per attempt; any
	 * other failure is reported at once.
	 */
	@Override
	public void onConnectionFailed(ConnectionResult result)
	{
		log("connection failed " + result);
		if(userInitiatedSignIn && !expectingResolution && result.hasResolution())
		{
			try
			{
				// The flag is set before the launch, so a further failure while the screen is open
				// goes straight to giveUp. It is cleared again if the launch throws, so that
				// failure is reported below.
				expectingResolution = true;
				result.startResolutionForResult(activity, RC_RESOLVE);
				return;
			}
			catch(IntentSender.SendIntentException e)
			{
				expectingResolution = false;
			}
		}
		giveUp();
	}

	private void giveUp()
	{
		connecting = false;
		userInitiatedSignIn = false;
		notifyListener(false);
	}

	private void notifyListener(boolean success)
	{
		// With no listener the result is dropped; a listener attached later through setListener
		// does not receive earlier results.
		if(listener == null) return;
		if(success) listener.onSignInSucceeded();
		else listener.onSignInFailed();
	}

	private void log(String message)
	{
		// Messages are logged through Timber only after enableDebugLog(true) has been called.
		if(debugLog)
			Timber.tag("GameHelper").d(message);
	}
}
