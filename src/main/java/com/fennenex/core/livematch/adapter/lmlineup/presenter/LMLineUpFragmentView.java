/*
 * Calls the line-up presenter makes on its screen: header texts and shields for each team, dimming
 * and restoring a team's header, filling the player slots, and placing them by formation counts.
 */
package com.fennenex.core.livematch.adapter.lmlineup.presenter;

import com.fennenex.data.footballer.Footballer;
import com.fennenex.presenter.BaseView;

import java.util.List;

public interface LMLineUpFragmentView extends BaseView {
    void setHomeTacticText(String tactic);

    void setAwayTacticText(String tactic);

    void setHomeUsername(String username);

    void setAwayUsername(String username);

    void loadHomeShield(String url);

    void loadAwayShield(String url);

    void fadeAwayTeam();

    void fadeHomeTeam();

    void loadFootballers(int franchiseId, List<Footballer> footballers);

    void unfadeHomeTeam();

    void unfadeAwayTeam();

    void loadTactic(int defenses, int middles, int forwards);
}
