package com.fennenex.core;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.fmfootball2015.launcher.Launcher;

/**
 * Way back to the Launcher: opening this fragment starts the game again from the Launcher in a
 * fresh task and closes the current activity.
 */
public class ToLauncher extends CommonFragment {

	public ToLauncher() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// An empty placeholder view, since this fragment only redirects.
		return new View(inflater.getContext());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Without a session the base class has already sent the app back.
		if (isNoContinue) return;

		Intent intent = new Intent(getActivity(), Launcher.class);
		// Clearing the task leaves nothing behind the Launcher for Back to return to.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		getActivity().finish();
	}

	@Override
	public boolean isFullScreenFragment() {
		return true;
	}
}
