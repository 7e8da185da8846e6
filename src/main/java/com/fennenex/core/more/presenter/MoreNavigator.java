/*
 * Screen transitions the more menu can trigger; the presenter decides which one, and the
 * implementation performs it.
 */
package com.fennenex.core.more.presenter;

import com.fennenex.core.FichaEquipo;
import com.fennenex.view.helplayer.model.HelpType;

import org.json.JSONArray;

public interface MoreNavigator {
    void launchMessages();

    void launchMyAccount();

    void launchHelp(HelpType helpType);

    void launchTeamFile(FichaEquipo pageFragment);

    void launchSupport();

    void launchNewspaper(JSONArray newspaper);

    void launchSettings();

    void launchFantasyPoints();

    void launchFans();
}
