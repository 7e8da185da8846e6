/*
 * Lets the improve-player bar hand a footballer onward for launching.
 */
package com.fennenex.view.improveplayerbar.presenter;

import com.fennenex.data.footballer.Footballer;

public interface ImprovePlayerBarNavigator {
	public void launchImprovePlayer(Footballer footballer);
}
